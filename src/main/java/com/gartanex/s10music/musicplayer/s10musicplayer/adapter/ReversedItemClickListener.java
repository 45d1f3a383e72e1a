package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards list taps as track indexes counted from the end of the track list.
 */
class ReversedItemClickListener implements AdapterView.OnItemClickListener {
    final TracksHeaderHolder holder;
    final TracksPageAdapter owner;

    /**
     * The owner argument is stored but never read here.
     */
    ReversedItemClickListener(TracksHeaderHolder holder, TracksPageAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the list is shown in reverse order, so map the clicked row back to its index
        holder.adapter.listener.onTracksByIndex(holder.adapter.tracks.size() - position - 1, holder.adapter.tracks);
    }
}
