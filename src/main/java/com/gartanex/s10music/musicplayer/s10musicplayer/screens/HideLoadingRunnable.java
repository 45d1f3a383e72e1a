/*
 * Hides the main activity's loading bar, which it reaches through the subscriber that posts it
 * after tracks load; GONE also frees the bar's layout space.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.view.View;

class HideLoadingRunnable implements Runnable
{
    final TracksLoadSubscriber parent;
    HideLoadingRunnable(TracksLoadSubscriber subscriber)
    {
        parent = subscriber;
    }
    @Override
    public void run()
    {
        parent.activity.loadingBar.setVisibility(View.GONE);
    }
}
