// Stand-in for Lottie's LottieFrameInfo (obfuscated as b): a(...) = set(...), storing the frame
// values and returning itself.
package com.airbnb.lottie.f;

public class b<T> {
    private float startFrame;
    private float endFrame;
    private T startValue;
    private T endValue;
    private float linearKeyframeProgress;
    private float interpolatedKeyframeProgress;
    private float overallProgress;

    public b<T> a(float startFrame, float endFrame, T startValue, T endValue,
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
