/*
 * Click handler that passes the artist at a captured position to onArtistClick. The position is
 * fixed when bindHolder creates it, and the artist is looked up in the adapter's list only at
 * click time.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Forwards a tapped artist to the listener if one is set.
 */
class ArtistRowClickListener implements View.OnClickListener{

    final ArtistListAdapter adapter;
    final int position;

    ArtistRowClickListener(ArtistListAdapter adapter, int position) {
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
