package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.content.DialogInterface;

/**
 * Cancelling the dialog clears loading, which DecodeProgressListener returns to let the running job
 * see it should stop.
 */
class CancelFlagListener implements DialogInterface.OnCancelListener
{
    final TrimActivity activity;

    CancelFlagListener(TrimActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        activity.loading = false;
    }
}
