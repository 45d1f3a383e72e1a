package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Returns true, consuming the long press after opening the favourite track menu.
 */
class FavoriteTrackMenuLongClickListener implements View.OnLongClickListener {
    final TrackViewHolder owner;

    FavoriteTrackMenuLongClickListener(TrackViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.showFavoriteTrackMenu();
        return true;
    }
}
