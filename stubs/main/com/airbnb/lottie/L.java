// Stand-in for Lottie's trace helper L (beginSection, endSection).
// Tracing is off, as in the library by default, so both do nothing.
package com.airbnb.lottie;

public final class L {
    private L() {
    }

    public static void beginSection(String section) {
    }

    public static float endSection(String section) {
        return 0f;
    }
}
