/*
 * Runnable that reports an unsupported file extension from DecodeSoundFileThread through
 * showDecodeError. It passes the given message along with a new, message-less Exception in the
 * error argument.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

class UnsupportedExtensionRunnable implements Runnable
{
    final DecodeSoundFileThread decodeThread;
    final String message;

    UnsupportedExtensionRunnable(DecodeSoundFileThread decodeThread, String message) {
        this.decodeThread=decodeThread;
        this.message=message;
    }

    @Override
    public void run()
    {
            decodeThread.activity.showDecodeError("UnsupportedExtension", message, new Exception());
    }
}
