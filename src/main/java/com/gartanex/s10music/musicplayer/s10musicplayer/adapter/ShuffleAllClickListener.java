package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Click handler that hands the adapter's track list to the shuffle-all callback.
 */
class ShuffleAllClickListener implements View.OnClickListener {
    final TracksHeaderHolder holder;
    final TracksPageAdapter owner;

    ShuffleAllClickListener(TracksHeaderHolder holder, TracksPageAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The whole track list is passed, not the row that was clicked.
        holder.adapter.listener.onShuffleAll(holder.adapter.tracks);
    }
}
