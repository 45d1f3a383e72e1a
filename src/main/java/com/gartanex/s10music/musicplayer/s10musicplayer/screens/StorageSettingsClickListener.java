/*
 * Click handler that opens the system internal storage settings from TrimActivity with request
 * code 5, so the result returns to that activity's onActivityResult. It then dismisses the error
 * dialog it was built with.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class StorageSettingsClickListener implements View.OnClickListener {
    final Dialog errorDialog;
    final TrimActivity trimActivity;

    StorageSettingsClickListener(TrimActivity trimActivity, Dialog dialog) {
        this.trimActivity=trimActivity;
        this.errorDialog=dialog;
    }

    @Override
    public void onClick(View v) {
        trimActivity.startActivityForResult(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS),5);
        errorDialog.dismiss();
    }
}
