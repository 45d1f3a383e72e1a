package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.app.ProgressDialog;

import com.dorsalia.ffmpeg.ProgressListener;

/**
 * Progress callback that updates the dialog and reports whether the work should continue.
 */
class ProgressUpdateListener implements ProgressListener
{
    final RingdroidEditActivity editActivityBackup;

    ProgressUpdateListener(RingdroidEditActivity ringdroidEditActivity) {
        this.editActivityBackup=ringdroidEditActivity;
    }

    @Override
    public boolean onProgress(double fractionComplete) {
        long now = System.currentTimeMillis();
        // update the dialog at most every 100 ms
        if (now - editActivityBackup.lastProgressTime > 100) {
            ProgressDialog progressDialog = editActivityBackup.progressDialog;
            double max = editActivityBackup.progressDialog.getMax();
            // fractionComplete runs from 0 to 1, e.g. 0.25 with a max of 100 sets progress to 25.
            progressDialog.setProgress((int) (max * fractionComplete));
            editActivityBackup.lastProgressTime = now;
        }
        // Returning false tells the caller to stop, which happens once the dialog is cancelled.
        return editActivityBackup.keepGoing;
    }
}
