package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

/**
 * Shows a read error on the handler's thread for an exception from the decode thread.
 */
class ReadExceptionRunnable implements Runnable
{
    final DecodeSoundFileThread decodeThread;
    final Exception error;

    ReadExceptionRunnable(DecodeSoundFileThread decodeThread, Exception error) {
        this.decodeThread=decodeThread;
        this.error=error;
    }

    @Override
    public void run()
    {
        decodeThread.activity.showDecodeError("ReadError", "here appears to be some issue with this audio Please check", error);
    }
}
