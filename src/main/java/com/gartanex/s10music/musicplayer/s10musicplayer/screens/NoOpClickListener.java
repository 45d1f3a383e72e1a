/*
 * Click listener for the main activity that does nothing when the view is clicked.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.view.View;

class NoOpClickListener implements View.OnClickListener
{
    final MainActivity activity;

    NoOpClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {

    }


}
