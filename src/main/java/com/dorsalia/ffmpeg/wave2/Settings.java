package com.dorsalia.ffmpeg.wave2;

import android.content.SharedPreferences;

/**
 * The second editor's waveform settings, read from its preferences; it keeps none yet.
 */
public class Settings {

    public static Settings fromPreferences(SharedPreferences preferences) {
        return new Settings();
    }
}
