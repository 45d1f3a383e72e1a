/*
 * When the MediaPlayer reaches the end of the track, calls TrimActivity.pausePlayback so the trim
 * screen leaves its playing state.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.media.MediaPlayer;

class TrimCompletionListener implements MediaPlayer.OnCompletionListener
{
    final TrimActivity trimActivity;

    TrimCompletionListener(TrimActivity trimActivity) {
        this.trimActivity=trimActivity;
    }

    @Override
    public synchronized void onCompletion(MediaPlayer player) {
        trimActivity.pausePlayback();
    }

}
