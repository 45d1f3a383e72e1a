package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.view.View;

/**
 * Although attached to the back button, this calls onPlayAll on the fragment's listener.
 */
class SongListBackClickListener implements View.OnClickListener {
    final SongListFragment owner;

    SongListBackClickListener(SongListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onPlayAll();
    }
}
