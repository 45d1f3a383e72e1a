/*
 * Opens the album menu for the grid position this listener was created with when a row's menu
 * button is tapped.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

class RecentAlbumMenuClickListener implements View.OnClickListener {
    final RecentAlbumAdapter adapter;
    final int position;

    RecentAlbumMenuClickListener(RecentAlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.showAlbumMenu(position);
    }
}
