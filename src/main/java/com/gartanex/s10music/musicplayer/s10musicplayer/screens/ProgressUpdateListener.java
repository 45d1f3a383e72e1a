/*
 * Progress callback that moves the activity's progress dialog to the fraction times its max,
 * throttled through the shared lastProgressTime. It returns keepGoing, so once that flag is
 * cleared, as DialogCancelListener does, every later call returns false.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.app.ProgressDialog;

import com.dorsalia.ffmpeg.ProgressListener;

class ProgressUpdateListener implements ProgressListener
{
    final RingdroidEditActivity activity;

    ProgressUpdateListener(RingdroidEditActivity ringdroidEditActivity) {
        this.activity=ringdroidEditActivity;
    }

    @Override
    public boolean onProgress(double fractionComplete) {
        long now = System.currentTimeMillis();
        // update the dialog at most every 100 ms
        if (now - activity.lastProgressTime > 100) {
            ProgressDialog progressDialog = activity.progressDialog;
            double max = activity.progressDialog.getMax();
            // Example: max 100 and fraction 0.37 give progress 37; the cast truncates, so 0.999
            // gives 99.
            progressDialog.setProgress((int) (max * fractionComplete));
            activity.lastProgressTime = now;
        }
        return activity.keepGoing;
    }
}
