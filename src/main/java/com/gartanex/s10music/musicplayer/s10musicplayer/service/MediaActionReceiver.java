/*
 * Routes the notification's button broadcasts to the playback service. The action strings must
 * match the ones registerActionReceiver filters on and createPendingIntents puts on its intents.
 * An action outside the four is ignored.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MediaActionReceiver extends BroadcastReceiver {
    final ServiceMediaPlayer service;

    public MediaActionReceiver(ServiceMediaPlayer service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ServiceMediaPlayer", "onReceive action: " + intent.getAction());
        switch (intent.getAction()) {
            case "ACTION_PLAY":
                service.play();
                break;
            case "ACTION_PREVIOUS":
                service.playPrevious();
                break;
            case "ACTION_NEXT":
                service.playNextTrack();
                break;
            // Cancel pauses playback and leaves the foreground while keeping the notification. It
            // then removes the notification by 101, the id startForeground uses.
            case "ACTION_CANCEL": {
                service.stopPlayback();
                service.stopForeground(false);
                service.notificationManager.cancel(101);
                break;
            }
        }
    }
}
