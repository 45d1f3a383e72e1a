/*
 * Caches one row's image and text views in the row's tag, so RecentAdapter.getView can skip
 * repeated findViewById lookups.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class RecentViewHolder {

    ImageView albumArt;
    TextView titleText;
    TextView artistText;
    ImageView menuButton;
    final RecentAdapter adapter;

    public RecentViewHolder(RecentAdapter adapter) {
        this.adapter = adapter;
    }

}
