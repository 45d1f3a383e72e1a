package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

/**
 * Marks the start marker visible and makes it fully opaque (alpha 255).
 */
class ShowStartMarkerRunnable implements Runnable {
    final TrimActivity trimActivity;

    ShowStartMarkerRunnable(TrimActivity trimActivity) {
        this.trimActivity=trimActivity;
    }

    @Override
    public void run() {
        trimActivity.startMarkerShown =true;
        trimActivity.startMarker.setAlpha(255);
    }
}
