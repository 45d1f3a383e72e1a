package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

/**
 * Marks the end marker visible and makes it fully opaque (alpha 255).
 */
class ShowEndMarkerRunnable implements Runnable {
    final TrimActivity trimActivity;

    ShowEndMarkerRunnable(TrimActivity trimActivity) {
        this.trimActivity=trimActivity;
    }

    @Override
    public void run() {
        trimActivity.endMarkerShown =true;
        trimActivity.endMarker.setAlpha(255);
    }
}
