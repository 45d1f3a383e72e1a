/*
 * Paints a striped bar: draw divides the shape's width equally among the colours and fills one
 * strip per colour, centred vertically at the stroke's height.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

/**
 * A horizontal bar of the stroke's height, split into equal parts, one per colour.
 */
class ColorsShape extends Shape {
    private final float strokeWidth;
    private final int[] colors;

    ColorsShape(float strokeWidth, int[] colors) {
        this.strokeWidth = strokeWidth;
        this.colors = colors;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Width over colour count as a float. For example, width 300 with three colours gives
        // parts of 100, so the strips span 0–100, 100–200 and 200–300.
        float part = getWidth() / colors.length;
        // Centres the stripe vertically: height 20 with stroke 4 gives top 8, so each strip covers
        // 8 to 12.
        float top = (getHeight() - strokeWidth) / 2f;
        paint.setStrokeWidth(strokeWidth);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i * part, top, (i + 1) * part, top + strokeWidth, paint);
        }
    }
}
