package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base holder keeping the owning SearchAdapter.
 */
public class SongHolderBase extends RecyclerView.ViewHolder {

    final SearchAdapter adapter;

    public SongHolderBase(SearchAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
