/*
 * Passes the dialog's stored update info, null if it was never set, to its update listener and
 * then closes the dialog.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.dialog;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {

    final UpdateDialog dialog;

    UpdateClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.updateListener.onUpdate(dialog.updateInfo);
        dialog.dismiss();
    }
}
