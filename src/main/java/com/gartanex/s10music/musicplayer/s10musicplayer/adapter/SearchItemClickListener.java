/*
 * Reports a search row click to the adapter's TrackListListener, passing the row position and the
 * shared track list; setTrackListListener must have been called before the first click.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

class SearchItemClickListener implements View.OnClickListener {
    final SearchAdapter adapter;
    final int position;

    SearchItemClickListener(SearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onTrackClick(position, adapter.tracks);
    }

}
