package com.gartanex.s10music.musicplayer.s10musicplayer.ads;

import android.os.Environment;

/**
 * Names of the preference files and the folder of the playlists database.
 */
public class AppConstants {

    public static String appName = "S10Music";
    public static String audioPlayingKey = "audioPlaying";
    public static String dataFileName = "S10MusicData";
    public static String databasePath = Environment.getDataDirectory().getPath()
            + "/data/com.gartanex.s10music.musicplayer.s10musicplayer/databases";
}
