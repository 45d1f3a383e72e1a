package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps a clicked row back to its track when rows appear reversed.
 */
class ArtistTrackClickListener implements AdapterView.OnItemClickListener {

    final TracksFragment owner;

    ArtistTrackClickListener(TracksFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Items are displayed in reverse order of the track list
        owner.listener.onTracksByIndex(owner.tracks.size() - i - 1, owner.tracks);
    }
}
