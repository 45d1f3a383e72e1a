// Stand-in for Lottie's composition (LottieComposition, obfuscated as j): only the frame range
// that keyframes read. d() = getStartFrame(), k() = getDurationFrames().
package com.airbnb.lottie;

public class j {
    private final float startFrame;
    private final float endFrame;

    public j(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float d() {
        return startFrame;
    }

    public float k() {
        return endFrame - startFrame;
    }
}
