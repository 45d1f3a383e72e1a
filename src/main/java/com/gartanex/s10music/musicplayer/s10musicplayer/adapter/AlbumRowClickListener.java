/*
 * Handles clicks on one album row by passing the album at the row's fixed position to the
 * adapter's listener; with no listener set, a click does nothing.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

class AlbumRowClickListener implements View.OnClickListener{

    final AlbumListAdapter adapter;
    final int position;

    AlbumRowClickListener(AlbumListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onAlbumClick(adapter.albums.get(position));
        }
    }

}
