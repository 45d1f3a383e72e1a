/*
 * Back-button handler for the search screen: it hides the soft keyboard if the fragment still has
 * an activity, then calls the fragment's backListener.onBack().
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
    final SearchFragment owner;

    SearchBackClickListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.getActivity() != null) {
            owner.hideKeyboard(owner.getActivity());
        }
        owner.backListener.onBack();
    }
}
