package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

/**
 * Shows an unsupported-extension error on the handler's thread with the given message.
 */
class UnsupportedExtensionRunnable implements Runnable
{
    final SaveTrimThread saveTrimThread;
    final String message;

    UnsupportedExtensionRunnable(SaveTrimThread saveTrimThread, String message) {
        this.saveTrimThread=saveTrimThread;
        this.message=message;
    }

    @Override
    public void run()
    {
            saveTrimThread.trimActivityBackup.showDecodeError("UnsupportedExtension", message, new Exception());
    }
}
