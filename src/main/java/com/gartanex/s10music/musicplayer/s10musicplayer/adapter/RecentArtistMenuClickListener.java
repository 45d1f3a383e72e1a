/*
 * Created fresh in each getView call for the cell's menu button, so a recycled cell's button
 * always carries its latest position.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Opens the artist menu for the bind-time position.
 */
class RecentArtistMenuClickListener implements View.OnClickListener {
    final RecentArtistAdapter adapter;
    final int position;

    RecentArtistMenuClickListener(RecentArtistAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.showArtistMenu(position);
    }
}
