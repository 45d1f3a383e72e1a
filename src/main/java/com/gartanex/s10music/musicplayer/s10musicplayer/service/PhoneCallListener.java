/*
 * Pauses music while a call rings and resumes it when the phone goes idle again. The service's
 * pausedByCall flag ties the two halves together: it is set only when this listener paused a
 * playing track, so a track the user had already paused is not restarted after the call.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaybackState;

class PhoneCallListener extends PhoneStateListener {
    final ServiceMediaPlayer service;

    PhoneCallListener(ServiceMediaPlayer service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (ServiceMediaPlayer.musicPlayer != null) {
                try {
                    if (ServiceMediaPlayer.musicPlayer.getState() == PlaybackState.START) {
                        service.pausedByCall = true;
                        service.pausePlayback();
                    }
                } catch (Exception e) {
                }
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            // The off-hook state is not handled, so the flag survives an answered call and
            // resuming waits for idle. Playback resumes only if the player is still paused by
            // then.
            if (service.pausedByCall) {
                service.pausedByCall = false;
                if (ServiceMediaPlayer.musicPlayer.getState() == PlaybackState.PAUSE)
                    service.togglePlayPause();
            }
        }

        super.onCallStateChanged(state, incomingNumber);
    }
}
