/*
 * Pauses the edit screen's player when the phone starts ringing, and resumes it once the call
 * state returns to idle. The activity's pausedByCall flag records that the pause came from a call,
 * so a track the user paused themselves is not restarted when a call ends.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener
{
    final RingdroidEditActivity activity;

    CallStateListener(RingdroidEditActivity ringdroidEditActivity) {
        this.activity=ringdroidEditActivity;
    }
    @Override
    public void onCallStateChanged(int state, String incomingNumber)
    {
        if(state == TelephonyManager.CALL_STATE_RINGING)
        {
            if (activity.player != null) {
                // Any exception from isPlaying or pause is swallowed; if isPlaying throws,
                // pausedByCall stays unchanged.
                try
                {
                    if (activity.player.isPlaying())
                    {
                        activity.pausedByCall = true;
                        activity.player.pause();
                    }
                }catch (Exception e)
                {}
            }
        }
        else if(state == TelephonyManager.CALL_STATE_IDLE)
        {
            if(activity.pausedByCall)
            {
                activity.pausedByCall=false;
                activity.player.start();
            }
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
