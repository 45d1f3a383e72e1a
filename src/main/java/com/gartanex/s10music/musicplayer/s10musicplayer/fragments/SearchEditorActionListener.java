/*
 * Handles the action key in the search field: a search action hides the keyboard and is reported
 * as handled, while other actions return false so their default handling applies.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment owner;

    SearchEditorActionListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (owner.getActivity() != null) {
                owner.hideKeyboard(owner.getActivity());
            }
            // Returning true consumes the action, so the editor does nothing further with it.
            return true;
        }
        return false;
    }
}
