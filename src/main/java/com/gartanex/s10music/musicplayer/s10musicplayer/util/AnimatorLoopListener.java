/*
 * Animator listener that starts the held AnimatorSet again each time onAnimationEnd fires, so the
 * set plays over and over; cancel, repeat and start events do nothing.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.util;

import android.animation.Animator;
import android.animation.AnimatorSet;

class AnimatorLoopListener implements Animator.AnimatorListener {
    final DialogHost host;
    final AnimatorSet animatorSet;

    AnimatorLoopListener(DialogHost host, AnimatorSet set) {
        this.host = host;
        this.animatorSet = set;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Restarting from inside the end callback is what turns a single run of the set into a
        // loop.
        animatorSet.start();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
