/*
 * Shows a failed player load through the trim activity's decode error display, with a fixed title,
 * a fixed message and the caught exception.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import java.io.IOException;

class ReadErrorNotifier implements Runnable
{
    final IOException error;
    final PlayerLoadThread owner;

    ReadErrorNotifier(PlayerLoadThread owner,IOException error)
    {
        this.owner = owner;
        this.error = error;
    }

    public void run()
    {
        owner.activity.showDecodeError("ReadError", "There appears to be some issue with this audio. Please check", error);
    }
}
