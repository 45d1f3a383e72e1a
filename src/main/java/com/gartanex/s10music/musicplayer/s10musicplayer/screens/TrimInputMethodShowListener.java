/*
 * When TrimActivity's file-name field is tapped, asks the system input method manager to show the
 * soft keyboard for it. The field is reached through the TrimSaveDialogListener that built the
 * dialog, so fileNameInput must already be assigned.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TrimInputMethodShowListener implements View.OnClickListener{
    final TrimSaveDialogListener trimSaveDialogListener;

    TrimInputMethodShowListener(TrimSaveDialogListener trimSaveDialogListener) {
        this.trimSaveDialogListener=trimSaveDialogListener;
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager) trimSaveDialogListener.trimActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(trimSaveDialogListener.trimActivity.fileNameInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
