/*
 * Collapses the main activity's sliding panel when the attached view is clicked; every click
 * requests COLLAPSED, whatever the panel's current state.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class CollapsePanelListener implements View.OnClickListener
{
    final MainActivity activity;

    CollapsePanelListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }
}
