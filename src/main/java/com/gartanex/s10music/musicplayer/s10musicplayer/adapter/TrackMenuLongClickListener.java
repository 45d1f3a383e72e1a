package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Returns true, consuming the long press after opening the plain track menu.
 */
class TrackMenuLongClickListener implements View.OnLongClickListener {
    final TrackViewHolder owner;

    TrackMenuLongClickListener(TrackViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.showTrackMenu();
        return true;
    }
}
