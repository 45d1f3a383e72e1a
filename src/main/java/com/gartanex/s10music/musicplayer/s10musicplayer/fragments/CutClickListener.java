/*
 * Forwards a tap on the cut button to the main fragment's playlist listener, which must already be
 * set.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.view.View;

class CutClickListener implements View.OnClickListener {

    final MainFragment owner;

    CutClickListener(MainFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.playlistListener.onCut();
    }
}
