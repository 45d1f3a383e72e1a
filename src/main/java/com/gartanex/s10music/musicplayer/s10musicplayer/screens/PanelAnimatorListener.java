/*
 * Animator listener for the main activity whose end callback only calls the adapter's default, so
 * the end of the animation starts no extra work.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PanelAnimatorListener extends AnimatorListenerAdapter
{
    final MainActivity activity;
    PanelAnimatorListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        super.onAnimationEnd(animation);
    }
}
