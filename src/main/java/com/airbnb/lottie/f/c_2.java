package com.airbnb.lottie.f;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

/**
 * Supplies the value of an animated property for a given frame.
 * <p>
 * By default the static value is returned; subclasses may override
 * {@link #a(b)} to compute the value dynamically.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class c_2<T> {
    @Nullable
    protected T a = null;
    private final b<T> b = new b<>();

    /**
     * Wraps the frame information and passes it to {@link #a(b)}.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T a(
            float startFrame,
            float endFrame,
            T startValueInterpolated,
            T endValueInterpolated,
            float linearKeyframeProgress,
            float scaledKeyframeProgress,
            float overallProgress) {
        // The frame values go through b.a and the result is handed to a(b), which subclasses may
        // override.
        return a(b.a(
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
    public T a(b<T> keyframeInfo) {
        // Without an override a static value must have been set, otherwise every frame throws.
        if (a == null) {
            throw new IllegalArgumentException("You must provide a static value in the constructor , "
                    + "call setValue, or override getValue.");
        }

        return a;
    }
}
