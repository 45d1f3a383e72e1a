/*
 * Carries a DecodeSoundFileThread so that, once posted and run, that thread's activity is told its
 * sound file has finished loading.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

/**
 * Calls onSoundFileLoaded on the handler's thread.
 */
class SoundFileLoadedRunnable implements Runnable {
    final DecodeSoundFileThread decodeThread;

    SoundFileLoadedRunnable(DecodeSoundFileThread decodeThread) {
        this.decodeThread=decodeThread;
    }

    @Override
    public void run()
    {
        decodeThread.activity.onSoundFileLoaded();
    }
}
