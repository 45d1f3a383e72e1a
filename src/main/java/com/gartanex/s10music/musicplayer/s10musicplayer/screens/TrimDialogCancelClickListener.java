/*
 * Cancel button of TrimActivity's save dialog. It cancels that dialog, reached through the
 * TrimSaveDialogListener that built it, and saves nothing.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.view.View;

class TrimDialogCancelClickListener implements View.OnClickListener {
    final TrimSaveDialogListener trimSaveDialogListener;

    TrimDialogCancelClickListener(TrimSaveDialogListener trimSaveDialogListener) {
        this.trimSaveDialogListener=trimSaveDialogListener;
    }

    @Override
    public void onClick(View v) {
        trimSaveDialogListener.trimActivity.saveDialog.cancel();
    }
}
