/*
 * Opens the folder row's menu when its menu button is tapped, by calling showMenu on the holder.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

class FolderMenuClickListener implements View.OnClickListener {
    final FolderViewHolder holder;

    FolderMenuClickListener(FolderViewHolder folderViewHolder) {
        this.holder = folderViewHolder;
    }

    @Override
    public void onClick(View v) {
        this.holder.showMenu();
    }
}
