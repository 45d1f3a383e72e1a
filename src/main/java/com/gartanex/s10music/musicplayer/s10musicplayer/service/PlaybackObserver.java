package com.gartanex.s10music.musicplayer.s10musicplayer.service;

/**
 * Receives playback updates from the service.
 */
public interface PlaybackObserver {
    void onPlayingChanged(boolean isPlaying);

    void onDurationChanged(int duration);

    void onPositionChanged(int position);
}
