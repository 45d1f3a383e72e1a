/*
 * When a row is tapped, passes the position captured at bind time to the adapter's current
 * IndexListener.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

class PlaylistPickerClickListener implements View.OnClickListener{
    final PlaylistPickerAdapter adapter;
    final int position;
    PlaylistPickerClickListener(PlaylistPickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The listener is looked up at click time, so a listener set after binding still receives
        // the tap.
        adapter.listener.onPositionChanged(position);
    }
}
