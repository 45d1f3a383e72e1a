package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Menu-button click that opens the playlist track menu for this row.
 */
class PlaylistTrackMenuClickListener implements View.OnClickListener {
    final TrackViewHolder owner;

    PlaylistTrackMenuClickListener(TrackViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showPlaylistTrackMenu();
    }
}
