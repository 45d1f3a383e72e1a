/*
 * Cross-fades the main activity's bottom bar and its expanded container as the sliding panel
 * moves, and sets their visibility at the two ends.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.util.Log;
import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class PanelSlideHandler implements SlidingUpPanelLayout.PanelSlideListener
{
    final MainActivity activity;

    PanelSlideHandler(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPanelSlide(View slidePanel, float offSet) {
        // The two alphas always sum to one; at offset 0.25 the bar is 0.75 opaque and the
        // container 0.25.
        activity.slideUpBar.setAlpha(1f - offSet);
        activity.slidingUpContainer.setAlpha(offSet);

        // At 0 the container is hidden and the bar shown. At 1 the bar is hidden, and the early
        // return skips the final line. In between, both are visible.
        if (offSet == 0.0f)
            activity.slidingUpContainer.setVisibility(View.INVISIBLE);
        else if (offSet == 1.0f)
        {
            activity.slidingUpContainer.setVisibility(View.VISIBLE);
            activity.slideUpBar.setVisibility(View.INVISIBLE);
            return;
        }
        else
            activity.slidingUpContainer.setVisibility(View.VISIBLE);
        activity.slideUpBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        Log.i(MainActivity.TAG, "onPanelStateChanged " + newState);
    }
}
