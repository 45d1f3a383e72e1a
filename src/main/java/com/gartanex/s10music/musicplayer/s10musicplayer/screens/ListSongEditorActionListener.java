package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Pressing the keyboard's search action runs the search; other actions return false and keep
 * their default behavior.
 */
class ListSongEditorActionListener implements TextView.OnEditorActionListener {
    final ListSongTrimActivity activity;

    ListSongEditorActionListener(ListSongTrimActivity listSongTrimActivity) {
        this.activity=listSongTrimActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            activity.searchTracks();
            return true;
        }
        return false;
    }
}
