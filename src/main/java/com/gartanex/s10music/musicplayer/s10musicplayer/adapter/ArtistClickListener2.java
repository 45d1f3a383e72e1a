package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Forwards a tapped artist to the listener if one is set.
 */
class ArtistClickListener2 implements View.OnClickListener{

    final ArtistAdapter2 adapter;
    final int position;

    ArtistClickListener2(ArtistAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onArtistClick(adapter.artists.get(position));
        }
    }
}
