package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Menu-button click that opens the queue menu for this row.
 */
class ShowQueueClickListener implements View.OnClickListener {
    final TrackViewHolder owner;

    ShowQueueClickListener(TrackViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showQueueDialog();
    }
}
