package com.gartanex.s10music.musicplayer.s10musicplayer.f;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.List;

/**
 * Listener told which row of a track list was tapped.
 */
public interface TrackListListener {
    void onTrackClick(final int position, List<Tracks> tracks);
}
