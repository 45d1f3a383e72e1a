/*
 * Background thread that loads settings from the activity's preferences and prepares a MediaPlayer
 * for the activity's audio file. Only a prepared player is published to activity.player; on
 * IOException the player is released and a ReadErrorRunnable is posted to the activity's handler.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

class LoadAudioThread extends Thread {
    final RingdroidEditActivity activity;

    LoadAudioThread(RingdroidEditActivity ringdroidEditActivity) {
        this.activity=ringdroidEditActivity;
    }

    @Override
    public void run() {
        activity.settings = com.dorsalia.ffmpeg.wave2.Settings.fromPreferences(activity.getPreferences(Context.MODE_PRIVATE));
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(activity.audioFile.getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            activity.player = player;
        } catch (final IOException e) {
            player.release();
            activity.handler.post(new ReadErrorRunnable(this,e));
        }
    }
}
