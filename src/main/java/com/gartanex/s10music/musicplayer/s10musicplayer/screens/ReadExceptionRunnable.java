package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

/**
 * Shows a read error on the handler's thread for an exception from the save thread.
 */
class ReadExceptionRunnable implements Runnable
{
    final SaveTrimThread saveTrimThread;
    final Exception e;

    ReadExceptionRunnable(SaveTrimThread saveTrimThread, Exception e) {
        this.saveTrimThread=saveTrimThread;
        this.e=e;
    }

    @Override
    public void run()
    {
        saveTrimThread.trimActivityBackup.showDecodeError("ReadError", "here appears to be some issue with this audio Please check", e);
    }
}
