/*
 * Reports the choice made in the update dialog: update, with its info, or later.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.dialog;

import com.gartanex.s10music.musicplayer.s10musicplayer.ads.UpdateInfo;

public interface UpdateListener {
    void onUpdate(UpdateInfo info);
    void onLater();
}
