package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Returns true, so the long press is consumed and the row's click does not also run.
 */
class ShowDetailsLongClickListener implements View.OnLongClickListener {
    final TrackViewHolder owner;

    ShowDetailsLongClickListener(TrackViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.showDetailsDialog();
        return true;
    }
}
