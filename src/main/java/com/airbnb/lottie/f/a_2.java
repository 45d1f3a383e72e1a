package com.airbnb.lottie.f;

import android.graphics.PointF;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.view.animation.Interpolator;

import com.airbnb.lottie.j;

/**
 * Data class to represent each key frame in an animation.
 * <p>
 * Every keyframe has a start frame, an end frame and an interpolator.
 * A hold keyframe has no interpolator.
 */
public class a_2<T> {
    @Nullable
    private final j h;
    @Nullable
    public final T a;
    @Nullable
    public final T b;
    @Nullable
    public final Interpolator c;
    public final float d;
    @Nullable
    public Float e;

    /**
     * Float.MIN_VALUE marks a cached progress not yet computed.
     */
    private float i = Float.MIN_VALUE;
    private float j = Float.MIN_VALUE;

    public PointF f = null;
    public PointF g = null;

    public a_2(j composition, @Nullable T startValue, @Nullable T endValue,
               @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.h = composition;
        this.a = startValue;
        this.b = endValue;
        this.c = interpolator;
        this.d = startFrame;
        this.e = endFrame;
    }

    /**
     * A keyframe with no composition covers the whole range: b() returns 0 and c() returns 1.
     */
    public a_2(T value) {
        this.h = null;
        this.a = value;
        this.b = value;
        this.c = null;
        this.d = Float.MIN_VALUE;
        this.e = Float.MAX_VALUE;
    }

    // Whether the given progress lies within this keyframe.
    public boolean a(@FloatRange(from = 0f, to = 1f) float progress) {
        // The start is inclusive and the end exclusive, so adjacent keyframes don't both match.
        return progress >= b() && progress < c();
    }

    // Progress at which this keyframe starts, computed once.
    public float b() {
        if (h == null) {
            return 0f;
        }
        if (i == Float.MIN_VALUE) {
            // With start frame 30, h.d() 0 and h.k() 60, this gives 0.5.
            i = (d - h.d()) / h.k();
        }
        return i;
    }

    // Progress at which this keyframe ends, computed once.
    public float c() {
        if (h == null) {
            return 1f;
        }
        if (j == Float.MIN_VALUE) {
            // A null end frame means the keyframe runs to progress 1.
            if (e == null) {
                j = 1f;
            } else {
                float startProgress = b();
                float endValueRange = e - d;
                float durationFrames = h.k();
                // Start progress plus the frame span over h.k(); 0.5 + 30 / 60 gives 1.
                j = startProgress + (endValueRange / durationFrames);
            }
        }
        return j;
    }

    // A keyframe without an interpolator holds its value.
    public boolean d() {
        return c == null;
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + a +
                ", endValue=" + b +
                ", startFrame=" + d +
                ", endFrame=" + e +
                ", interpolator=" + c +
                '}';
    }
}
