package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Click handler that hands the holder's album list to the shuffle-all callback.
 */
class ClearClickListener implements View.OnClickListener {
    final AlbumListHolder outer;
    final AlbumAdapter owner;

    ClearClickListener(AlbumListHolder outer, AlbumAdapter owner) {
        this.outer = outer;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The whole album list is passed, not the row that was clicked.
        outer.adapter.listener.onShuffleAll(outer.adapter.albums);
    }
}
