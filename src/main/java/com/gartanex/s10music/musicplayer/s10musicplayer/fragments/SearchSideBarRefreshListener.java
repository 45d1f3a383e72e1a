/*
 * Side-bar handler installed by SearchFragment.reloadList: it looks the touched letter up in the
 * current adapter and scrolls there, unless no adapter exists or the lookup returns -1.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import cc.solart.wave.WaveSideBarView;

class SearchSideBarRefreshListener implements WaveSideBarView.OnTouchLetterChangeListener {
    final SearchFragment owner;
    SearchSideBarRefreshListener(SearchFragment owner) {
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
