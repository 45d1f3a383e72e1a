/*
 * Opens the album row's options dialog through the holder when the view this listener is set on is
 * tapped.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

class AlbumMenuClickListener implements View.OnClickListener{
    final AlbumListViewHolder holder;

    AlbumMenuClickListener(AlbumListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.showOptionsDialog();
    }
}
