package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards list taps as album indexes counted from the end of the album list.
 */
class ReversedItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumListHolder outer;
    final AlbumAdapter owner;

    /**
     * The owner argument is stored but never read here.
     */
    ReversedItemClickListener(AlbumListHolder outer, AlbumAdapter owner) {
        this.outer = outer;
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the list is shown in reverse order, so map the clicked row back to its index
        outer.adapter.listener.onTracksByIndex(outer.adapter.albums.size() - position - 1, outer.adapter.albums);
    }
}
