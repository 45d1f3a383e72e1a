/*
 * Opens the playlist action menu when the row's menu button is tapped, through the holder that
 * owns the button.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

class PlaylistMenuClickListener implements View.OnClickListener {
    final PlaylistViewHolder playlistViewHolder;

    PlaylistMenuClickListener(PlaylistViewHolder playlistViewHolder) {
        this.playlistViewHolder = playlistViewHolder;
    }

    @Override
    public void onClick(View v) {
        playlistViewHolder.showPlaylistMenu();
    }
}
