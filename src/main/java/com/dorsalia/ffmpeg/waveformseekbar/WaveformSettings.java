package com.dorsalia.ffmpeg.waveformseekbar;

import android.content.SharedPreferences;

/**
 * Waveform preferences of the editor, read from the activity's preferences. No setting is kept
 * yet.
 */
public class WaveformSettings {
    public static WaveformSettings fromPreferences(SharedPreferences prefs) {
        return new WaveformSettings();
    }
}
