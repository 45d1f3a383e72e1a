/*
 * Base holder for SongAdapter rows that keeps the owning adapter, so subclasses can reach its
 * shared state.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TrackHolderBase extends RecyclerView.ViewHolder {
    final SongAdapter adapter;

    public TrackHolderBase(SongAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

}
