package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import cc.solart.wave.f_2;

/**
 * Same letter-to-position scroll as SearchSideBarListener, installed when the search list is
 * reloaded.
 */
class SearchSideBarRefreshListener implements f_2 {
    final SearchFragment owner;
    SearchSideBarRefreshListener(SearchFragment owner) {
        this.owner = owner;
    }
    @Override
    public void a(String letter) {
        if (owner.adapter != null) {
            int position = owner.adapter.findPositionByLetter(letter);
            // -1 means no entry for the letter, so scrolling is skipped.
            if (position != -1) {
                owner.recyclerView.scrollToPosition(position);
            }
        }
    }
}
