/*
 * Runnable posted by LoadAudioThread that passes the caught IOException to the activity's
 * showError, so the error is shown on the handler's thread and not on the loading thread.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import java.io.IOException;

class ReadErrorRunnable implements Runnable {
    final LoadAudioThread audioThread;
    final IOException error;

    ReadErrorRunnable(LoadAudioThread loadAudioThread, IOException error) {
        this.audioThread=loadAudioThread;
        this.error=error;
    }

    @Override
    public void run() {
            audioThread.activity.showError("ReadError", "There appears to be some issue with this audio. Please check.", error);
    }
}
