/*
 * Row holder that keeps a reference to its owning playlist adapter so rows can reach the adapter's
 * shared list and context.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    final BasePlaylistAdapter adapter;

    public BaseViewHolder(BasePlaylistAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
