package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Menu-button click that opens the playlist menu for this row.
 */
class ShowPlaylistClickListener implements View.OnClickListener {
    final TrackViewHolder owner;

    ShowPlaylistClickListener(TrackViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showPlaylistDialog();
    }
}
