package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Prepares a MediaPlayer for the audio file off the UI thread, since prepare() blocks.
 */
class LoadAudioThread extends Thread {
    final RingdroidEditActivity editActivityBackup;

    LoadAudioThread(RingdroidEditActivity ringdroidEditActivity) {
        this.editActivityBackup=ringdroidEditActivity;
    }

    @Override
    public void run() {
        editActivityBackup.settings = com.dorsalia.ffmpeg.wave2.Settings.fromPreferences(editActivityBackup.getPreferences(Context.MODE_PRIVATE));
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(editActivityBackup.audioFile.getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            // The player is published to the activity only after prepare() succeeds.
            editActivityBackup.player = player;
        } catch (final IOException e) {
            player.release();
            // Errors are posted to the handler so the error is shown from the handler's thread
            // rather than this worker thread.
            editActivityBackup.handler.post(new ReadErrorRunnable(this,e));
        }
    }
}
