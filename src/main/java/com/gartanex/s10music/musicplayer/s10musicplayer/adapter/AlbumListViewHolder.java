/*
 * Binds one album row from the adapter's list and runs its bottom options menu. bind saves the
 * position that showOptionsDialog and each menu callback read back from albumAdapter.albums, so
 * each action uses the row's most recently bound album. showOptionsDialog builds a fresh
 * MenuDialog on each call and hands the art to AlbumListLayoutListener, which reads optionsDialog,
 * context, position and albumAdapter from this holder. The dialog's actions return through the
 * DialogActionListener methods.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.DialogActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.MenuDialog;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Album;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Album row holder; unlike the song holder it keeps its own options dialog.
 */
class AlbumListViewHolder extends AlbumHolderBase implements DialogActionListener {

    private ImageView albumArt;
    private TextView titleText;
    private TextView artistText;
    private ImageView menuButton;
    /**
     * Replaced on each showOptionsDialog; onAddToPlaylist and onPlayAll dismiss it, so they expect
     * a dialog to have been shown.
     */
    MenuDialog optionsDialog;

    View rootView;

    Context context;
    private MusicActionListener listener;
    /**
     * Package-visible so AlbumListLayoutListener can pick the same album as the menu.
     */
    int position;

    final AlbumListAdapter albumAdapter;

    public AlbumListViewHolder(AlbumListAdapter albumAdapter, Context context, MusicActionListener musicActionListener,
                            View view) {
        super(albumAdapter, view);
        this.albumAdapter = albumAdapter;
        this.context = context;
        listener = musicActionListener;
        rootView = view;
        albumArt = (ImageView) view.findViewById(R.id.image_album);
        titleText = (TextView) view.findViewById(R.id.name_album);
        artistText = (TextView) view.findViewById(R.id.name_artist_album);
        menuButton = (ImageView) view.findViewById(R.id.btn_menu);
        // Writes this row's button into the adapter, replacing the one stored by the previously
        // created holder.
        albumAdapter.menuButton = menuButton;
    }

    /**
     * The dialog hides delete, ringtone, favourite and share, leaving add-to-playlist and
     * play-all.
     */
    public void showOptionsDialog(){
        optionsDialog = new MenuDialog(context);
        Window window = optionsDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        // Clearing dim-behind keeps the list undimmed behind the bottom menu.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        optionsDialog.setListener(this);
        optionsDialog.hideDelete();
        optionsDialog.hideRingtone();
        optionsDialog.hideFavorite();
        optionsDialog.hideShare();
        optionsDialog.setTrackInfo(albumAdapter.albums.get(position).getName(),
                albumAdapter.albums.get(position).getTrackOfAlbum() + " tracks");
        // Art is loaded only after layout so the image view has a size to resize to.
        optionsDialog.getTrackImage().getViewTreeObserver()
                .addOnGlobalLayoutListener(new AlbumListLayoutListener(this));
        // The animation style goes on the window attributes before show(), so opening the dialog
        // uses it.
        optionsDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        optionsDialog.show();
    }

    public void bind(int pos) {
        position = pos;
        Album album = albumAdapter.albums.get(pos);
        (album.getAlbumArt() != null
                ? Picasso.with(context).load(new File(album.getAlbumArt())).placeholder(R.drawable.preview).fit().centerCrop()
                : Picasso.with(context).load(R.drawable.preview).fit().centerCrop()).into(albumArt);
        // Concatenating with "" turns a null name or artist into the text "null" instead of
        // throwing.
        titleText.setText("" + album.getName());
        artistText.setText("" + album.getArtist());
        // Both listeners are replaced on each bind, since a recycled row still holds the previous
        // album's.
        menuButton.setOnClickListener(new AlbumMenuClickListener(this));
        itemView.setOnLongClickListener(new AlbumLongClickListener(this));
    }

    @Override
    public void onAddToPlaylist() {
        if (listener != null) {
            // The add-to-playlist entry passes the album's tracks to onAddTracksToPlaylist.
            listener.onAddTracksToPlaylist(albumAdapter.albums.get(position).getTracksList());
        }
        // Dismissed whether or not a listener is set.
        optionsDialog.dismiss();
    }

    /**
     * Favourite, delete, share and ringtone are hidden in this menu, and their callbacks do
     * nothing.
     */
    @Override
    public void onFavorite() {

    }

    @Override
    public void onDelete() {

    }

    @Override
    public void onPlayAll() {
        // An empty album returns early and leaves the dialog open.
        if (albumAdapter.albums.get(position).getTracksList().size() <= 0) {
            return;
        }
        if (listener != null) {
            // Starts playback from index 0, the album's first track.
            listener.onTracksByIndex(0, albumAdapter.albums.get(position).getTracksList());
        }
        optionsDialog.dismiss();
    }

    @Override
    public void onShare() {

    }

    @Override
    public void onSetRingtone() {

    }
}
