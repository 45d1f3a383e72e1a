// Stand-in for Lottie's TrimPathContent: getStart(), getEnd() and getOffset(), each animation's
// getValue() giving start and end in % and the offset in degrees.
package com.airbnb.lottie.animation.content;

public class TrimPathContent {
    private final Value start;
    private final Value end;
    private final Value offset;

    public TrimPathContent(float start, float end, float offset) {
        this.start = new Value(start);
        this.end = new Value(end);
        this.offset = new Value(offset);
    }

    public Value getStart() {
        return start;
    }

    public Value getEnd() {
        return end;
    }

    public Value getOffset() {
        return offset;
    }

    /** The current value of one trim animation. */
    public static class Value {
        private final float value;

        Value(float value) {
            this.value = value;
        }

        public Float getValue() {
            return value;
        }
    }
}
