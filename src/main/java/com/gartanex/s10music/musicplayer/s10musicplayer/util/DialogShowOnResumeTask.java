/*
 * Runnable that, when run, shows the Dialog the DialogHost returns from getDialog().
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.util;

class DialogShowOnResumeTask implements Runnable {
    final DialogHost dialogHost;

    DialogShowOnResumeTask(DialogHost host) {
        this.dialogHost = host;
    }

    @Override
    public void run() {
        this.dialogHost.getDialog().show();
    }
}
