/*
 * Callback that receives the new position whenever a position changes.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.f;

public interface IndexListener {
    void onPositionChanged(int position);
}
