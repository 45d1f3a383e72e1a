package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Returns true, consuming the long press after opening the queue menu.
 */
class ShowQueueLongClickListener implements View.OnLongClickListener {
    final TrackViewHolder owner;

    ShowQueueLongClickListener(TrackViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.showQueueDialog();
        return true;
    }
}
