/*
 * Draws a translucent, gradient-filled closed blob whose outline passes through pointCount points
 * spaced evenly around a drifting center. Each point's radius blends between two random radii
 * picked in onSizeChanged, weighted by that point's looping animator, which walks back and forth
 * over evenly spaced fractions. Only the first animator has a listener, and on each of its frames
 * it moves the center through wanderCenter and invalidates, so onDraw reads every animator's
 * current value at once. onSizeChanged must run before the first draw to fill the radii, and
 * onDetachedFromWindow ends the animators.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;

import java.util.ArrayList;
import java.util.List;

public class RoundWaveView extends View {

    float radiusRatio = .75f;
    int pointCount;
    private Paint paint;

    float[] radii;
    float[] targetRadii;
    float[] randoms;
    float[] pointX;
    float[] pointY;
    float phaseOffset;

    float centerX;
    float centerY;
    float maxRadius;
    float moveStep;
    private float angle;

    float[] tangent = new float[2];

    boolean animated;

    float[] steps;
    ValueAnimator[] animators;

    private Path path;

    public RoundWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index: 0 is the point count (default 6) and 1 is whether to
        // animate (default true).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundWaveView);

        pointCount = a.getInt(0, 6);
        animated = a.getBoolean(1, true);

        a.recycle();

        // allocate must run before the loops below, since it sizes steps to pointCount + 1 and
        // creates the animators array.
        allocate(pointCount);

        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        // steps holds pointCount + 1 evenly spaced fractions from 0 to 1; with 3 points they are
        // 0, 1/3, 2/3, 1.
        float step = 1f / pointCount;
        for (int i = 0; i < steps.length; i++) {
            steps[i] = i * step;
        }

        for (int iAnim = 0; iAnim < pointCount; iAnim++) {
            double rand = Math.random();
            // The start index lies in 0..pointCount-1, so a walk never starts at the value 1.
            int offset = (int) (rand * pointCount);

            // Walk back and forth over the steps, bouncing at both ends
            float[] values = new float[pointCount * 2 + 1];
            int dir = 1;
            for (int i = 0; i < values.length; i++) {
                values[i] = steps[offset];

                offset += dir;
                // On leaving the array the direction flips and the index moves back two, so the
                // end value is not repeated; with 3 points and offset 2 the values are 2/3, 1,
                // 2/3, 1/3, 0, 1/3, 2/3.
                if (offset < 0 || offset >= steps.length) {
                    dir *= -1;
                    offset += dir * 2;
                }
            }

            if (iAnim == 0) {
                List<Float> destinations = new ArrayList<>();
                for (float value : values) destinations.add(value);
                Log.d("ContentValues", "DEST " + destinations);
            }

            if (animated) {
                // Each point gets a random duration between 4 and 6 seconds, so the points drift
                // out of step with one another.
                ValueAnimator animator = ValueAnimator.ofFloat(values)
                        .setDuration((long) (Math.random() * 2000 + 4000));
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.start();

                // With one listener, the center moves and the view redraws once per frame of this
                // animator rather than once per point.
                if (iAnim == 0) {
                    animator.addUpdateListener(new WaveUpdateListener(this));
                }

                animators[iAnim] = animator;
                animator.start();
            }
        }

    }

    /**
     * Indexes cyclically: -1 gives the last element and arr.length gives the first; valid for any
     * i from -arr.length upward.
     */
    static float wrappedAt(float[] arr, int i) {
        return arr[(i + arr.length) % arr.length];
    }

    /**
     * Pulls the center's offset from the view middle back by step/maxRadius of itself, then adds a
     * random step of at most moveStep. Once the offset exceeds maxRadius, the pull is larger than
     * any added step, so each call can only reduce it.
     */
    final void wanderCenter() {
        float step = moveStep;

        float maxRadius = this.maxRadius;

        float x = getWidth() / 2;
        float y = getHeight() / 2;

        float dx = centerX - x;
        float dy = centerY - y;
        float rScale = 1f - step / maxRadius;

        // The heading turns by at most plus or minus pi/8 per call, so the drift direction changes
        // gradually.
        double deltaAngle = (Math.random() - .5) * Math.PI / 4;

        angle = (float) (deltaAngle + angle);

        float rScaled = step * (float) Math.random();

        centerX = (float) (x + dx * rScale + Math.cos(angle) * rScaled);
        centerY = (float) (y + dy * rScale + rScaled * Math.sin(angle));
    }

    private void allocate(int points) {
        radii = new float[points];
        targetRadii = new float[points];
        randoms = new float[points];
        pointX = new float[points];
        pointY = new float[points];
        steps = new float[points + 1];
        animators = new ValueAnimator[points];

        // Rotates the whole ring of points by a random angle smaller than one point spacing.
        phaseOffset = (float) (Math.PI * 2 / points * Math.random());
    }

    /**
     * Writes into out the chord between the two neighbours of index, scaled by 0.16. onDraw uses
     * it for Bezier control points, much like a Catmull-Rom spline, so the curve passes smoothly
     * through each point.
     */
    static void computeTangent(float[] x, float[] y, int index, float[] out) {
        float x1 = wrappedAt(x, index + 1);
        float y1 = wrappedAt(y, index + 1);

        float x0 = wrappedAt(x, index - 1);
        float y0 = wrappedAt(y, index - 1);

        float scale = .16f;

        out[0] = (x1 - x0) * scale;
        out[1] = (y1 - y0) * scale;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (animated) {
            // Ending the infinite animators stops their frames once the view is detached.
            for (ValueAnimator animator : animators) animator.end();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < pointCount; i++) {
            float val;
            // Without animation each radius stays at radii[i], and nothing in this class requests
            // a redraw.
            if (animated) val = (Float) animators[i].getAnimatedValue();
            else val = 0;

            // Linear blend: val 0 gives radii[i] and val 1 gives targetRadii[i].
            float radius = radii[i] * (1f - val) + targetRadii[i] * val;
            float angle = (float) (Math.PI * 2 / pointCount * i) + phaseOffset;

            pointX[i] = (float) (centerX + Math.cos(angle) * radius);
            pointY[i] = (float) (centerY + radius * Math.sin(angle));
        }

        path.reset();

        path.moveTo(pointX[0], pointY[0]);

        // Each segment runs from point i to point i + 1; index pointCount wraps to 0, so the last
        // segment closes the shape at the start point.
        for (int iPoint = 0; iPoint < pointCount; iPoint++) {
            float x0 = wrappedAt(pointX, iPoint);
            float y0 = wrappedAt(pointY, iPoint);

            float x1 = wrappedAt(pointX, iPoint + 1);
            float y1 = wrappedAt(pointY, iPoint + 1);

            computeTangent(pointX, pointY, iPoint, tangent);

            float dx0 = tangent[0];
            float dy0 = tangent[1];

            computeTangent(pointX, pointY, iPoint + 1, tangent);

            float dx1 = tangent[0];
            float dy1 = tangent[1];

            // The control points step forward along point i's tangent and back along point i + 1's
            // tangent.
            path.cubicTo(x0 + dx0, y0 + dy0, x1 - dx1, y1 - dy1, x1, y1);
        }

        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Integer division, so an odd short side rounds half down.
        float half = Math.min(w, h) / 2;

        // Radii fall in [r0, half); for a 400 by 600 view, half is 200, r0 is 150 and each radius
        // lies in [150, 200).
        float r0 = radiusRatio * half;
        float ra = half - r0;

        for (int i = 0; i < pointCount; i++) {
            radii[i] = (float) (Math.random() * ra + r0);
            targetRadii[i] = (float) (r0 + ra * Math.random());

            randoms[i] = (float) Math.random();
        }

        // Vertical gradient from the view's top to its bottom, mirrored beyond it; alpha 0x33
        // keeps the fill mostly transparent.
        paint.setShader(new LinearGradient(0f,0f,0f,h, Color.parseColor("#FFD500F9"), Color.parseColor("#FF1DE9B6"), Shader.TileMode.MIRROR));
        paint.setAlpha(0x33);

        // The center restarts at the middle on every size change.
        centerX = w / 2;
        centerY = h / 2;

        // With half 200, maxRadius is about 33.3 and moveStep is 0.05, so wanderCenter shrinks the
        // offset by a factor of 0.9985 per call.
        maxRadius = half / 6f;
        moveStep = half / 4000f;
    }

}
