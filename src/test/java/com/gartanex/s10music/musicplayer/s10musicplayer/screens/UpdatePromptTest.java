/*
 * Launches the app through its splash screen with a chosen UpdateInfo set on AdController, then
 * checks the update dialog the main screen shows and, separately, the feedback mail that
 * FeedbackSender starts. Every test goes through start, which sets the static update info,
 * installs the one fixture track with DeviceStub and launches the app. prompt then finds the
 * UpdateDialog still on screen, and click taps one of its views and runs the queued main-looper
 * work. The update info is static state shared across tests, so noUpdate clears it after each one.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.ads.AdController;
import com.gartanex.s10music.musicplayer.s10musicplayer.ads.UpdateInfo;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.UpdateDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import devicestub.AudioFixtures;
import devicestub.DeviceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update prompt the ad layer's UpdateInfo brings up on the main screen, and the feedback e-mail. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    /**
     * One fixture track, made once for the whole class, so every launch has a library to show.
     */
    private static File song;

    @BeforeClass
    public static void makeAudio() throws Exception {
        // A real 1-second mp3 tagged "Tide" by "Ana Reis" in a fresh temp directory, written
        // before any test runs.
        song = AudioFixtures.make(Files.createTempDirectory("update").toFile(), "tide.mp3", "Tide", "Ana Reis", "Harbour", 1);
    }

    /**
     * The update info lives in a static field, so without this reset a test would inherit the
     * update set by the one before it.
     */
    @After
    public void noUpdate() {
        AdController.setUpdateInfo(null);
    }

    /** SplashActivity, then the MainActivity it opens, with the ad layer reporting this update. */
    private MainActivity start(UpdateInfo info) throws InterruptedException {
        // The update info is set before the launch, and the library is installed before it too, so
        // both are in place when the screens come up.
        AdController.setUpdateInfo(info);
        DeviceStub.install(song);
        return AppStart.fromLauncher();
    }

    private static UpdateDialog prompt() {
        // getShownDialogs also returns dialogs that were dismissed, for example the one from the
        // first launch in the cancel test, so only one still showing counts; with none it gives
        // null, which the no-prompt test asserts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateDialog && dialog.isShowing()) {
                return (UpdateDialog) dialog;
            }
        }
        return null;
    }

    private static void click(Dialog dialog, int id) {
        // The click only posts some of its work, such as a dismiss or an activity start, so the
        // main looper is run dry before the caller asserts.
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewerVersionIsOfferedAndUpdateOpensTheStore() throws Exception {
        // In these tests the second UpdateInfo argument turns the prompt on or off (0 is the
        // "inactive" case), and 8 counts as the installed version, so 9 is newer; the third
        // argument false makes the update optional.
        MainActivity main = start(new UpdateInfo(9, 1, false, "Version 9 is out"));
        UpdateDialog dialog = prompt();
        assertEquals("Version 9 is out", ((TextView) dialog.findViewById(R.id.txt_des)).getText().toString());
        // A dialog that is not cancelable cannot be closed with back or by touching outside, so
        // the user must pick one of its two buttons.
        assertFalse(shadowOf(dialog).isCancelable());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + main.getPackageName()));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "store.example";
        app.activityInfo.name = "store.example.Details";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(store, app);
        // Drains the activities started during launch, MainActivity among them, so the next
        // started activity read after the click is the one the click started.
        while (shadowOf(main).getNextStartedActivity() != null) { }

        click(dialog, R.id.txt_update);
        // Only the data uri is compared, so the intent's other fields may differ.
        assertEquals(store.getData(), shadowOf(main).getNextStartedActivity().getData());
        assertFalse(dialog.isShowing());
        // An optional update leaves the main screen running after the store opens.
        assertFalse(main.isFinishing());
    }

    @Test
    public void cancelClosesAnOptionalUpdateAndLeavesTheAppOnAForcedOne() throws Exception {
        MainActivity main = start(new UpdateInfo(10, 1, false, "optional"));
        UpdateDialog dialog = prompt();
        click(dialog, R.id.txt_cancel);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // A second launch in the same test gives a new MainActivity and a new dialog; prompt skips
        // the first dialog because it is no longer showing.
        main = start(new UpdateInfo(10, 1, true, "forced"));
        dialog = prompt();
        click(dialog, R.id.txt_cancel);
        assertFalse(dialog.isShowing());
        // A forced update that is cancelled finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void noPromptForTheCurrentVersionOrAnInactiveUpdate() throws Exception {
        // Version 8 with an active flag gives no prompt, and a newer version 9 with flag 0 gives
        // none either; each case is checked right after its own launch.
        start(new UpdateInfo(8, 1, true, "same"));
        assertNull(prompt());
        start(new UpdateInfo(9, 0, true, "inactive"));
        assertNull(prompt());
    }

    @Test
    public void feedbackIsMailedWithTheAppNameAndVersion() throws Exception {
        // null means no update, so no dialog gets in the way of the feedback call.
        MainActivity main = start(null);
        while (shadowOf(main).getNextStartedActivity() != null) { }

        // a is called with 4f and the user's message; only the intent it starts is checked.
        new FeedbackSender(main).a(4f, "Lovely player");
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(main.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body must match exactly: the message, a blank line, "App Version: 1.0 : ", then two
        // line breaks, so any change to that format breaks this test.
        assertEquals("Lovely player\n\nApp Version: 1.0 : \n\n", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
