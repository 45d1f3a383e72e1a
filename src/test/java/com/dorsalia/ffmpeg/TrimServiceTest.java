/*
 * Runs the app's trim flow end to end under Robolectric. cut starts servicestart with the trim
 * extras, and runServicesUntilScanned then creates and starts each service the app requests until
 * the expected output path reaches the media scanner. The tests inspect the resulting MediaStore
 * row, the progress screen, the stopped service, and the ringtone setting. setUp writes a tagged
 * fixture MP3 into Music and installs it through DeviceStub before each test.
 */
package com.dorsalia.ffmpeg;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.screens.AppStart;
import com.gartanex.s10music.musicplayer.s10musicplayer.screens.ListSongTrimActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;

import devicestub.AudioFixtures;
import devicestub.DeviceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrimServiceTest {
    private File song;

    @Before
    public void setUp() {
        song = AudioFixtures.make(new File(Environment.getExternalStorageDirectory(), "Music"),
                "tone.mp3", "Tone", "Someone", "Tones", 10);
        DeviceStub.install(song);
    }

    /**
     * Acts as the system for the services the app starts (Robolectric only records them), until
     * the watchdog has handed the output to the media scanner; then the scanner runs.
     */
    @SuppressWarnings("unchecked")
    public static void runServicesUntilScanned(String path) throws Exception {
        // Robolectric only records startService calls, so this loop builds and starts each
        // recorded service itself.
        Application app = RuntimeEnvironment.getApplication();
        long deadline = System.currentTimeMillis() + 30000;
        // Stops once the scanner has been handed the path, or after 30 s. scanRequested then runs
        // in either case.
        while (!ShadowMediaScannerConnection.getSavedPaths().contains(path)
                && System.currentTimeMillis() < deadline) {
            Intent next = shadowOf(app).getNextStartedService();
            if (next == null) {
                Thread.sleep(50);
                continue;
            }
            // The recorded intent names the service class, which is loaded by name. That needs the
            // unchecked cast suppressed above.
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
            // Creates the service and delivers one start command with flags 0 and start id 1.
            Robolectric.buildService(type, next).create().startCommand(0, 1);
        }
        DeviceStub.scanRequested();
    }

    /** Starts the cut as TrimActivity does and plays the system's part until it is scanned. */
    private static File cut(File source, String startMs, String endMs, String name) throws Exception {
        // Times are passed as millisecond strings, and flag "trim" selects cutting.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), servicestart.class);
        intent.putExtra("startTime", startMs);
        intent.putExtra("endTime", endMs);
        intent.putExtra("audioUrl", source.getAbsolutePath());
        intent.putExtra("song_name", name);
        intent.putExtra("flag", "trim");
        Robolectric.buildService(servicestart.class, intent).create().startCommand(0, 1);
        // The output is expected at S10Music/Trimmed/<name>.mp3 on external storage.
        File out = new File(Environment.getExternalStorageDirectory(), "S10Music/Trimmed/" + name + ".mp3");
        runServicesUntilScanned(out.getAbsolutePath());
        return out;
    }

    /**
     * The caller owns the returned cursor and closes it with try-with-resources.
     */
    private static Cursor row(File file) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"duration", "title", "album"},
                "_data=?", new String[]{file.getAbsolutePath()}, null);
        return c;
    }

    @Test
    public void cutFromTheMiddleLandsInTrimmedWithTheLengthAsked() throws Exception {
        // Cutting 2000 to 5000 ms should yield a file 3000 ms long, within 150 ms, titled with the
        // given name.
        File out = cut(song, "2000", "5000", "middle");

        try (Cursor c = row(out)) {
            assertTrue(c.moveToFirst());
            assertEquals(3000, c.getInt(0), 150);
            assertEquals("middle", c.getString(1));
        }
        // The watchdog read ffmpeg's progress up to the end: out_time_ms is in microseconds.
        assertEquals(3000, Long.parseLong(servicestart.getLastTime(null)) / 1000, 150);
        // No process was killed during a successful cut.
        assertFalse(ShadowProcess.wasKilled(0));
        // The cutting service is stopped once its cut is done.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(TrimSegments.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void theProgressScreenShownOnlyAfterTheCutEndedClosesItself() throws Exception {
        cut(song, "0", "1000", "short");
        Intent show = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The first activity the flow starts is ProgressShowActivity.
        assertEquals(ProgressShowActivity.class.getName(), show.getComponent().getClassName());
        AppStart.idleUntil(() -> servicestart.trimFinished);

        // Once trimFinished is set, a progress screen created only then finishes itself during
        // create.
        assertTrue(Robolectric.buildActivity(ProgressShowActivity.class, show).create().get().isFinishing());
    }

    @Test
    public void cutFromTheStartIsTaggedAsAnAlbum() throws Exception {
        // A cut starting at 0 is expected to carry the album tag AudioTrim in its MediaStore row.
        File out = cut(song, "0", "4000", "start");

        try (Cursor c = row(out)) {
            assertTrue(c.moveToFirst());
            assertEquals(4000, c.getInt(0), 150);
            assertEquals("AudioTrim", c.getString(2));
        }
    }

    @Test
    public void failedCutLeavesNoFileAndKillsNothing() throws Exception {
        File broken = new File(song.getParentFile(), "broken.mp3");
        // Three arbitrary bytes stand in for an unreadable source, so the cut has to fail.
        Files.write(broken.toPath(), new byte[]{1, 2, 3});

        File out = cut(broken, "2000", "5000", "broken");

        // A failed cut must leave neither a file nor a MediaStore row, and must kill no process.
        assertFalse(out.exists());
        try (Cursor c = row(out)) {
            assertFalse(c.moveToFirst());
        }
        assertFalse(ShadowProcess.wasKilled(0));
    }

    @Test
    public void aCutSavedAsRingtoneBecomesTheRingtone() throws Exception {
        ListSongTrimActivity picker = Robolectric.buildActivity(ListSongTrimActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.list_song_trim);
        // Waits for the picker list to show the single installed song, then lays it out so a view
        // holder exists to click.
        AppStart.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult editor = shadowOf(picker).getNextStartedActivityForResult();

        // Cuts the file whose path the picker passed to its editor, then returns the editor's
        // result with songName ring and type 1.
        File out = cut(new File(editor.intent.getStringExtra("song_path")), "1000", "4000", "ring");
        shadowOf(picker).receiveResult(editor.intent, Activity.RESULT_OK,
                new Intent().putExtra("songName", "ring").putExtra("type", 1));
        // Waits until a default ringtone is set at all, and then checks that it is this cut.
        AppStart.idleUntil(() -> RingtoneManager.getActualDefaultRingtoneUri(picker, RingtoneManager.TYPE_RINGTONE) != null);

        try (Cursor c = picker.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "is_ringtone"}, "_data=?", new String[]{out.getAbsolutePath()}, null)) {
            assertTrue(c.moveToFirst());
            // The default ringtone must be the cut's own MediaStore URI, and its row must be
            // flagged is_ringtone = 1.
            assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, c.getLong(0)),
                    RingtoneManager.getActualDefaultRingtoneUri(picker, RingtoneManager.TYPE_RINGTONE));
            assertEquals(1, c.getInt(1));
        }
    }

}
