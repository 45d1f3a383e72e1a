/*
 * Posted by the convert thread after a successful decode, so onLoadFinished runs on the activity's
 * handler thread.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

class FinishEditRunnable implements Runnable {
    final AudioConvertThread parent;

    FinishEditRunnable(AudioConvertThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.onLoadFinished();
    }
}
