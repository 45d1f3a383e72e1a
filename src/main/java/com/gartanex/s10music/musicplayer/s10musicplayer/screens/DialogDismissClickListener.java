/*
 * Click handler that dismisses the one dialog it was built with, whichever view was clicked; it
 * changes no activity state.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final RingdroidEditActivity activity;

    DialogDismissClickListener(RingdroidEditActivity ringdroidEditActivity, Dialog dialog) {
        this.activity=ringdroidEditActivity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
