package com.gartanex.s10music.musicplayer.s10musicplayer.service;

/**
 * Receives playback updates from the service. The parameter names of the last two methods are
 * swapped compared with their meaning.
 */
public interface PlaybackObserver {
    void onPlayingChanged(boolean isPlaying);

    void onDurationChanged(int progress);

    void onProgressChanged2(int duration);
}
