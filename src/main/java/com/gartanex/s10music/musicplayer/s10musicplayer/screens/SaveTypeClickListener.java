/*
 * OK handler of the save-as dialog. It records the chosen item text in the static saveType and its
 * position in selectedType, then saves. Position 0 goes through the static handleDefaultType, and
 * any other position goes through saveWithType.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.view.View;

class SaveTypeClickListener implements View.OnClickListener {
    final SaveAsClickListener saveAsListener;

    SaveTypeClickListener(SaveAsClickListener saveAsClickListener) {
        this.saveAsListener = saveAsClickListener;
    }

    @Override
    public void onClick(View v) {
        RingdroidEditActivity.saveType=saveAsListener.activity.typeSpinner.getSelectedItem().toString();
        saveAsListener.activity.selectedType=saveAsListener.activity.typeSpinner.getSelectedItemPosition();
        if (saveAsListener.activity.selectedType == 0)
            RingdroidEditActivity.handleDefaultType(saveAsListener.activity, saveAsListener.activity.selectedType);
        else
            saveAsListener.activity.saveWithType();
    }
}
