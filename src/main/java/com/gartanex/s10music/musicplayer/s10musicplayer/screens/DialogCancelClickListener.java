/*
 * Cancels the save dialog that SaveAsClickListener built and stored on the activity, reaching it
 * through that listener's activity field.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final SaveAsClickListener saveAsListener;

    DialogCancelClickListener(SaveAsClickListener saveAsClickListener) {
        this.saveAsListener = saveAsClickListener;
    }

    @Override
    public void onClick(View v) {
        saveAsListener.activity.saveDialog.cancel();
    }
}
