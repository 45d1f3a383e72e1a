package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Opens the same menu on a long press.
 */
class PlaylistLongClickListener implements View.OnLongClickListener {
    final PlaylistViewHolder playlistViewHolder;

    PlaylistLongClickListener(PlaylistViewHolder playlistViewHolder) {
        this.playlistViewHolder = playlistViewHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        playlistViewHolder.showPlaylistMenu();
        // True consumes the press, so the row's click does not also open the playlist.
        return true;
    }
}
