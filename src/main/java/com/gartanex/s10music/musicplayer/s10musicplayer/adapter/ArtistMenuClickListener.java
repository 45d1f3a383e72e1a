/*
 * Opens the artist row's menu when its menu button is tapped, by calling showMenu on the holder
 * given at construction.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

class ArtistMenuClickListener implements View.OnClickListener {
    final ArtistListViewHolder holder;

    ArtistMenuClickListener(ArtistListViewHolder artistViewHolder) {
        this.holder = artistViewHolder;
    }

    @Override
    public void onClick(View v) {
        this.holder.showMenu();
    }
}
