// Stand-in for Lottie's trace helper L (obfuscated as d_2): b() = beginSection, c() = endSection.
// Tracing is off, as in the library by default, so both do nothing.
package com.airbnb.lottie;

public final class d_2 {
    private d_2() {
    }

    public static void b(String section) {
    }

    public static float c(String section) {
        return 0f;
    }
}
