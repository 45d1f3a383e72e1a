/*
 * Plain holder that RecentAlbumAdapter.getView fills with four looked-up views and keeps as the
 * grid cell's tag for reuse.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the grid cell's child views for reuse.
 */
public class RecentAlbumViewHolder {
    ImageView menuButton;
    TextView albumName;
    ImageView albumArt;
    TextView artistName;
    final RecentAlbumAdapter adapter;

    public RecentAlbumViewHolder(RecentAlbumAdapter adapter) {
        this.adapter = adapter;
    }
}
