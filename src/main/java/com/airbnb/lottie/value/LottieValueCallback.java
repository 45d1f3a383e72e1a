package com.airbnb.lottie.value;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

/**
 * Supplies the value of an animated property for a given frame.
 * <p>
 * By default the static value is returned; subclasses may override
 * {@link #getValue(LottieFrameInfo)} to compute the value dynamically.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LottieValueCallback<T> {
    @Nullable
    protected T value = null;
    private final LottieFrameInfo<T> frameInfo = new LottieFrameInfo<>();

    /**
     * Wraps the frame information and passes it to {@link #getValue(LottieFrameInfo)}.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T getValueInternal(
            float startFrame,
            float endFrame,
            T startValueInterpolated,
            T endValueInterpolated,
            float linearKeyframeProgress,
            float scaledKeyframeProgress,
            float overallProgress) {
        // The frame values go through frameInfo.set and the result is handed to getValue, which
        // subclasses may override.
        return getValue(frameInfo.set(
                startFrame,
                endFrame,
                startValueInterpolated,
                endValueInterpolated,
                linearKeyframeProgress,
                scaledKeyframeProgress,
                overallProgress
        ));
    }

    /**
     * Override this to dynamically control a property as an animation is running.
     *
     * @param keyframeInfo Information about the animation at the current frame.
     */
    public T getValue(LottieFrameInfo<T> keyframeInfo) {
        // Without an override a static value must have been set, otherwise every frame throws.
        if (value == null) {
            throw new IllegalArgumentException("You must provide a static value in the constructor , "
                    + "call setValue, or override getValue.");
        }

        return value;
    }
}
