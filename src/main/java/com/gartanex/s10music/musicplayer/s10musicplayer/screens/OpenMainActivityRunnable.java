/*
 * Runnable that starts MainActivity from the splash screen and then finishes the splash activity,
 * so pressing back does not return to it.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.content.Intent;

class OpenMainActivityRunnable implements Runnable {
    final SplashActivity splashActivity;

    OpenMainActivityRunnable(SplashActivity splashActivity) {
        this.splashActivity=splashActivity;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent(splashActivity, MainActivity.class);
        splashActivity.startActivity(intent);
        splashActivity.finish();
    }
}
