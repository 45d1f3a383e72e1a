/*
 * Draws concentric rings or discs that grow from startRadius out to half the smaller side of the
 * bounds, each ring a fixed step of progress behind the next. start schedules the updater task 16
 * ms ahead, and draw reads the shared state (offset, finishProgress, cycleCompleted) that the
 * package-private accessors expose. The colour index advances once per completed cycle. An
 * optional fade-in scales alpha while starting, and an optional exit fade scales it while
 * finishing. stop either ends at once or, with exitFade, first only enters the finishing state.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.Interpolator;

/**
 * An endless progress drawable: rings that grow from the centre to the edge, one per
 * {@code duration} part of a turn, coloured in turn from {@code colors}. Advanced by
 * {@link RippleFrameTask} every 16 ms while running.
 */
class RippleEffectDrawable extends Drawable implements Animatable {
    final DialogHost owner;
    private final Interpolator interpolator;
    private final int rings;
    private final int[] colors;
    private final float strokeWidth;
    private final float startRadius;
    private final float startAlpha;
    private final float endAlpha;
    private final boolean fadeIn;
    private final boolean exitFade;
    private final boolean clipToBounds;
    private final Drawable background;
    private final float fadeSpeed;
    private final float maxOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable updater = new RippleFrameTask(this);
    private boolean running;
    private boolean starting;
    private boolean finishing;
    private boolean cycleCompleted;
    private float offset;
    private float finishProgress;
    private int colorIndex;
    private int alpha = 255;

    RippleEffectDrawable(DialogHost owner, Interpolator interpolator, int duration, int fadeDuration, int[] colors, float maxRadius, float startRadius, float startAlpha, float endAlpha, boolean fadeIn, boolean exitFade, boolean clipToBounds, Drawable background, boolean ripple) {
        this.owner = owner;
        this.interpolator = interpolator;
        // The duration argument becomes the ring count, clamped to at least 1 so that maxOffset =
        // 1 / rings never divides by zero. Duration 4 gives four rings spaced 0.25 apart in
        // progress.
        this.rings = Math.max(1, duration);
        // A null or empty array falls back to one built-in colour, so the modulo arithmetic on
        // colors.length in draw always has a non-zero divisor.
        this.colors = colors == null || colors.length == 0 ? new int[]{-13388315} : colors;
        this.strokeWidth = maxRadius;
        this.startRadius = startRadius;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.fadeIn = fadeIn;
        this.exitFade = exitFade;
        this.clipToBounds = clipToBounds;
        this.background = background;
        // fadeDuration 8 gives a fadeSpeed of 0.5. Zero or negative durations clamp to 1, giving
        // 4.
        this.fadeSpeed = 4f / Math.max(1, fadeDuration);
        this.maxOffset = 1f / this.rings;
        // ripple true fills discs, false strokes rings. Either way the stroke width is the
        // maxRadius argument.
        paint.setStyle(ripple ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(maxRadius);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.save();
        if (clipToBounds) {
            canvas.clipRect(bounds);
        }
        if (background != null) {
            background.setBounds(bounds);
            background.draw(canvas);
        }
        // A cycle flagged complete is consumed on the next draw. It ends the starting fade and
        // moves to the next colour, wrapping: with three colours, index 2 becomes 0.
        if (cycleCompleted) {
            cycleCompleted = false;
            starting = false;
            colorIndex = (colorIndex + 1) % colors.length;
        }
        float fade = 1f;
        // Fade-in ramps with offset over the first ring step: maxOffset 0.25 and offset 0.1 give
        // 0.4. Fade-out is 1 − finishProgress, floored at 0.
        if (starting) {
            fade = Math.min(1f, offset / maxOffset);
        } else if (finishing) {
            fade = Math.max(0f, 1f - finishProgress);
        }
        float outer = Math.min(bounds.width(), bounds.height()) / 2f;
        for (int i = 0; i < rings; i++) {
            // Ring i sits i steps ahead of the current offset. With 4 rings and offset 0.1,
            // progress is 0.1, 0.35, 0.6 and 0.85. The radius and the clamped alpha are then
            // interpolated from that progress.
            float progress = i * maxOffset + offset;
            float radius = startRadius + interpolator.getInterpolation(progress) * (outer - startRadius);
            float ringAlpha = Math.max(0f, Math.min(1f, startAlpha + (endAlpha - startAlpha) * progress));
            // Keeps the index non-negative: colorIndex 0, ring 1 and 3 colours give ((−1 % 3) + 3)
            // % 3 = 2, so each outer ring shows an earlier colour.
            paint.setColor(colors[((colorIndex - i) % colors.length + colors.length) % colors.length]);
            // Final alpha is the drawable alpha times the ring's own alpha times the fade,
            // truncated to an int.
            paint.setAlpha((int) (alpha * ringAlpha * fade));
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.max(0f, radius), paint);
        }
        canvas.restore();
    }

    @Override
    public void start() {
        // A repeated start is ignored. Otherwise all progress is reset, and the start fade is used
        // only when built with fadeIn.
        if (running) {
            return;
        }
        running = true;
        starting = fadeIn;
        finishing = false;
        finishProgress = 0f;
        offset = 0f;
        scheduleSelf(updater, SystemClock.uptimeMillis() + 16);
        invalidateSelf();
    }

    /** Stops at once, or first fades the rings out when built with an exit fade. */
    @Override
    public void stop() {
        if (!running) {
            return;
        }
        // The first stop with exitFade only switches to finishing and leaves the updater
        // scheduled. A later stop while already finishing falls through and stops for real.
        if (exitFade && !finishing) {
            finishing = true;
            finishProgress = 0f;
            return;
        }
        running = false;
        finishing = false;
        // Removes the pending updater so no more frames are scheduled.
        unscheduleSelf(updater);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public boolean isStarting() {
        return starting;
    }

    public boolean isFinishing() {
        return finishing;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    float getOffset() {
        return offset;
    }

    void setOffset(float offset) {
        this.offset = offset;
    }

    float getFinishProgress() {
        return finishProgress;
    }

    void setFinishProgress(float finishProgress) {
        this.finishProgress = finishProgress;
    }

    /**
     * Base speed is the constant 1, while the start and finish speeds both use fadeSpeed.
     */
    float getSpeed() {
        return 1f;
    }

    float getStartSpeed() {
        return fadeSpeed;
    }

    float getFinishSpeed() {
        return fadeSpeed;
    }

    float getMaxOffset() {
        return maxOffset;
    }

    void setCycleCompleted(boolean completed) {
        cycleCompleted = completed;
    }

    Runnable getUpdater() {
        return updater;
    }
}
