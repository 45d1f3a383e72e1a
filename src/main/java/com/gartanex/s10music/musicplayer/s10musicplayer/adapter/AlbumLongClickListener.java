package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Long press on an album row opens the options dialog.
 */
class AlbumLongClickListener implements View.OnLongClickListener {
    final AlbumListViewHolder holder;

    AlbumLongClickListener(AlbumListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        holder.showOptionsDialog();
        // True consumes the press, so the row's click does not also open the album.
        return true;
    }
}
