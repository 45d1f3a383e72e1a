// Stand-in for Lottie's TrimPathContent (obfuscated as v): c() = getStart(), d() = getEnd(),
// e() = getOffset(); each animation's e() = getValue() (start and end in %, offset in degrees).
package com.airbnb.lottie.a.a;

public class v {
    private final Value start;
    private final Value end;
    private final Value offset;

    public v(float start, float end, float offset) {
        this.start = new Value(start);
        this.end = new Value(end);
        this.offset = new Value(offset);
    }

    public Value c() {
        return start;
    }

    public Value d() {
        return end;
    }

    public Value e() {
        return offset;
    }

    /** The current value of one trim animation. */
    public static class Value {
        private final float value;

        Value(float value) {
            this.value = value;
        }

        public Float e() {
            return value;
        }
    }
}
