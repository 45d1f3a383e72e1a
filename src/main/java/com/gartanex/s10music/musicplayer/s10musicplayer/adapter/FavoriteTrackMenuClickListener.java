package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Menu-button click that opens the favourite track menu for this row.
 */
class FavoriteTrackMenuClickListener implements View.OnClickListener {
    final TrackViewHolder owner;

    FavoriteTrackMenuClickListener(TrackViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showFavoriteTrackMenu();
    }
}
