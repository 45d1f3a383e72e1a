package com.gartanex.s10music.musicplayer.s10musicplayer.util;

import android.util.Log;

/**
 * Flags and logging shared by the helpers.
 */
public class AppHelper {

    public static boolean allowObscureCode = false;
    public static boolean enabled = false;

    public static void logDebug(String message) {
        Log.d("AppHelper", "" + message);
    }
}
