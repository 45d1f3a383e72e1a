/*
 * Returned from the service's onBind, so a bound client can reach the running ServiceMediaPlayer
 * through getService.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.service;

import android.os.Binder;

public class MediaBinder extends Binder {
    final ServiceMediaPlayer service;

    public MediaBinder(ServiceMediaPlayer service) {
        this.service = service;
    }

    public ServiceMediaPlayer getService() {
        return service;
    }
}
