/*
 * Callbacks from MusicPlayer: track finished, duration ready, started, paused, and progress
 * position.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.g;

public interface PlayerListener {
    void onTrackFinished();
    void onDurationReady(int dur);
    void onStarted();
    void onProgress(int position);
    void onPaused();
}
