// Stand-in for the ad/update SDK's "more apps" entry; the app reads none of its members.
package com.gartanex.s10music.musicplayer.s10musicplayer.ads;

public class AppItem {
}
