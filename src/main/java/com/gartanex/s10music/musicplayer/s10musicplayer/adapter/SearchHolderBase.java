/*
 * RecyclerView holder base storing its SearchAdapter, set once through the constructor since the
 * field is final.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base holder keeping the owning SearchAdapter.
 */
public class SearchHolderBase extends RecyclerView.ViewHolder {

    final SearchAdapter adapter;

    public SearchHolderBase(SearchAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
