/*
 * Holds the views of one track row so TrackListAdapter can reuse them through the row's tag
 * instead of finding them again.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class PlayingListViewHolder {

    TextView duration;
    TextView nameSong;
    TextView nameArtist;
    ImageView imageSong;
    ImageView removeButton;
    final TrackListAdapter adapter;

    public PlayingListViewHolder(TrackListAdapter adapter) {
        this.adapter = adapter;
    }
}
