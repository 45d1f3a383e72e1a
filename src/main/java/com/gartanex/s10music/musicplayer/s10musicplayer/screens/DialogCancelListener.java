/*
 * When the dialog it is attached to is cancelled, clears the activity's keepGoing flag, which
 * ProgressUpdateListener returns from each onProgress call from then on.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final RingdroidEditActivity activity;

    DialogCancelListener(RingdroidEditActivity ringdroidEditActivity) {
        this.activity=ringdroidEditActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.keepGoing=false;
    }
}
