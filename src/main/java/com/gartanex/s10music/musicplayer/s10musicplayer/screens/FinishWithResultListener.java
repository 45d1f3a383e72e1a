/*
 * Dialog button handler that sets RESULT_OK on TrimActivity before finishing it, so an activity
 * that started it for a result receives OK; the button index is ignored.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.app.Activity;
import android.content.DialogInterface;

class FinishWithResultListener implements DialogInterface.OnClickListener {
    final TrimActivity trimActivity;

    FinishWithResultListener(TrimActivity trimActivity) {
        this.trimActivity=trimActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        trimActivity.setResult(Activity.RESULT_OK);
        trimActivity.finish();
    }
}
