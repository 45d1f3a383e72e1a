/*
 * Turns a tap on the recently added album grid into onAlbumClick with the matching entry of
 * recentAlbums, and ignores the tap while no listener is set.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    final AlbumFragment albumFragment;

    AlbumItemClickListener(AlbumFragment fragment) {
        albumFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int i, long l) {
        if(albumFragment.albumListener != null){
            albumFragment.albumListener.onAlbumClick(albumFragment.recentAlbums.get(i));
        }
    }
}
