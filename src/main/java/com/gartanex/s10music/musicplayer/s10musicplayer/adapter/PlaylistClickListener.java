/*
 * Handles a tap on a playlist row by passing that playlist to the adapter's listener. It looks the
 * playlist up by the position captured when the row was bound.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

class PlaylistClickListener implements View.OnClickListener {
    final BasePlaylistAdapter adapter;
    final int position;

    PlaylistClickListener(BasePlaylistAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.playlistListener.onPlaylistClick(adapter.playlists.get(position));
    }
}
