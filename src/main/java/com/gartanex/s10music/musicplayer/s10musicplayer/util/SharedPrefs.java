/*
 * Holds one global debug switch, off by default.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.util;

/**
 * App-wide switches.
 */
public class SharedPrefs {

    public static boolean debug = false;
}
