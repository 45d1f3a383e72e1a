/*
 * Turns a tap on the recently added artist grid into onArtistClick with the matching entry of
 * recentArtists, and ignores the tap while no listener is set.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.view.View;
import android.widget.AdapterView;

class ArtistItemClickListener implements AdapterView.OnItemClickListener {

    final ArtistFragment owner;

    ArtistItemClickListener(ArtistFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if(owner.artistListener != null){
            owner.artistListener.onArtistClick(owner.recentArtists.get(i));
        }
    }
}
