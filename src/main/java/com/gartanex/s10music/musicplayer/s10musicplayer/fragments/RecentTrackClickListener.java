package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps a clicked "recently added" cell back to its track, since the cells appear reversed.
 */
class RecentTrackClickListener implements AdapterView.OnItemClickListener {

    final TracksFragment owner;

    RecentTrackClickListener(TracksFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Items are displayed in reverse order of the track list
        owner.listener.onTracksByIndex(owner.tracks.size() - i - 1, owner.tracks);
    }
}
