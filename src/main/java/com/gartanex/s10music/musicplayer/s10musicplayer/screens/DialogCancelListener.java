package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.content.DialogInterface;

/**
 * Clearing keepGoing makes ProgressUpdateListener return false, which asks the running job to
 * stop.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    final RingdroidEditActivity musicTrimActivity;

    DialogCancelListener(RingdroidEditActivity ringdroidEditActivity) {
        this.musicTrimActivity=ringdroidEditActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        musicTrimActivity.keepGoing=false;
    }
}
