package com.gartanex.s10music.musicplayer.s10musicplayer.dialog;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

/**
 * Receives the track picked in the ringtone dialog, with one method for each use.
 */
public interface TrackOptionListener {
    void onSetRingtone(Tracks track);
    void onSetNotification(Tracks track);
    void onSetAlarm(Tracks track);
}
