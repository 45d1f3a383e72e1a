/*
 * OK handler of TrimActivity's save dialog. It stores the chosen item text in the static
 * selectedTypeName and its position in saveType, logs both, then saves.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.util.Log;
import android.view.View;

class TrimTypeClickListener implements View.OnClickListener {
    final TrimSaveDialogListener trimSaveDialogListener;

    TrimTypeClickListener(TrimSaveDialogListener trimSaveDialogListener) {
        this.trimSaveDialogListener=trimSaveDialogListener;
    }

    @Override
    public void onClick(View v)
    {
        TrimActivity.selectedTypeName=trimSaveDialogListener.trimActivity.typeSpinner.getSelectedItem().toString();
        // saveType holds the spinner position, e.g. 0 for the first row, and the same value is
        // passed as the argument to saveTrimmed.
        trimSaveDialogListener.trimActivity.saveType=trimSaveDialogListener.trimActivity.typeSpinner.getSelectedItemPosition();
        Log.e("TAGGGGGGG", "onClick: TrimAct "+TrimActivity.selectedTypeName+" - "+ trimSaveDialogListener.trimActivity.saveType);
        // Position 0 saves at once; any other position goes through saveWithPermissionCheck directly.
        if (trimSaveDialogListener.trimActivity.saveType == 0)
            trimSaveDialogListener.trimActivity.saveTrimmed(trimSaveDialogListener.trimActivity.saveType);
        else
            trimSaveDialogListener.trimActivity.saveWithPermissionCheck();
    }

}
