package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.view.View;

/**
 * The back button tells the fragment's listener to leave the song list.
 */
class SongListBackClickListener implements View.OnClickListener {
    final SongListFragment owner;

    SongListBackClickListener(SongListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onSongListBack();
    }
}
