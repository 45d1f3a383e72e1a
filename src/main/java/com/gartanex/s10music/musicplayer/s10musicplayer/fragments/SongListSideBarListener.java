/*
 * Scrolls the song list to the row SongListFragment's adapter returns for a touched side-bar
 * letter; before bindData there is no adapter, and a -1 result means no row, so nothing scrolls.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import cc.solart.wave.WaveSideBarView;

class SongListSideBarListener implements WaveSideBarView.OnTouchLetterChangeListener {
    final SongListFragment owner;

    SongListSideBarListener(SongListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLetterChange(String letter) {
        if (owner.adapter != null) {
            int position = owner.adapter.findPositionByLetter(letter);
            if (position != -1) {
                owner.recyclerView.scrollToPosition(position);
            }
        }
    }
}
