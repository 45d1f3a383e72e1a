package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

/**
 * Calls onSoundFileLoaded on the handler's thread.
 */
class PostSaveRunnable implements Runnable {
    final SaveTrimThread trimThread;

    PostSaveRunnable(SaveTrimThread trimThread) {
        this.trimThread=trimThread;
    }

    @Override
    public void run()
    {
        trimThread.trimActivityBackup.onSoundFileLoaded();
    }
}
