package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.view.View;

/**
 * Back button sends onQueueBack to the queue listener, if one is set.
 */
class BackClickListener implements View.OnClickListener {

    final PlayingListFragment owner;

    BackClickListener(PlayingListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        if(owner.queueListener != null){
            owner.queueListener.onQueueBack();
        }
    }
}
