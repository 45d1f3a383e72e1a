/*
 * Closes the update dialog on a tap without calling its update listener, unlike the later and
 * update handlers.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final UpdateDialog dialog;

    DismissClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
