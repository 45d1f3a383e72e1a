package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.view.View;

/**
 * The play-all button passes the shown tracks to the listener's onPlayAll.
 */
class SongListPlayAllClickListener implements View.OnClickListener {
    final SongListFragment owner;

    SongListPlayAllClickListener(SongListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onPlayAll(owner.tracks);
    }
}
