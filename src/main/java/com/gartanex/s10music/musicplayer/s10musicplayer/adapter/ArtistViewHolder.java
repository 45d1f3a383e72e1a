package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the artist cell's child views.
 */
public class ArtistViewHolder {
    ImageView menuButton;
    TextView tracksCount;
    TextView artistName;
    ImageView artistImage;
    final ArtistAdapter adapter;

    public ArtistViewHolder(ArtistAdapter adapter) {
        this.adapter = adapter;
    }
}
