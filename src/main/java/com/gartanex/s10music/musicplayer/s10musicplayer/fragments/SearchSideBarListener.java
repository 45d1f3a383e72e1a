/*
 * Scrolls the search results to the adapter's row for a letter touched on the side bar; a -1
 * position, or no adapter yet, leaves the list where it is.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import cc.solart.wave.WaveSideBarView;

class SearchSideBarListener implements WaveSideBarView.OnTouchLetterChangeListener {
    final SearchFragment owner;
    SearchSideBarListener(SearchFragment owner) {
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
