package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Opens the folder menu on a long press. Returning true consumes the event, so the row's click
 * does not also fire.
 */
class FolderLongClickListener implements View.OnLongClickListener {
    final FolderViewHolder holder;

    FolderLongClickListener(FolderViewHolder folderViewHolder) {
        this.holder = folderViewHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        this.holder.showMenu();
        return true;
    }
}
