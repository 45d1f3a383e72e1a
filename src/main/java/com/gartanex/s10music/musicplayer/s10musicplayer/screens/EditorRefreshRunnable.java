package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

/**
 * Refreshes the display and discards any exception it throws.
 */
class EditorRefreshRunnable implements Runnable {
    final RingdroidEditActivity activity;

    EditorRefreshRunnable(RingdroidEditActivity ringdroidEditActivity) {
        this.activity=ringdroidEditActivity;
    }

    @Override
    public void run() {
        try{
            activity.updateDisplay();
        }
        catch (Exception e){}
    }
}
