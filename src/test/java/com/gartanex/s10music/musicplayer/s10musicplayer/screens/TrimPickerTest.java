/*
 * Checks the song picker that opens the trim editor. Three one-second fixtures are installed
 * before each test. The tests wait until the picker's load state and loading view show the list is
 * ready, search by typing text and sending the IME search action, then click the first row. The
 * second test returns an editor result and then scans the cut later, showing that the ringtone is
 * set only once the file is in MediaStore.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import devicestub.AudioFixtures;
import devicestub.DeviceStub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrimPickerTest {
    /**
     * Built when each test instance is created, before setUp writes the fixtures into this folder.
     */
    private final File music = new File(Environment.getExternalStorageDirectory(), "Music");
    private File blue;

    @Before
    public void setUp() {
        blue = AudioFixtures.make(music, "blue.mp3", "Blue Lantern", "The Quays", "Nightfall", 1);
        // Two of the three fixtures share an artist, so a search on it matches more than one row.
        DeviceStub.install(AudioFixtures.make(music, "morning.mp3", "Morning Tide", "Ana Reis", "Harbour", 1),
                blue, AudioFixtures.make(music, "echo.mp3", "Echo Park", "The Quays", "Nightfall", 1));
    }

    private static void waitForList(ListSongTrimActivity picker) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so posted loading work starts, then waits for loadState 2 and a hidden
        // loading view.
        AppStart.idleUntil(() -> picker.loadState == 2 && picker.loadingView.getVisibility() != View.VISIBLE);
    }

    /** Searches for the text and picks the first row found. */
    private static ShadowActivity.IntentForResult pick(ListSongTrimActivity picker, String text) {
        EditText search = picker.findViewById(R.id.edt_search_trim);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = picker.findViewById(R.id.list_song_trim);
        // Without a measure and layout pass the RecyclerView binds no rows, so the holder lookup
        // below would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(picker).getNextStartedActivityForResult();
    }

    @Test
    public void listsAndFindsASongAndOpensTheEditorWithIt() throws Exception {
        ListSongTrimActivity picker = Robolectric.buildActivity(ListSongTrimActivity.class).setup().get();
        waitForList(picker);
        assertEquals(3, picker.adapter.getItemCount());

        EditText search = picker.findViewById(R.id.edt_search_trim);
        search.setText("quays");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search ignores case and matches the artist field, leaving the two fixtures by that
        // artist.
        assertEquals(2, picker.adapter.getItemCount());

        Intent editor = pick(picker, "lantern").intent;
        assertEquals(TrimActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(blue.getAbsolutePath(), editor.getStringExtra("song_path"));
        // selectedTrack is static, so the pick is left there for the editor.
        assertEquals("Blue Lantern", ListSongTrimActivity.selectedTrack.getName());
    }

    @Test
    public void aCutSavedAsRingtoneBecomesTheRingtone() throws Exception {
        ListSongTrimActivity picker = Robolectric.buildActivity(ListSongTrimActivity.class).setup().get();
        waitForList(picker);
        ShadowActivity.IntentForResult editor = pick(picker, "echo");

        // The editor returns before the trim service has written and scanned the cut.
        shadowOf(picker).receiveResult(editor.intent, Activity.RESULT_OK,
                new Intent().putExtra("songName", "bell").putExtra("type", 1));
        waitForList(picker);
        // Right after the result no ringtone is set yet, because the cut has not been scanned.
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(picker, RingtoneManager.TYPE_RINGTONE));
        File cut = AudioFixtures.make(new File(Environment.getExternalStorageDirectory(), "S10Music/Trimmed"),
                "bell.mp3", "bell", "AudioTrim", "Nightfall", 1);
        Uri row = DeviceStub.scan(cut);
        waitForList(picker);

        assertEquals(4, picker.adapter.getItemCount());
        // Once the cut is scanned, the list reloads to four songs and the ringtone points at the
        // new MediaStore row.
        assertEquals(row, RingtoneManager.getActualDefaultRingtoneUri(picker, RingtoneManager.TYPE_RINGTONE));
    }
}
