/*
 * One frame step for a RippleEffectDrawable. The step advances the offset by 1% of a speed factor,
 * wraps the offset once it passes getMaxOffset, and invalidates the drawable so it redraws. It
 * also reschedules the drawable's updater 16 ms later while the drawable is running. While
 * finishing, finish progress and offset both grow by the finish speed, and stop() is called once
 * progress reaches 1.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.util;

import android.os.SystemClock;

class RippleFrameTask implements Runnable {
    final RippleEffectDrawable ripple;

    RippleFrameTask(RippleEffectDrawable ripple) {
        this.ripple = ripple;
    }

    @Override
    public void run() {
        boolean debug = SharedPrefs.debug;
        advance: {
            if (ripple.isFinishing()) {
                ripple.setFinishProgress(ripple.getFinishProgress() + 0.01f * ripple.getFinishSpeed());
                ripple.setOffset(ripple.getOffset() + 0.01f * ripple.getFinishSpeed());
                // Until progress reaches 1 only the finish step applies; outside debug, the frame
                // that calls stop() also skips the normal step.
                if (!(ripple.getFinishProgress() >= 1.0f)) {
                    break advance;
                }
                ripple.stop();
                if (!debug) {
                    break advance;
                }
            }
            // The starting phase uses the start speed; with debug on, the normal speed is added on
            // top in the same frame.
            if (ripple.isStarting()) {
                ripple.setOffset(ripple.getOffset() + 0.01f * ripple.getStartSpeed());
                if (debug) {
                    ripple.setOffset(ripple.getOffset() + 0.01f * ripple.getSpeed());
                }
            } else {
                ripple.setOffset(ripple.getOffset() + 0.01f * ripple.getSpeed());
            }
        }
        // Wrap the offset around once it passes the maximum.
        if (ripple.getOffset() >= ripple.getMaxOffset()) {
            ripple.setCycleCompleted(true);
            // Subtracting keeps the remainder, for example offset 1.03 with max 1.0 becomes 0.03
            // rather than resetting to 0.
            ripple.setOffset(ripple.getOffset() - ripple.getMaxOffset());
        }
        if (ripple.isRunning()) {
            // 16 ms gives roughly 60 frames per second.
            ripple.scheduleSelf(ripple.getUpdater(), SystemClock.uptimeMillis() + 16);
        }
        ripple.invalidateSelf();
    }
}
