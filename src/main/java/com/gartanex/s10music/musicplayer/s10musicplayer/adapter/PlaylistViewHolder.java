/*
 * Binds one playlist row and acts on its menu. bindPlaylist fills the name and track count and
 * attaches the menu-button and long-press listeners. Both listeners call showPlaylistMenu, which
 * builds a MenuDialog and registers this holder as its action listener. Delete and play-all then
 * come back here. They act on the playlist and position stored by the last bind and dismiss the
 * dialog that showPlaylistMenu saved.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.DialogActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.MenuDialog;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Playlist;

public class PlaylistViewHolder extends BaseViewHolder implements DialogActionListener {
    /**
     * Set only in showPlaylistMenu; onDelete and onPlayAll dismiss it, so they depend on the menu
     * having been shown first.
     */
    private MenuDialog dialog;
    View rootView;
    private Playlist playlist;
    /**
     * Index into adapter.playlists from the last bind, used by the menu and by delete.
     */
    private int position;
    private TextView tracksCount;
    private TextView playlistName;
    private MusicActionListener listener;
    private ImageView menuButton;

    public PlaylistViewHolder(
            final BasePlaylistAdapter adapter, View itemView, MusicActionListener listener) {
        super(adapter, itemView);
        rootView = itemView;
        this.listener = listener;
        playlistName = (TextView) itemView.findViewById(R.id.name_playlist);
        tracksCount = (TextView) itemView.findViewById(R.id.trackOfPlaylist);
        menuButton = (ImageView) itemView.findViewById(R.id.btn_menu);
    }

    /**
     * Reads the name and track count from adapter.playlists at the bound position. It hides the
     * options that have no handler here, leaving the delete and play-all actions. For a playlist
     * of 12 tracks, the header reads "12 tracks".
     */
    public void showPlaylistMenu() {
        dialog = new MenuDialog(adapter.context);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        // Clears only the dim flag, so the screen behind the bottom sheet stays undimmed.
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(attributes);
        dialog.setListener(this);
        dialog.hideAddToPlaylist();
        dialog.hideRingtone();
        dialog.hideShare();
        dialog.hideFavorite();
        dialog.setTrackInfo(adapter.playlists.get(position).getName(),
                adapter.playlists.get(position).getTracksList().size() + " tracks");
        // Changes the window attributes object in place after setAttributes, just before show.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.show();
    }

    @Override
    public void onFavorite() {

    }

    /**
     * Saves the playlist and position for the menu callbacks. The + "" turns a null name into the
     * text "null" rather than passing null to setText.
     */
    public void bindPlaylist(Playlist playlist, int position) {
        this.playlist = playlist;
        this.position = position;
        playlistName.setText(playlist.getName() + "");
        tracksCount.setText(playlist.getTracksList().size() + " tracks");
        menuButton.setOnClickListener(new PlaylistMenuClickListener(this));
        itemView.setOnLongClickListener(new PlaylistLongClickListener(this));
    }

    @Override
    public void onAddToPlaylist() {

    }

    @Override
    public void onSetRingtone() {

    }

    /**
     * Tells the listener first, then removes the row by its bound position and redraws the whole
     * list.
     */
    @Override
    public void onDelete() {
        listener.onPlaylistDelete(playlist);
        adapter.playlists.remove(position);
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    @Override
    public void onPlayAll() {
        // Starts playback from index 0 of the playlist's tracks, or shows a toast when the list is
        // empty. The dialog is dismissed in both cases.
        if (playlist.getTracksList().size() > 0) {
            listener.onTracksByIndex(0, playlist.getTracksList());
        } else {
            Toast.makeText(adapter.context, "Empty!", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }

    @Override
    public void onShare() {

    }
}
