// Stand-in for Lottie's LottieFrameInfo: set(...) stores the frame values and returns itself.
package com.airbnb.lottie.value;

/**
 * Lottie's class has a getter for each value; this stub only stores them.
 */
public class LottieFrameInfo<T> {
    private float startFrame;
    private float endFrame;
    private T startValue;
    private T endValue;
    private float linearKeyframeProgress;
    private float interpolatedKeyframeProgress;
    private float overallProgress;

    public LottieFrameInfo<T> set(float startFrame, float endFrame, T startValue, T endValue,
                  float linearKeyframeProgress, float interpolatedKeyframeProgress,
                  float overallProgress) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startValue = startValue;
        this.endValue = endValue;
        this.linearKeyframeProgress = linearKeyframeProgress;
        this.interpolatedKeyframeProgress = interpolatedKeyframeProgress;
        this.overallProgress = overallProgress;
        return this;
    }
}
