/*
 * Callback contract that hands over one selected track.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

public interface TrackListener {
    void onTrackSelected(Tracks track);
}
