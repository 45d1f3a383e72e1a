package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Opens the artist menu for the bind-time position.
 */
class ArtistClickListener implements View.OnClickListener {
    final ArtistAdapter adapter;
    final int position;

    ArtistClickListener(ArtistAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.showArtistMenu(position);
    }
}
