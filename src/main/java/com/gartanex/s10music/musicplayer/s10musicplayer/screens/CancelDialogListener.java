/*
 * Handles a click on a dialog shown by the trim screen; the click only dismisses that dialog and
 * changes no trim activity state.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener
{
    final Dialog dialog;
    final TrimActivity activity;

    CancelDialogListener(TrimActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
