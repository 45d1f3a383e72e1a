/*
 * Re-enables the activity's share button when this posted task runs.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

class EnableButtonRunnable implements Runnable {
    final MainActivity activity;

    EnableButtonRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shareButton.setEnabled(true);
    }

}
