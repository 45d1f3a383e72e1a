package com.gartanex.s10music.musicplayer.s10musicplayer.f;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.List;

/**
 * Listener given the updated track list and a position in it.
 */
public interface TrackListListener {
    void onTracksUpdated(final int position, List<Tracks> tracks);
}
