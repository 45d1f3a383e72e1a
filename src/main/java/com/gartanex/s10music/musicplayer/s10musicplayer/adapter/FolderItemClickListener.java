/*
 * Reports a tapped folder row to the adapter's MusicActionListener, looking the folder up in the
 * adapter's list by the position captured at bind time.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

class FolderItemClickListener implements View.OnClickListener {
    final FolderAdapter adapter;
    final int position;

    FolderItemClickListener(FolderAdapter folderAdapter, int position) {
        this.adapter = folderAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onFolderClick(this.adapter.folders.get(this.position));
    }
}
