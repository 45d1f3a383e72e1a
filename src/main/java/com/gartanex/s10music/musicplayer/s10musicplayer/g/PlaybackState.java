package com.gartanex.s10music.musicplayer.s10musicplayer.g;

/**
 * States of the MediaPlayer that MusicPlayer wraps.
 */
public enum PlaybackState {
    IDLE, INIT, PREPARING, PREPARED, START, PAUSE, STOP
}
