package com.airbnb.lottie.f;

import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.j;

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
        j composition = new j(10f, 110f);
        a_2<Float> middle = new a_2<>(composition, 0f, 1f, new LinearInterpolator(), 35f, 60f);
        assertEquals(0.25f, middle.b(), 1e-6f);
        assertEquals(0.5f, middle.c(), 1e-6f);
        assertTrue(middle.a(0.25f));
        assertFalse(middle.a(0.5f));
        assertFalse(middle.d());

        // No end frame: the keyframe runs to the end; no interpolator: it holds its value.
        a_2<Float> last = new a_2<>(composition, 1f, 1f, null, 60f, null);
        assertEquals(1f, last.c(), 0f);
        assertTrue(last.a(0.75f));
        assertTrue(last.d());
    }

    @Test
    public void aValueCallbackAnswersEachFrameWithItsStaticValue() {
        c_2<Float> callback = new c_2<>();
        try {
            callback.a(0f, 60f, 0f, 1f, 0.5f, 0.5f, 0.25f);
            fail("no static value set");
        } catch (IllegalArgumentException expected) {
            // a value must be set or a(b) overridden
        }
        callback.a = 7f;
        assertEquals(7f, callback.a(0f, 60f, 0f, 1f, 0.5f, 0.5f, 0.25f), 0f);
    }
}
