package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.view.View;

/**
 * Although attached to the play-all button, this passes the shown tracks to onTracksMenu.
 */
class SongListPlayAllClickListener implements View.OnClickListener {
    final SongListFragment owner;

    SongListPlayAllClickListener(SongListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onTracksMenu(owner.tracks);
    }
}
