/*
 * Pauses the trim screen's player when the phone rings and resumes it when the call ends, but only
 * if this listener was the one that paused it.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PlaybackCallListener extends PhoneStateListener
{
    final TrimActivity activity;

    PlaybackCallListener(TrimActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber)
    {
        if (state == TelephonyManager.CALL_STATE_RINGING)
        {
            try
            {
                // The player may still be null while it loads; any exception in this branch is
                // caught and ignored.
                if (activity.player != null)
                {
                    if (activity.player.isPlaying())
                    {
                        activity.pausedByCall = true;
                        activity.player.pause();
                    }
                }
            } catch (Exception e)
            {
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE)
        {
            // Off-hook changes nothing. This branch relies on pausedByCall being set only after a
            // non-null player was paused.
            if (activity.pausedByCall)
            {
                activity.pausedByCall = false;
                activity.player.start();
            }
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
