package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Returns true, consuming the long press after opening the playlist menu.
 */
class ShowPlaylistLongClickListener implements View.OnLongClickListener {
    final TrackViewHolder owner;

    ShowPlaylistLongClickListener(TrackViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.showPlaylistDialog();
        return true;
    }
}
