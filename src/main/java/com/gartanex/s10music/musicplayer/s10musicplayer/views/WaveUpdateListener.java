/*
 * Each frame of its animator moves the view's center one step, then requests a redraw so onDraw
 * uses the new center and animated values.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.views;

import android.animation.ValueAnimator;

class WaveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final RoundWaveView view;

        WaveUpdateListener(RoundWaveView view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            view.wanderCenter();
            view.invalidate();
        }
    }
