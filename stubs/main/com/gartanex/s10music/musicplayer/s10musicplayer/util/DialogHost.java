// Stand-in for the ad SDK's host of a loading dialog: holds the Dialog that its tasks show.
package com.gartanex.s10music.musicplayer.s10musicplayer.util;

import android.app.Dialog;

public class DialogHost {
    private final Dialog dialog;

    public DialogHost(Dialog dialog) {
        this.dialog = dialog;
    }

    Dialog getDialog() {
        return dialog;
    }
}
