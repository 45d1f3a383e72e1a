// Stand-in for Lottie's MiscUtils (obfuscated as e_2): a(value, length) = floorMod, in [0, length).
package com.airbnb.lottie.e;

public final class e_2 {
    private e_2() {
    }

    public static float a(float value, float length) {
        return (float) (value - length * Math.floor(value / length));
    }
}
