/*
 * Reports a tap on a row as the track at the position given when the listener was built; nothing
 * happens while the adapter's listener is null.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final TrackAdapter adapter;
    final int position;

    ItemClickListener(TrackAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onTrackSelected(adapter.tracks.get(position));
        }
    }
}
