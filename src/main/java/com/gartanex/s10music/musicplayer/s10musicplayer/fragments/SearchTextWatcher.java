/*
 * Passes the full text of the search box to SearchFragment.filterTracks after each edit; the
 * before and during callbacks are empty, so filtering always sees the finished text.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refilters the search results on every change of the search box.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchFragment owner;

    SearchTextWatcher(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.filterTracks(s.toString());
    }
}
