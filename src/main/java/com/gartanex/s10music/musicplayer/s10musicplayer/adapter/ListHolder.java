package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base holder that keeps a reference to the Tracks page adapter that created it.
 */
public class ListHolder extends RecyclerView.ViewHolder {
    final TracksPageAdapter owner;

    public ListHolder(TracksPageAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
    }
}
