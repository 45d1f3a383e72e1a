/*
 * Prepares a MediaPlayer for the trim screen's audio file on its own thread, after reading the
 * waveform settings from the activity's preferences.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.dorsalia.ffmpeg.waveformseekbar.WaveformSettings;

import java.io.IOException;

class PlayerLoadThread extends Thread
{
    final TrimActivity activity;
    PlayerLoadThread(TrimActivity activity)
    {
        this.activity = activity;
    }
    public void run()
    {
        activity.waveformSettings = WaveformSettings.fromPreferences(activity.getPreferences(Context.MODE_PRIVATE));

        final MediaPlayer player = new MediaPlayer();
        try
        {
            player.setDataSource(activity.audioFile.getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare blocks until the file is ready, which is why this runs on a separate thread.
            player.prepare();
            // The player is published only after prepare succeeds, so player stays null when
            // loading fails.
            activity.player = player;
        } catch (final IOException e)
        {
            // Only IOException is handled here: the failed player is released and the error is
            // posted to the activity's handler to be shown.
            player.release();
            activity.handler.post(new ReadErrorNotifier(this,e));
        }
    }
}
