package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Opens the folder menu on a long press. Returning false leaves the event unconsumed.
 */
class FolderLongClickListener implements View.OnLongClickListener {
    final FolderViewHolder holder;

    FolderLongClickListener(FolderViewHolder folderViewHolder) {
        this.holder = folderViewHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        this.holder.showMenu();
        return false;
    }
}
