/*
 * When the save dialog's file-name field is tapped, asks the system input method manager to show
 * the soft keyboard for that field. It reaches the field through the SaveAsClickListener that
 * created it, so filenameText must already be assigned.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class InputMethodShowListener implements View.OnClickListener {
    final SaveAsClickListener saveAsListener;

    InputMethodShowListener(SaveAsClickListener saveAsClickListener) {
        this.saveAsListener = saveAsClickListener;
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager) saveAsListener.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(saveAsListener.activity.filenameText, InputMethodManager.SHOW_IMPLICIT);
    }
}
