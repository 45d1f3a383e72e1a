package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the grid cell's child views for reuse.
 */
public class AlbumViewHolder {
    ImageView menuButton;
    TextView albumName;
    ImageView albumArt;
    TextView artistName;
    final AlbumAdapter2 adapter;

    public AlbumViewHolder(AlbumAdapter2 adapter) {
        this.adapter = adapter;
    }
}
