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
        // Returning false leaves the long press unconsumed, so other handlers may still react to
        // it.
        return false;
    }
}
