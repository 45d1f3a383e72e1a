/*
 * Shows albums in an adapter-view grid, with a menu dialog for each album. getView recycles row
 * views through RecentAlbumViewHolder and loads the cover with Picasso. It also gives each menu
 * button a RecentAlbumMenuClickListener that holds the row's position. showAlbumMenu stores that
 * position and opens a MenuDialog with this adapter as its action listener. It also adds a layout
 * listener that loads the cover into the dialog image once that image has a size. Add-to-playlist
 * and play-all then read the album at the stored position.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.DialogActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.MenuDialog;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaylistManager;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Album;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class RecentAlbumAdapter extends BaseAdapter implements DialogActionListener {
    private static final String TAG = "RecentAlbumAdapter";
    /**
     * Package-visible because RecentAlbumLayoutListener reads it to reach the dialog's image view.
     */
    MenuDialog dialog;
    List<Album> albums;
    Context context;
    private MusicActionListener playbackListener;
    private PlaylistManager playlistManager;
    /**
     * Album index from the last showAlbumMenu call; the dialog callbacks read the album from this.
     */
    private int selectedPosition;

    public RecentAlbumAdapter(
            Context context, MusicActionListener musicActionListener,
            PlaylistManager playlistManager, List<Album> albums) {
        this.albums = albums;
        this.context = context;
        this.playlistManager = playlistManager;
        this.playbackListener = musicActionListener;
    }

    /**
     * Keeps the delete, favorite, ringtone and share options hidden, leaving add-to-playlist and
     * play-all. The header shows the album name and getTrackOfAlbum, for example "9 tracks".
     */
    public void showAlbumMenu(int position) {
        selectedPosition = position;
        dialog = new MenuDialog(context);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        // Clearing only this flag keeps the content behind the bottom-aligned dialog undimmed.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.setListener(this);
        dialog.hideDelete();
        dialog.hideFavorite();
        dialog.hideRingtone();
        dialog.hideShare();
        dialog.setTrackInfo(albums.get(position).getName(),
                albums.get(position).getTrackOfAlbum() + " tracks");
        // The cover is loaded after layout because the image size is unknown until then, and the
        // loader resizes to that size.
        dialog.getTrackImage()
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new RecentAlbumLayoutListener(this, position));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.show();
    }

    @Override
    public void onFavorite() {

    }

    @Override
    public void onDelete() {

    }

    /**
     * Passes the album's tracks through onAddTracksToPlaylist; the dialog is dismissed even when no
     * listener is set.
     */
    @Override
    public void onAddToPlaylist() {
        if (playbackListener != null) {
            playbackListener.onAddTracksToPlaylist(albums.get(selectedPosition).getTracksList());
        }
        dialog.dismiss();
    }

    @Override
    public void onSetRingtone() {

    }

    @Override
    public void onPlayAll() {
        // When the album has no tracks it returns before dismiss, so the menu stays open.
        if (albums.get(selectedPosition).getTracksList().size() <= 0) {
            return;
        }
        // A null listener skips playback but still dismisses the dialog.
        if (playbackListener != null) {
            playbackListener.onTracksByIndex(0, albums.get(selectedPosition).getTracksList());
        }
        dialog.dismiss();
    }

    @Override
    public void onShare() {
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order.
        return position;
    }

    /**
     * Either inflates a row and caches its views in a holder stored as the tag, or reuses a
     * recycled row. It then loads the cover file with the preview placeholder, or the preview
     * itself when there is no cover path, using fit and centerCrop. Finally it fills the name and
     * artist.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RecentAlbumViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new RecentAlbumViewHolder(this);
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_album_grid_layout, parent, false);
            holder.albumArt = (ImageView) view.findViewById(R.id.image_album);
            holder.albumName = (TextView) view.findViewById(R.id.name_album);
            holder.artistName = (TextView) view.findViewById(R.id.name_artist_album);
            holder.menuButton = (ImageView) view.findViewById(R.id.btn_menu);
            view.setTag(holder);
        } else {
            holder = (RecentAlbumViewHolder) convertView.getTag();
            view = convertView;
        }
        (albums.get(position).getAlbumArt() != null
                ? Picasso.with(parent.getContext())
                .load(new File(albums.get(position).getAlbumArt())).placeholder(
                        R.drawable.preview).fit().centerCrop()
                :
                Picasso.with(parent.getContext()).load(R.drawable.preview).fit().centerCrop())
                .into(holder.albumArt);
        holder.albumName.setText(albums.get(position).getName());
        holder.artistName.setText(albums.get(position).getArtist());
        // Replaced on every call, so a recycled row's button opens the menu for its current
        // position.
        holder.menuButton.setOnClickListener(new RecentAlbumMenuClickListener(this, position));
        return view;
    }
}
