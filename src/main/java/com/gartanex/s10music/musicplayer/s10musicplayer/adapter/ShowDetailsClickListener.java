package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Menu-button click that opens the details menu for this row.
 */
class ShowDetailsClickListener implements View.OnClickListener {
    final TrackViewHolder owner;

    ShowDetailsClickListener(TrackViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showDetailsDialog();
    }
}
