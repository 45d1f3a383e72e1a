// Stand-in for Lottie's MiscUtils: floorMod(value, length), in [0, length).
package com.airbnb.lottie.utils;

public final class MiscUtils {
    private MiscUtils() {
    }

    public static float floorMod(float value, float length) {
        return (float) (value - length * Math.floor(value / length));
    }
}
