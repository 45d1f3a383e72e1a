package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.util.Log;
import android.view.View;

/**
 * OK button of the trim save dialog. Stores the chosen type name and position, then saves.
 */
class TrimTypeClickListener implements View.OnClickListener {
    final TrimSaveDialogListener trimSaveDialogListener;

    TrimTypeClickListener(TrimSaveDialogListener trimSaveDialogListener) {
        this.trimSaveDialogListener=trimSaveDialogListener;
    }

    @Override
    public void onClick(View v)
    {
        TrimActivity.selectedTypeName=trimSaveDialogListener.trimActivity.typeSpinner.getSelectedItem().toString();
        trimSaveDialogListener.trimActivity.selectedType=trimSaveDialogListener.trimActivity.typeSpinner.getSelectedItemPosition();
        Log.e("TAGGGGGGG", "onClick: TrimAct "+TrimActivity.selectedTypeName+" - "+ trimSaveDialogListener.trimActivity.selectedType);
        // Position 0 goes to handleDefaultType; any other position calls saveWithType directly.
        if (trimSaveDialogListener.trimActivity.selectedType == 0)
            TrimActivity.handleDefaultType(trimSaveDialogListener.trimActivity, trimSaveDialogListener.trimActivity.selectedType);
        else
            trimSaveDialogListener.trimActivity.saveWithType();
    }

}
