/*
 * Base RecyclerView holder that stores its FolderAdapter, so row handlers in holders built on it
 * can reach that adapter.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base holder keeping the owning FolderAdapter.
 */
public class FolderItemHolderBase extends RecyclerView.ViewHolder {
    final FolderAdapter adapter;

    public FolderItemHolderBase(FolderAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
