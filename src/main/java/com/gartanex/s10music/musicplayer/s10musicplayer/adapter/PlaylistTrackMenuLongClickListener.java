package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Returns true, so the long press is consumed and the row's click does not also run.
 */
class PlaylistTrackMenuLongClickListener implements View.OnLongClickListener {
    final TrackViewHolder owner;

    PlaylistTrackMenuLongClickListener(TrackViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.showPlaylistTrackMenu();
        return true;
    }
}
