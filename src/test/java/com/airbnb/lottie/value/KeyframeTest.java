/*
 * Checks Lottie keyframes and value callbacks. Keyframe progress is frame position scaled into the
 * composition's frame range, and a static value callback must have a value before it can answer.
 */
package com.airbnb.lottie.value;

import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieComposition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class KeyframeTest {

    @Test
    public void aKeyframeReportsItsProgressRangeFromTheComposition() {
        // Frames 10 to 110 give a span of 100, so frame 35 maps to (35 − 10) / 100 = 0.25 and
        // frame 60 maps to 0.5.
        LottieComposition composition = new LottieComposition(10f, 110f);
        Keyframe<Float> middle = new Keyframe<>(composition, 0f, 1f, new LinearInterpolator(), 35f, 60f);
        assertEquals(0.25f, middle.getStartProgress(), 1e-6f);
        assertEquals(0.5f, middle.getEndProgress(), 1e-6f);
        assertTrue(middle.containsProgress(0.25f));
        // The range includes its start but not its end, so 0.5 belongs to the next keyframe.
        assertFalse(middle.containsProgress(0.5f));
        assertFalse(middle.isStatic());

        // No end frame: the keyframe runs to the end; no interpolator: it holds its value.
        Keyframe<Float> last = new Keyframe<>(composition, 1f, 1f, null, 60f, null);
        // A null end frame gives end progress 1, so 0.75 falls inside the keyframe that starts at
        // 0.5.
        assertEquals(1f, last.getEndProgress(), 0f);
        assertTrue(last.containsProgress(0.75f));
        assertTrue(last.isStatic());
    }

    @Test
    public void aValueCallbackAnswersEachFrameWithItsStaticValue() {
        LottieValueCallback<Float> callback = new LottieValueCallback<>();
        try {
            // With no value set, answering a frame must throw IllegalArgumentException.
            callback.getValueInternal(0f, 60f, 0f, 1f, 0.5f, 0.5f, 0.25f);
            fail("no static value set");
        } catch (IllegalArgumentException expected) {
            // a value must be set or getValue overridden
        }
        // Once value is set, the same call returns it unchanged.
        callback.value = 7f;
        assertEquals(7f, callback.getValueInternal(0f, 60f, 0f, 1f, 0.5f, 0.5f, 0.25f), 0f);
    }
}
