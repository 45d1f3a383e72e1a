/*
 * Runs on the activity's handler to report a file the decoder rejected. The extension itself is
 * passed as handleError's message, together with a new exception that has no cause.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

class ConvertUnsupportedExtensionRunnable implements Runnable {
    final AudioConvertThread parent;
    final String extension;

    ConvertUnsupportedExtensionRunnable(AudioConvertThread parent, String extension) {
        this.parent = parent;
        this.extension = extension;
    }

    @Override
    public void run() {
        parent.activity.handleError("UnsupportedExtension", extension, new Exception());
    }
}
