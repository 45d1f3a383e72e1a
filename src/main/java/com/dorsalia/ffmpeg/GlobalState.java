/*
 * Process-wide static fields with no synchronization. mode starts at 0 while defaultMode is 1, and
 * entries is an untyped list.
 */
package com.dorsalia.ffmpeg;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class GlobalState {
    public static boolean enabled = false;
    @NonNull
    public static short defaultMode = 1;
    public static short mode = 0;
    @NonNull
    public static List entries = new ArrayList();
    @Nullable
    public static String currentFilePath;
}
