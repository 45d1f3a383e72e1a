/*
 * Draws an equaliser of vertical bars. onDraw lazily builds one ValueStepper per bar at rest
 * height. While animating, it gives each finished bar a new random target, advances every bar and
 * paints it up from the bottom edge. It keeps requesting animation frames while animating or while
 * any bar is still moving, so a smooth stop plays out before redrawing ends. Setters that change
 * the bar count or speed drop the steppers so that the next draw rebuilds them.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * "Now playing" equaliser: a row of bars whose heights move toward random targets while it is
 * animating, each bar stepped by a ValueStepper; when stopped the bars sink to their rest height.
 */
public class AVLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private int blockNumber = 5;
    private float blockSpacing;
    private int speed = 3;
    private ValueStepper[] bars;
    private boolean animating;

    public AVLoadingView(Context context) {
        super(context);
    }

    public AVLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setBlockNumber(int blockNumber) {
        this.blockNumber = blockNumber;
        // Clearing bars makes onDraw recreate the steppers with the new count at rest height.
        bars = null;
        invalidate();
    }

    public void setBlockSpacing(float blockSpacing) {
        this.blockSpacing = blockSpacing;
        invalidate();
    }

    public void setSpeed(int speed) {
        this.speed = speed;
        bars = null;
        invalidate();
    }

    /**
     * smooth false jumps the bars at once instead of stepping them there.
     */
    public void startAnimating(boolean smooth) {
        animating = true;
        // A non-smooth start drops the steppers, so the next draw rebuilds them at rest height
        // before they get random targets.
        if (!smooth) bars = null;
        invalidate();
    }

    public void stopAnimating(boolean smooth) {
        animating = false;
        if (bars != null) {
            for (ValueStepper bar : bars) {
                // With no steppers yet there is nothing to reset, because onDraw builds them at
                // rest height anyway.
                if (smooth) bar.setTarget(restHeight());
                else bar.setCurrent(restHeight());
            }
        }
        invalidate();
    }

    /**
     * A quarter of the view height: a 200 px view rests its bars at 50 px.
     */
    private float restHeight() {
        return getHeight() / 4f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        // Skips drawing before layout (height 0) or with no bars, which also keeps the width
        // division below from dividing by zero.
        if (blockNumber <= 0 || height == 0) return;
        if (bars == null || bars.length != blockNumber) {
            bars = new ValueStepper[blockNumber];
            for (int i = 0; i < blockNumber; i++) {
                bars[i] = new ValueStepper(speed, restHeight());
                bars[i].setCurrent(restHeight());
            }
        }
        // Bar width: a 100 px view with 5 bars and 5 px spacing gives (100 − 20) / 5 = 16, and bar
        // i starts at i × 21.
        float width = (getWidth() - blockSpacing * (blockNumber - 1)) / blockNumber;
        boolean moving = false;
        for (int i = 0; i < blockNumber; i++) {
            ValueStepper bar = bars[i];
            if (animating && bar.isDone()) {
                // The new target lies between rest and full height: in a 200 px view, 50 + r × 150
                // for r in [0, 1).
                bar.setTarget(restHeight() + random.nextFloat() * (height - restHeight()));
            }
            bar.advance();
            moving |= !bar.isDone();
            float left = i * (width + blockSpacing);
            canvas.drawRect(left, height - bar.getCurrent(), left + width, height, paint);
        }
        // Schedules the next frame only while there is motion left to show.
        if (animating || moving) postInvalidateOnAnimation();
    }
}
