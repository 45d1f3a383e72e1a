/*
 * Binds one artist row in the artist list and runs that row's menu. bindArtist stores the row's
 * index, fills the image, name and track count, and attaches a menu-button listener and a
 * long-press listener, both of which call showMenu. showMenu opens a new MenuDialog that reports
 * back to this holder. Its play-all and add-to-playlist taps then pass the artist's track list to
 * the MusicActionListener. Every lookup goes through artistAdapter.artists at the stored position,
 * so each one reads whatever list the adapter holds at that moment.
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
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Artist;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Iterator;

class ArtistListViewHolder extends ArtistHolderBase implements DialogActionListener {
    private ImageView artistImage;
    private TextView tracksCountText;
    private TextView artistNameText;
    private ImageView menuButton;
    final ArtistListAdapter artistAdapter;
    private MusicActionListener listener;
    private Context context;
    /**
     * Index into artistAdapter.artists, set by bindArtist and read by showMenu and the menu
     * actions; it changes when RecyclerView rebinds this holder to another row.
     */
    private int position;
    View view;
    /**
     * Replaced on each showMenu call; onAddToPlaylist and onPlayAll dismiss the most recent one.
     */
    private MenuDialog menuDialog;

    public ArtistListViewHolder(ArtistListAdapter adapter, Context context, MusicActionListener listener, View itemView) {
        super(adapter, itemView);
        this.artistAdapter = adapter;
        this.context = context;
        this.listener = listener;
        this.view = itemView;
        artistImage = itemView.findViewById(R.id.image_artist);
        tracksCountText = itemView.findViewById(R.id.name_tracks_artist);
        artistNameText = itemView.findViewById(R.id.name_artist);
        menuButton = (ImageView) itemView.findViewById(R.id.btn_menu);
    }

    public void showMenu() {
        this.menuDialog = new MenuDialog(this.context);
        Window dialogWindow = this.menuDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The menu sits at the bottom of the screen.
        lp.gravity = Gravity.BOTTOM;
        // clear the dim-behind flag
        lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(lp);
        this.menuDialog.setListener(this);
        // After these four hides, only play all, add to playlist and the close button stay
        // visible.
        this.menuDialog.hideDelete();
        this.menuDialog.hideRingtone();
        this.menuDialog.hideFavorite();
        this.menuDialog.hideShare();
        // Title is the artist name and subtitle the track count, e.g. an artist with 12 songs
        // shows 12 tracks.
        this.menuDialog.setTrackInfo(this.artistAdapter.artists.get(this.position).getName(), this.artistAdapter.artists.get(this.position).getNumberOfSing() + " tracks");
        this.menuDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        this.menuDialog.show();
    }

    public void bindArtist(int position) {
        this.position = position;
        Artist artist = this.artistAdapter.artists.get(position);
        // Stops at the first non-null art path. An artist with no tracks, or with no track that
        // has art, leaves path null and takes the drawable branch below.
        Iterator<Tracks> it = artist.getTracksList().iterator();
        String path = null;
        while (it.hasNext()) {
            Tracks track = it.next();
            if (track.getAlbumArt() != null) {
                path = track.getAlbumArt();
                break;
            }
        }
        // use the first available album art, otherwise the preview drawable
        (path != null ? Picasso.with(this.context).load(new File(path)).placeholder(R.drawable.preview).fit().centerCrop() : Picasso.with(this.context).load(R.drawable.preview).fit().centerCrop()).into(this.artistImage);
        this.artistNameText.setText("" + artist.getName());
        this.tracksCountText.setText(artist.getNumberOfSing() + " tracks");
        // New listeners on every bind replace those left from the row this holder showed before,
        // so a tap opens the menu for the current position.
        this.menuButton.setOnClickListener(new ArtistMenuClickListener(this));
        this.itemView.setOnLongClickListener(new ArtistLongClickListener(this));
    }

    @Override
    public void onSetRingtone() {
    }

    @Override
    public void onShare() {
    }

    @Override
    public void onFavorite() {
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void onAddToPlaylist() {
        // The listener may be null; the menu is dismissed either way.
        if (this.listener != null) {
            this.listener.onAddTracksToPlaylist(this.artistAdapter.artists.get(this.position).getTracksList());
        }
        this.menuDialog.dismiss();
    }

    @Override
    public void onPlayAll() {
        // An artist with no tracks returns early and leaves the menu open.
        if (this.artistAdapter.artists.get(this.position).getTracksList().size() <= 0) {
            return;
        }
        if (this.listener != null) {
            // Index 0 starts playback at the first track in the artist's list.
            this.listener.onTracksByIndex(0, this.artistAdapter.artists.get(this.position).getTracksList());
        }
        this.menuDialog.dismiss();
    }
}
