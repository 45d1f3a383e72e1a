package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

/**
 * Loads the waveform and discards any exception it throws.
 */
class QuietActivityRunnable implements Runnable {
    final RingdroidEditActivity musicTrimActivity;

    QuietActivityRunnable(RingdroidEditActivity ringdroidEditActivity) {
        this.musicTrimActivity=ringdroidEditActivity;
    }

    @Override
    public void run() {
        try{
            musicTrimActivity.loadWaveform();
        }
        catch (Exception e){}
    }
}
