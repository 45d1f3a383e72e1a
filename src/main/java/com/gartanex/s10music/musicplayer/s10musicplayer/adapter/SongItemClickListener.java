/*
 * Forwards a song row click, with the row's bound position and the shared track list, to the
 * adapter's TrackListListener, and ignores the click while no listener is set.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

class SongItemClickListener implements View.OnClickListener {
    final SongAdapter adapter;
    final int position;

    SongItemClickListener(SongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.trackListener != null)
            adapter.trackListener.onTrackClick(position, adapter.tracks);
    }
}
