package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Returns false, so the long press is not consumed and later handlers may also run.
 */
class ShowDetailsLongClickListener implements View.OnLongClickListener {
    final TrackViewHolder owner;

    ShowDetailsLongClickListener(TrackViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.showDetailsDialog();
        return false;
    }
}
