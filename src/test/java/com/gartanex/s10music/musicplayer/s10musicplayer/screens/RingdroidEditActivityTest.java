/*
 * Drives the second waveform editor under Robolectric against a six-second fixture that the
 * shadowed media player reports as far longer. Each test opens the editor, either directly or
 * through the hand-off from TrimActivity, and idles the main looper until the waveform is
 * initialised and a player exists. It then clicks the save layout, fills in the save dialog, and
 * checks the result intent, the started cut service and, where the service runs, the duration
 * scanned into MediaStore. setUp builds and installs the song and registers free storage before
 * every test, so each test starts from the same device state.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorsalia.ffmpeg.TrimServiceTest;
import com.dorsalia.ffmpeg.servicestart;
import com.dorsalia.ffmpeg.waveformseekbar.WaveformView;
import com.gartanex.s10music.musicplayer.s10musicplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import devicestub.AudioFixtures;
import devicestub.DeviceStub;
import devicestub.FileMediaExtractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileMediaExtractor.class)
public class RingdroidEditActivityTest {
    private File song;

    @Before
    public void setUp() {
        // The last argument gives the fixture six seconds, which is the length the waveform and
        // the scanned cut are checked against below.
        song = AudioFixtures.make(new File(Environment.getExternalStorageDirectory(), "Music"),
                "long.mp3", "Long", "Someone", "Tones", 6);
        DeviceStub.install(song);
        // The player reports a minute more than the codec decodes, as for a file whose header
        // claims more than its frames hold.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(80000, 0));
        // Registers ample free space on external storage so saving is never diverted;
        // TrimActivityTest drops the available blocks to 5000 to reach that diversion.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    /** The second editor opened on the song, once its waveform and player are ready. */
    private RingdroidEditActivity openEditor() throws InterruptedException {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RingdroidEditActivity.class)
                .putExtra("song_path", song.getAbsolutePath());
        // setup() takes the activity through create, start, resume and visible, so the editor's
        // loading work is already queued when it returns.
        RingdroidEditActivity editor = Robolectric.buildActivity(RingdroidEditActivity.class, open).setup().get();
        WaveformView waveform = editor.findViewById(R.id.waveform);
        // Both conditions are awaited because callers read the waveform and click play straight
        // after this returns.
        AppStart.idleUntil(() -> waveform.isInitialized() && editor.player != null);
        return editor;
    }

    @Test
    public void aFileDecodedShortOpensTheSecondEditorWhichDecodesWithFfmpegAndSavesACut() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TrimActivity.class)
                .putExtra("song_path", song.getAbsolutePath());
        TrimActivity trim = Robolectric.buildActivity(TrimActivity.class, open).setup().get();
        Intent[] handed = new Intent[1];
        // A one-slot array carries the intent out of the lambda, since a lambda may only capture
        // effectively final locals; polling continues until TrimActivity has started another
        // activity.
        AppStart.idleUntil(() -> (handed[0] = shadowOf(trim).getNextStartedActivity()) != null);
        assertEquals(RingdroidEditActivity.class.getName(), handed[0].getComponent().getClassName());
        assertTrue(trim.isFinishing());

        RingdroidEditActivity editor = Robolectric.buildActivity(RingdroidEditActivity.class, handed[0]).setup().get();
        WaveformView waveform = editor.findViewById(R.id.waveform);
        AppStart.idleUntil(() -> waveform.isInitialized() && editor.player != null);
        // The waveform spans the 6 decoded seconds to within 0.1 s, not the longer duration the
        // player reports.
        assertEquals(6.0, waveform.pixelsToSeconds(waveform.maxPos()), 0.1);
        // The timer takes the selection: the first 15 seconds, cut back to the end of the file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // Clicking the trim layout opens the save dialog, whose filename field and OK button are
        // used next.
        editor.findViewById(R.id.trim_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.merge_filename)).setText("second");
        dialog.findViewById(R.id.merge_ok).performClick();

        // peek reads the queued service intent without removing it from the application's
        // started-service queue.
        Intent cut = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        assertEquals(servicestart.class.getName(), cut.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("second", shadowOf(editor).getResultIntent().getStringExtra("songName"));
        assertTrue(editor.isFinishing());
        // The cut is expected under S10Music/Trimmed in external storage, named after the dialog
        // text plus .mp3.
        File out = new File(Environment.getExternalStorageDirectory(), "S10Music/Trimmed/second.mp3");
        TrimServiceTest.runServicesUntilScanned(out.getAbsolutePath());
        try (Cursor c = editor.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"duration"}, "_data=?", new String[]{out.getAbsolutePath()}, null)) {
            assertTrue(c.moveToFirst());
            // A scanned length of about 6000 ms (within 150) shows the 15-second selection was
            // clipped to the real end of the file.
            assertEquals(6000, c.getInt(0), 150);
        }
    }

    @Test
    public void aSongOfATypeFfmpegIsNotAskedToReadSaysSo() throws Exception {
        File other = AudioFixtures.make(song.getParentFile(), "tone.mka", "Other", "Someone", "Tones", 5);
        DeviceStub.scan(other);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RingdroidEditActivity.class)
                .putExtra("song_path", other.getAbsolutePath());
        RingdroidEditActivity editor = Robolectric.buildActivity(RingdroidEditActivity.class, open).setup().get();

        // The progress dialog is an alert dialog too; the error is the one shown after it.
        AppStart.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != editor.progressDialog);
        // The progress dialog must be closed before the error is shown, so both cannot be on
        // screen together.
        assertFalse(editor.progressDialog.isShowing());
        assertEquals("There appears to be some issue with this audio. Please check.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aCutSavedAsAlarmReturnsItsType() throws Exception {
        RingdroidEditActivity editor = openEditor();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        editor.findViewById(R.id.trim_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.merge_filename)).setText("wake");
        ((Spinner) dialog.findViewById(R.id.select_type)).setSelection(2, false);
        dialog.findViewById(R.id.merge_ok).performClick();

        assertEquals("wake", shadowOf(editor).getResultIntent().getStringExtra("songName"));
        // getIntExtra defaults to 0 here, so the spinner's position 2 has to reach the result for
        // this to pass.
        assertEquals(2, shadowOf(editor).getResultIntent().getIntExtra("type", 0));
    }

    @Test
    public void playingPausesOnACallAndResumesAfter() throws Exception {
        RingdroidEditActivity editor = openEditor();
        editor.findViewById(R.id.play).performClick();
        assertTrue(editor.player.isPlaying());

        ShadowTelephonyManager phone = shadowOf(editor.getSystemService(TelephonyManager.class));
        // Unlike TrimActivityTest, the player state is asserted right after each call-state
        // change, with no looper idle in between.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(editor.player.isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(editor.player.isPlaying());
    }
}
