/*
 * Pauses playback when the system broadcasts that audio is becoming noisy, as when headphones are
 * unplugged. It reads the shared static player and acts only while its state is START, so a paused
 * or stopped player is left alone.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaybackState;

class NoisyAudioReceiver extends BroadcastReceiver {
    final ServiceMediaPlayer service;

    NoisyAudioReceiver(ServiceMediaPlayer service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("onReceive123", "onReceive:vao");
        if (ServiceMediaPlayer.musicPlayer != null && ServiceMediaPlayer.musicPlayer.getState() == PlaybackState.START) {
            service.pausePlayback();
        }
    }
}
