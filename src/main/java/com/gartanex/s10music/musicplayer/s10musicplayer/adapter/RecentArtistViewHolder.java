/*
 * Plain holder that RecentArtistAdapter.getView fills with four looked-up views and stores as the
 * cell tag for reuse.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the artist cell's child views.
 */
public class RecentArtistViewHolder {
    ImageView menuButton;
    TextView tracksCount;
    TextView artistName;
    ImageView artistImage;
    final RecentArtistAdapter adapter;

    public RecentArtistViewHolder(RecentArtistAdapter adapter) {
        this.adapter = adapter;
    }
}
