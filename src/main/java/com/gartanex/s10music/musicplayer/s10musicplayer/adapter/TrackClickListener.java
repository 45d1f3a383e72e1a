/*
 * Sends the row's position, fixed at bind time, together with the adapter's whole track list to
 * onTracksRangeSelected. TracksAdapter attaches a new instance at each bind.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

class TrackClickListener implements View.OnClickListener {
    final TracksAdapter adapter;
    final int position;

    TrackClickListener(TracksAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onTracksRangeSelected(position, adapter.tracks);
    }
}
