package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.view.View;

/**
 * Hands the owner's whole track list to the shuffle-all callback.
 */
class ShuffleAllClickListener implements View.OnClickListener {

    final TracksFragment owner;

    ShuffleAllClickListener(TracksFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onShuffleAll(owner.tracks);
    }
}
