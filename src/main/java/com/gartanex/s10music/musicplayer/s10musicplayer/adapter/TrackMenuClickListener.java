package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Menu-button click that opens the plain track menu for this row.
 */
class TrackMenuClickListener implements View.OnClickListener {
    final TrackViewHolder owner;

    TrackMenuClickListener(TrackViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showTrackMenu();
    }
}
