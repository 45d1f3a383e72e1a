package com.gartanex.s10music.musicplayer.s10musicplayer.util;

import android.app.Activity;
import android.content.Intent;

import com.gartanex.s10music.musicplayer.s10musicplayer.service.ServiceMediaPlayer;

/**
 * The app's exit step: playback stops with the app.
 */
class Mp3Activity {

    static void prepareExit(Activity activity) {
        activity.stopService(new Intent(activity, ServiceMediaPlayer.class));
    }
}
