package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Opens the artist menu on a long press. Returning true consumes the event, so the row's click
 * does not also fire.
 */
class ArtistLongClickListener implements View.OnLongClickListener {
    final ArtistListViewHolder holder;

    ArtistLongClickListener(ArtistListViewHolder artistViewHolder) {
        this.holder = artistViewHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        this.holder.showMenu();
        return true;
    }
}
