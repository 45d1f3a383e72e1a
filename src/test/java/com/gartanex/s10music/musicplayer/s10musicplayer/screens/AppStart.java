package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.service.ServiceMediaPlayer;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import devicestub.DeviceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as its user does, on the files given to DeviceStub.install. */
public final class AppStart {

    private AppStart() {
    }

    /** SplashActivity, then the MainActivity it opens, once the library has loaded. */
    public static MainActivity fromLauncher() throws InterruptedException {
        DeviceStub.service(ServiceMediaPlayer.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return loaded(Robolectric.buildActivity(MainActivity.class, next).setup().get());
    }

    /** Waits (30 s at most) until the library is read off the UI thread and the loading bar is gone. */
    public static MainActivity loaded(MainActivity main) throws InterruptedException {
        View loading = main.findViewById(R.id.loading_bar);
        idleUntil(() -> loading.getVisibility() != View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main;
    }

    /** Runs the main looper until done holds, 30 s at most, while work goes on off the UI thread. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
