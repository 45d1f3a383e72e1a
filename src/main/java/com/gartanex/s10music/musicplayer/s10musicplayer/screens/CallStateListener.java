package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Pauses playback while the phone rings and resumes it once the call state returns to idle.
 */
class CallStateListener extends PhoneStateListener
{
    final RingdroidEditActivity editActivityBackup;

    CallStateListener(RingdroidEditActivity ringdroidEditActivity) {
        this.editActivityBackup=ringdroidEditActivity;
    }
    @Override
    public void onCallStateChanged(int state, String incomingNumber)
    {
        if(state == TelephonyManager.CALL_STATE_RINGING)
        {
            // pausedByCall is set only if this listener did the pausing, so playback the user
            // paused is not resumed.
            if (editActivityBackup.player != null) {
                try
                {
                    if (editActivityBackup.player.isPlaying())
                    {
                        editActivityBackup.pausedByCall = true;
                        editActivityBackup.player.pause();
                    }
                }catch (Exception e)
                {}
            }
        }
        else if(state == TelephonyManager.CALL_STATE_IDLE)
        {
            if(editActivityBackup.pausedByCall)
            {
                editActivityBackup.pausedByCall=false;
                // The player is not checked for null here; pausedByCall is only set after a
                // non-null check.
                editActivityBackup.player.start();
            }
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
