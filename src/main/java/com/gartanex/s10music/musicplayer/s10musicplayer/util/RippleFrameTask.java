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
                RippleEffectDrawable.setFinishProgress(ripple, RippleEffectDrawable.getFinishProgress(ripple) + 0.01f * RippleEffectDrawable.getFinishSpeed(ripple));
                RippleEffectDrawable.setOffset(ripple, RippleEffectDrawable.getOffset(ripple) + 0.01f * RippleEffectDrawable.getFinishSpeed(ripple));
                if (!(RippleEffectDrawable.getFinishProgress(ripple) >= 1.0f)) {
                    break advance;
                }
                ripple.stop();
                if (!debug) {
                    break advance;
                }
            }
            if (ripple.isStarting()) {
                RippleEffectDrawable.setOffset(ripple, RippleEffectDrawable.getOffset(ripple) + 0.01f * RippleEffectDrawable.getStartSpeed(ripple));
                if (debug) {
                    RippleEffectDrawable.setOffset(ripple, RippleEffectDrawable.getOffset(ripple) + 0.01f * RippleEffectDrawable.getSpeed(ripple));
                }
            } else {
                RippleEffectDrawable.setOffset(ripple, RippleEffectDrawable.getOffset(ripple) + 0.01f * RippleEffectDrawable.getSpeed(ripple));
            }
        }
        // Wrap the offset around once it passes the maximum.
        if (RippleEffectDrawable.getOffset(ripple) >= RippleEffectDrawable.getMaxOffset(ripple)) {
            RippleEffectDrawable.setCycleCompleted(ripple, true);
            RippleEffectDrawable.setOffset(ripple, RippleEffectDrawable.getOffset(ripple) - RippleEffectDrawable.getMaxOffset(ripple));
        }
        if (ripple.isRunning()) {
            ripple.scheduleSelf(RippleEffectDrawable.getUpdater(ripple), SystemClock.uptimeMillis() + 16);
        }
        ripple.invalidateSelf();
    }
}
