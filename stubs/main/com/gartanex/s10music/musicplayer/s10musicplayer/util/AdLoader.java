// Stand-in for the ad SDK's loader that owns the exit and overlay-removal tasks; the app reads
// none of its members.
package com.gartanex.s10music.musicplayer.s10musicplayer.util;

public class AdLoader {
}
