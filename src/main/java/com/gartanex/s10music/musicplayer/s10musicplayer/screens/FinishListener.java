/*
 * Dialog button handler that closes the trim screen by finishing TrimActivity without setting a
 * result, whichever button index was pressed.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.content.DialogInterface;

class FinishListener implements DialogInterface.OnClickListener {
    final TrimActivity trimActivity;

    FinishListener(TrimActivity trimActivity) {
        this.trimActivity=trimActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        trimActivity.finish();
    }
}
