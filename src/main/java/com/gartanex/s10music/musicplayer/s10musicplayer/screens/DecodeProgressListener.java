/*
 * Reports audio decode progress to the trim screen's progress dialog and tells the decoder whether
 * to keep going.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import com.audio.soundfile.LoadProgressListener;

class DecodeProgressListener implements LoadProgressListener
{
    final TrimActivity activity;

    DecodeProgressListener(TrimActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean reportProgress(double progress)
    {
        long now = System.currentTimeMillis();
        // Updates are throttled to one per 100 ms through lastProgressTime. Progress is a
        // fraction, so with a max of 100 and progress 0.37 the bar shows 37.
        if (now - activity.lastProgressTime > 100)
        {
            activity.progressDialog.setProgress((int) (activity.progressDialog.getMax() * progress));
            activity.lastProgressTime = now;
        }
        // The result is the loading flag, which becomes false once the cancel listener clears it.
        return activity.loading;
    }
}
