package com.airbnb.lottie.value;

import android.graphics.PointF;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

/**
 * Data class to represent each key frame in an animation.
 * <p>
 * Every keyframe has a start frame, an end frame and an interpolator.
 * A hold keyframe has no interpolator.
 */
public class Keyframe<T> {
    @Nullable
    private final LottieComposition composition;
    @Nullable
    public final T startValue;
    @Nullable
    public final T endValue;
    @Nullable
    public final Interpolator interpolator;
    public final float startFrame;
    @Nullable
    public Float endFrame;

    /**
     * Float.MIN_VALUE marks a cached progress not yet computed.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public PointF pathCp1 = null;
    public PointF pathCp2 = null;

    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
               @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * A keyframe with no composition covers the whole range: getStartProgress() returns 0 and
     * getEndProgress() returns 1.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    // Whether the given progress lies within this keyframe.
    public boolean containsProgress(@FloatRange(from = 0f, to = 1f) float progress) {
        // The start is inclusive and the end exclusive, so adjacent keyframes don't both match.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    // Progress at which this keyframe starts, computed once.
    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // With start frame 30, composition start frame 0 and 60 frames, this gives 0.5.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    // Progress at which this keyframe ends, computed once.
    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            // A null end frame means the keyframe runs to progress 1.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                float frameSpan = endFrame - startFrame;
                float durationFrames = composition.getDurationFrames();
                // Start progress plus the frame span over the composition's frames; 0.5 + 30 / 60 gives 1.
                endProgress = startProgress + (frameSpan / durationFrames);
            }
        }
        return endProgress;
    }

    // A keyframe without an interpolator holds its value.
    public boolean isStatic() {
        return interpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }
}
