/*
 * Closes the update dialog first, then tells its update listener that the user chose later; that
 * listener must already be set.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.dialog;

import android.view.View;

class LaterClickListener implements View.OnClickListener {

    final UpdateDialog dialog;

    LaterClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        dialog.updateListener.onLater();
    }
}
