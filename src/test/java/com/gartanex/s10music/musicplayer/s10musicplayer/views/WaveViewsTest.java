/*
 * Checks two view helpers. RoundWaveView is attached to an activity, laid out at 400x400 and drawn
 * onto a fresh bitmap canvas, and the shadow canvas's path history shows one translucent gradient
 * blob around the centre whose bounds change once animation time has passed. ValueStepper is
 * checked with plain numbers: it moves toward its target in fixed steps, stops exactly on it and
 * does nothing once done.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaveViewsTest {

    @Test
    public void roundWaveViewDrawsAWobblingBlobInsideItself() {
        // The view needs an activity as its context; setContentView attaches it so its animation
        // callbacks can run on the main looper.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The XML attributes are built by hand: five points, with animation switched on.
        RoundWaveView view = new RoundWaveView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aPointCount, "5").addAttribute(R.attr.bAnimated, "true").build());
        activity.setContentView(view);
        // With 400x400 the centre is (200, 200) and half a side is 200, the figures the bounds
        // checks below rely on.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);

        RectF first = drawnBounds(view);
        assertTrue(first.contains(200, 200));
        // Radii lie between 0.75 and 1 of the half side (the curves may bulge a little past them).
        assertTrue(first.width() >= 250 && first.width() <= 440);

        // 1.5 s of looper time lets the animation move the points, so a second draw gives
        // different bounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNotEquals(first, drawnBounds(view));
    }

    private static RectF drawnBounds(View view) {
        // A new canvas for each call keeps the path history down to this one draw, which is why
        // exactly one path is expected.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        assertEquals(1, shadow.getPathPaintHistoryCount());
        Paint paint = shadow.getDrawnPathPaint(0);
        // An alpha of 0x33 out of 0xFF is about 20 % opacity.
        assertEquals(0x33, paint.getAlpha());
        assertTrue(paint.getShader() instanceof LinearGradient);
        RectF bounds = new RectF();
        // With exact set to true the bounds follow the curves themselves, not only their control
        // points.
        shadow.getDrawnPath(0).computeBounds(bounds, true);
        return bounds;
    }

    @Test
    public void valueStepperStepsToItsTargetAndLandsOnIt() {
        // In these numbers the first argument acts as the step and the second as the start: going
        // up 0, 5, 10, then 12 rather than 15, and going down 12, 7, 2, then 0 rather than -3.
        ValueStepper stepper = new ValueStepper(5, 0f);
        stepper.setTarget(12f);
        stepper.advance();
        assertEquals(5f, stepper.getCurrent(), 0f);
        assertFalse(stepper.isDone());
        stepper.advance();
        stepper.advance();
        assertEquals(12f, stepper.getCurrent(), 0f);
        assertTrue(stepper.isDone());
        // Once the stepper is done, another advance leaves it on the target.
        stepper.advance();
        assertEquals(12f, stepper.getCurrent(), 0f);

        stepper.setTarget(0f);
        stepper.advance();
        assertEquals(7f, stepper.getCurrent(), 0f);
        stepper.advance();
        stepper.advance();
        assertEquals(0f, stepper.getCurrent(), 0f);
        assertTrue(stepper.isDone());
    }
}
