/*
 * Runnable that redraws TrimActivity through updateDisplay; any exception thrown there is caught
 * and ignored, so it does not propagate out of run.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

class RefreshRunnable implements Runnable {
    final TrimActivity trimActivity;

    RefreshRunnable(TrimActivity trimActivity) {
        this.trimActivity=trimActivity;
    }

    @Override
    public void run() {
        try{
            trimActivity.updateDisplay();
        }
        catch (Exception e){}
    }
}
