/*
 * Exercises TrimActivity, the first trim editor, under Robolectric on a twenty-second fixture.
 * Tests open it and wait until its info text is filled and a player exists. They then move the
 * markers with synthetic touch events, or set marker fields directly, and check the selection
 * times, drawn waveform lines, playback bounds, call handling and the save path with its refusals,
 * permission prompt, low-space dialog and overwrite confirmation. drag, drawFrames and save each
 * idle the main looper themselves, so posted handlers and timers run before the assertions that
 * follow.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorsalia.ffmpeg.servicestart;
import com.dorsalia.ffmpeg.waveformseekbar.MarkerView;
import com.dorsalia.ffmpeg.waveformseekbar.WaveformView;
import com.gartanex.s10music.musicplayer.s10musicplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import devicestub.AudioFixtures;
import devicestub.DeviceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrimActivityTest {
    private File song;

    @Before
    public void setUp() {
        // A 20-second fixture makes the default 15-second selection end well before the file does.
        song = AudioFixtures.make(new File(Environment.getExternalStorageDirectory(), "Music"),
                "tone.mp3", "Tone", "Someone", "Tones", 20);
        DeviceStub.install(song);
        // 100000 available blocks keeps saving on the normal path;
        // lowSpaceOpensTheStorageSettingsInsteadOfCutting re-registers 5000 to reach the other
        // branch.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    /** Opens the editor on the song and waits until it is decoded and the player is ready. */
    private TrimActivity openEditor() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrimActivity.class)
                .putExtra("song_path", song.getAbsolutePath());
        TrimActivity editor = Robolectric.buildActivity(TrimActivity.class, intent).setup().get();
        TextView info = editor.findViewById(R.id.info);
        // A non-empty info line is the sign that decoding finished, since the editor fills it in
        // with the format, rate, bitrate and length.
        AppStart.idleUntil(() -> info.getText().length() > 0 && editor.player != null);
        return editor;
    }

    private static void drag(View view, float from, float to) {
        // All three events share this down time; the move and up are stamped 50 and 100 ms later
        // at y=10, in the view's own coordinates.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 10, 0));
        // 300 ms of looper time lets handlers posted by the drag, such as the 100 ms timer, run
        // before callers assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The screen's part: lets the time pass and draws the waveform at every frame meanwhile. */
    private static void drawFrames(WaveformView waveform, int millis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888));
        // Advances in 20 ms steps and draws after each one, so 1000 ms gives 50 frames; playback
        // code driven by drawing gets called as on a real screen.
        for (int t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            waveform.draw(canvas);
        }
    }

    @Test
    public void decodesTheSongWithProgressAndDrawsItsWaveform() throws Exception {
        TrimActivity editor = openEditor();
        WaveformView waveform = editor.findViewById(R.id.waveform);

        // A progress value above zero shows the decoder reported progress while it ran, even
        // though the dialog is closed by now.
        assertTrue(editor.progressDialog.getProgress() > 0);
        assertFalse(editor.progressDialog.isShowing());
        String[] info = ((TextView) editor.findViewById(R.id.info)).getText().toString().split(", ");
        // The info text is split on ", " into format, sample rate, bitrate and a duration ending
        // in " seconds".
        assertEquals("mp3 44100 Hz 64 kbps", info[0] + " " + info[1] + " " + info[2]);
        assertEquals(20.0, Double.parseDouble(info[3].replace(" seconds", "")), 0.1);
        assertTrue(waveform.hasSoundFile());
        // The first 15 seconds are selected.
        assertEquals("0", editor.startTimeText);
        assertEquals(15000, Long.parseLong(editor.endTimeText), 100);
        // The end marker's pixel position equals 15 seconds converted with the waveform's own
        // scale.
        assertEquals(waveform.secondsToPixels(15.0), waveform.getEnd());
        // One line a pixel, as high as the sound is loud, in the selection's colour inside it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888));
        waveform.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        // getDrawnLine takes the index of the drawn line; with one line per pixel, index 10 falls
        // inside the selection starting at 0.
        ShadowCanvas.LinePaintHistoryEvent inside = drawn.getDrawnLine(10);
        assertEquals(Color.parseColor("#0DE6FE"), inside.paint.getColor());
        // The line must cover over a quarter of the view height, so the fixture's tone is drawn as
        // loud.
        assertTrue(inside.stopY - inside.startY > waveform.getHeight() / 4);
        assertEquals(Color.GRAY, drawn.getDrawnLine(waveform.getEnd() + 10).paint.getColor());
    }

    @Test
    public void aSongOfATypeTheEditorCannotReadSaysSo() throws Exception {
        File other = AudioFixtures.make(song.getParentFile(), "tone.mka", "Other", "Someone", "Tones", 5);
        DeviceStub.scan(other);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrimActivity.class)
                .putExtra("song_path", other.getAbsolutePath());
        TrimActivity editor = Robolectric.buildActivity(TrimActivity.class, intent).setup().get();

        // The progress dialog is an alert dialog too; the error is the one shown after it.
        AppStart.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != editor.progressDialog);
        assertFalse(editor.progressDialog.isShowing());
        assertEquals("There appears to be some issue with this audio. Please check.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aRecordingMadeFromTheEditorIsLoadedIntoIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrimActivity.class)
                .putExtra("song_path", "record");
        TrimActivity editor = Robolectric.buildActivity(TrimActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult recorder = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, recorder.intent.getAction());
        File recording = AudioFixtures.make(new File(Environment.getExternalStorageDirectory(), "Recordings"),
                "voice.mp3", "Voice", "Me", "Recordings", 5);
        Uri row = DeviceStub.scan(recording);

        // The recorder's answer carries the MediaStore row of the scanned recording as its data
        // URI.
        shadowOf(editor).receiveResult(recorder.intent, Activity.RESULT_OK, new Intent().setData(row));
        TextView info = editor.findViewById(R.id.info);
        AppStart.idleUntil(() -> info.getText().length() > 0 && editor.player != null);

        assertTrue(((WaveformView) editor.findViewById(R.id.waveform)).hasSoundFile());
        assertEquals(5.0, Double.parseDouble(info.getText().toString().split(", ")[3].replace(" seconds", "")), 0.1);
        // The editor resolves the returned content URI back to the recording's file path before
        // loading it.
        assertEquals(recording.getAbsolutePath(), editor.audioPath);
    }

    @Test
    public void draggingTheEndMarkerChangesTheSelectionTimes() throws Exception {
        TrimActivity editor = openEditor();
        WaveformView waveform = editor.findViewById(R.id.waveform);
        int end = editor.endPos;

        // Moving from x=200 to x=150 drags the end marker 50 pixels left.
        drag(editor.findViewById(R.id.endmarker), 200, 150);

        assertEquals(end - 50, editor.endPos);
        assertEquals("0", editor.startTimeText);
        // Both sides are compared in tens of milliseconds with a tolerance of 1, allowing for
        // rounding between pixels and the text.
        assertEquals(waveform.pixelsToMillisecs(end - 50) / 10, Long.parseLong(editor.endTimeText) / 10, 1);
        // The 100 ms timer keeps the end in seconds.
        assertEquals(Long.parseLong(editor.endTimeText) / 1000.0, editor.endSeconds, 0.001);
    }

    @Test
    public void playRunsFromTheStartToTheEndMarkerAndPausesOnACall() throws Exception {
        TrimActivity editor = openEditor();
        WaveformView waveform = editor.findViewById(R.id.waveform);
        MarkerView start = editor.findViewById(R.id.startmarker);
        // Converts 2 s to pixels with the waveform's own scale, so the drag stays correct whatever
        // zoom the editor chose.
        int twoSeconds = waveform.secondsToPixels(2.0);
        // Dragging the start marker moves the whole selection: 2 s to 17 s; then the end to 5 s.
        drag(start, 0, twoSeconds);
        // The end is dragged left by the gap between its current position and 5 s; with the end at
        // 17 s, that gap is the pixel width of 12 s.
        drag(editor.findViewById(R.id.endmarker), 300, 300 - (editor.endPos - waveform.secondsToPixels(5.0)));
        assertEquals(2000, Long.parseLong(editor.startTimeText), 100);
        assertEquals(5000, Long.parseLong(editor.endTimeText), 100);

        editor.findViewById(R.id.play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.player.isPlaying());
        TextView word = editor.findViewById(R.id.txt_trim_play);
        assertEquals("Pause", word.getText().toString());
        // Playback starts at the start marker, within 30 ms.
        assertEquals(waveform.pixelsToMillisecs(editor.startPos), editor.player.getCurrentPosition(), 30);

        // One second into a three-second selection, the player is still running.
        drawFrames(waveform, 1000);
        assertTrue(editor.player.isPlaying());
        // A call pauses it, and it goes on once the call is over.
        TelephonyManager phone = (TelephonyManager) editor.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.player.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.player.isPlaying());
        // Four more seconds pass the 5 s end marker, so the editor has stopped the player by now,
        // within 100 ms of the marker.
        drawFrames(waveform, 4000);
        assertFalse(editor.player.isPlaying());
        assertEquals(waveform.pixelsToMillisecs(editor.endPos), editor.player.getCurrentPosition(), 100);
        assertEquals("Play", word.getText().toString());
    }

    /** Clicks save, fills the name in and clicks OK with the type "music". */
    private static void save(TrimActivity editor, String name) {
        // Clicking the trim layout opens the save dialog; the spinner is left at its default
        // position.
        editor.findViewById(R.id.trim_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.merge_filename)).setText(name);
        dialog.findViewById(R.id.merge_ok).performClick();
        // Idling runs whatever the OK click posted, so callers can read toasts, dialogs and
        // started services at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anEmptyNameAndAStartAfterTheEndAreRefused() throws Exception {
        TrimActivity editor = openEditor();

        // A name of only spaces counts as empty: a toast appears and no cut service starts.
        save(editor, "  ");
        assertEquals(editor.getString(R.string.filename_input_alert), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedService());

        editor.saveDialog.dismiss();
        // The start is set 10 pixels past the end and markerKeyUp runs before save is clicked,
        // without any drag.
        editor.startPos = editor.endPos + 10;
        editor.markerKeyUp();
        editor.findViewById(R.id.trim_layout).performClick();
        assertEquals(editor.getString(R.string.start_greater_end_time), ShadowToast.getTextOfLatestToast());
        // With start after end, the save dialog is not shown again; only the toast appears.
        assertFalse(editor.saveDialog.isShowing());
    }

    @Test
    public void savingARingtoneAfterARefusalAsksForStorageAgain() throws Exception {
        String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Permission denied with rationale enabled puts the editor in the state of a user who
        // refused once before.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(write);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(write, true);
        TrimActivity editor = openEditor();

        editor.findViewById(R.id.trim_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.merge_filename)).setText("ring");
        ((Spinner) dialog.findViewById(R.id.select_type)).setSelection(1, false);
        dialog.findViewById(R.id.merge_ok).performClick();

        ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(141, asked.requestCode);
        assertEquals(write, asked.requestedPermissions[0]);
        // Granted this time: the cut is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(write);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(write, false);
        // Robolectric does not deliver permission results by itself, so the grant callback is
        // invoked by hand with the same request code.
        editor.onRequestPermissionsResult(141, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("ring", shadowOf(editor).getNextStartedService().getStringExtra("song_name"));
    }

    @Test
    public void lowSpaceOpensTheStorageSettingsInsteadOfCutting() throws Exception {
        // 5000 available blocks instead of 100000 sends saving to the low-space dialog.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 5000, 5000);
        TrimActivity editor = openEditor();

        save(editor, "small");
        Dialog lowSpace = ShadowDialog.getLatestDialog();
        assertNull(shadowOf(editor).getNextStartedService());
        lowSpace.findViewById(R.id.create_space).performClick();
        // The create-space button opens the internal storage settings and does not cut.
        assertEquals("android.settings.INTERNAL_STORAGE_SETTINGS", shadowOf(editor).getNextStartedActivity().getAction());
        assertFalse(lowSpace.isShowing());
        // The editor stays open after the low-space dialog closes, so the user can save again.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void anExistingNameAsksBeforeItIsOverwritten() throws Exception {
        File trimmed = new File(Environment.getExternalStorageDirectory(), "S10Music/Trimmed");
        trimmed.mkdirs();
        // An empty file already named kept.mp3 in the output folder triggers the overwrite check.
        new File(trimmed, "kept.mp3").createNewFile();
        TrimActivity editor = openEditor();

        save(editor, "kept");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertNull(shadowOf(editor).getNextStartedService());

        confirm.findViewById(R.id.cf_ok).performClick();
        Intent cut = shadowOf(editor).getNextStartedService();
        assertEquals(servicestart.class.getName(), cut.getComponent().getClassName());
        assertEquals("kept", cut.getStringExtra("song_name"));
        // The service gets the selection as the same text the editor shows, not as pixels or
        // seconds.
        assertEquals(editor.startTimeText, cut.getStringExtra("startTime"));
        assertEquals(editor.endTimeText, cut.getStringExtra("endTime"));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("kept", shadowOf(editor).getResultIntent().getStringExtra("songName"));
        // Defaulting to -1 means the 0 for the spinner's default type must really be in the
        // result.
        assertEquals(0, shadowOf(editor).getResultIntent().getIntExtra("type", -1));
        assertTrue(editor.isFinishing());
    }
}
