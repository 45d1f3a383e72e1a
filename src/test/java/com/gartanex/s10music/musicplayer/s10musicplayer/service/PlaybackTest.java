/*
 * Plays the four fixture tracks through the real service and main screen, and checks what reaches
 * the service, the views and the foreground notification. Before each test the library is
 * installed into a fresh media store, and open creates the service with DeviceStub before it
 * builds MainActivity, so the activity's bind receives that instance. Taps and clicks are followed
 * by settle, which moves the main looper's fake clock so playback, progress timers and broadcasts
 * advance by a known number of milliseconds. Playback state is read from the static
 * ServiceMediaPlayer.musicPlayer, and the default time zone is saved per test instance and put
 * back after each test.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaybackState;
import com.gartanex.s10music.musicplayer.s10musicplayer.screens.AppStart;
import com.gartanex.s10music.musicplayer.s10musicplayer.screens.MainActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.TimeZone;

import devicestub.AudioFixtures;
import devicestub.DeviceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player service driven through the main screen: library taps, the player panel, the
 * notification, unplug and calls, and the queue screen. Library order is by title: Blue Lantern,
 * Copper Sky, Echo Park, Morning Tide.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /**
     * Indexed as the Tracks tab rows: 0 Blue Lantern (2 s), 1 Copper Sky, 2 Echo Park, 3 Morning
     * Tide (3 s each). The settle times below are chosen against these lengths.
     */
    private static File[] library;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The instance DeviceStub created and handed to the activity's bind, so calls on it act on
     * what the screen drives.
     */
    private ServiceMediaPlayer service;
    /**
     * Captured when JUnit makes the instance for a test, before the queue test changes the zone,
     * so restoreZone can put the original back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @BeforeClass
    public static void makeAudio() throws Exception {
        File dir = Files.createTempDirectory("playback").toFile();
        library = new File[] {
                AudioFixtures.make(dir, "blue.mp3", "Blue Lantern", "The Quays", "Nightfall", 2),
                AudioFixtures.make(dir, "copper.mp3", "Copper Sky", "Ana Reis", "Harbour", 3),
                AudioFixtures.make(dir, "echo.mp3", "Echo Park", "The Quays", "Nightfall", 3),
                AudioFixtures.make(dir, "morning.mp3", "Morning Tide", "Ana Reis", "Harbour", 3),
        };
    }

    @Before
    public void start() throws Exception {
        // install sets up a new media store on every run, so each test starts from the same four
        // rows.
        DeviceStub.install(library);
        open();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** A fresh service and MainActivity, as after the app was started again. */
    private void open() throws Exception {
        // The service has to exist before the activity is built; DeviceStub only answers a bind
        // that comes after this call, so swapping the two lines would leave the screen unbound.
        service = DeviceStub.service(ServiceMediaPlayer.class);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = AppStart.loaded(controller.get());
    }

    private static void settle(long ms) {
        // idleFor moves the looper clock forward and runs the tasks that fall due in that span, so
        // ms acts as playing time; for example, 3100 passes the end of a 3-second track.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps row i of the Tracks tab. */
    private void tapTrack(int i) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycle_fragment_song);
        // A RecyclerView makes view holders only for rows it has laid out, so the row is scrolled
        // into range and the list is laid out at 480x800; otherwise
        // findViewHolderForAdapterPosition would give null.
        list.scrollToPosition(i);
        layout(list);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        settle(100);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        settle(100);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private int image(int id) {
        // Robolectric records which resource a drawable was loaded from, so the result compares
        // directly with R.drawable ids.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int level(int id) {
        // The repeat and shuffle buttons show their mode through the drawable level, as the
        // shuffle test reads it.
        return ((ImageView) main.findViewById(id)).getDrawable().getLevel();
    }

    private String playing() {
        return service.getCurrentTrack().getName();
    }

    private PlaybackState state() {
        // Read through the static field rather than the service instance.
        return ServiceMediaPlayer.musicPlayer.getState();
    }

    private Notification.Action action(String title) {
        // Actions are matched by their title on the last foreground notification; a missing title
        // fails with the title named.
        for (Notification.Action a : shadowOf(service).getLastForegroundNotification().actions) {
            if (a.title.toString().equals(title)) {
                return a;
            }
        }
        throw new AssertionError("no action " + title);
    }

    @Test
    public void tapPlaysTheTrackAndThePanelShowsIt() throws Exception {
        // Row 2 is Echo Park, a 3-second track by The Quays.
        tapTrack(2);

        assertEquals("Echo Park", playing());
        assertEquals(PlaybackState.START, state());
        assertEquals("Echo Park", text(R.id.txt_mini_song_name));
        assertEquals("The Quays", text(R.id.txt_song_artist));
        assertEquals(R.drawable.pause_button, image(R.id.btn_mini_play_pause));
        assertEquals("Pause", text(R.id.txt_mini_play_pause));
        // The bar's maximum is 3, the track length in seconds.
        assertEquals(3, ((SeekBar) main.findViewById(R.id.seek_bar)).getMax());
        assertEquals("Echo Park", shadowOf(service).getLastForegroundNotification()
                .extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void nextPreviousPauseAndSeek() throws Exception {
        // From the last row (Morning Tide), next wraps to row 0 (Blue Lantern); two presses of
        // previous then go back to Morning Tide and then Echo Park.
        tapTrack(3);
        click(R.id.btn_next);
        assertEquals("Blue Lantern", playing());
        click(R.id.btn_previous);
        click(R.id.btn_previous);
        assertEquals("Echo Park", text(R.id.txt_song_name));

        SeekBar bar = (SeekBar) main.findViewById(R.id.seek_bar);
        bar.setProgress(2);
        // The test calls the activity's onStopTrackingTouch directly, as lifting a finger off the
        // bar would, after setting the progress to 2 seconds; settle then lets the time text
        // refresh.
        main.onStopTrackingTouch(bar);
        settle(200);
        assertEquals("00:02", text(R.id.txt_current_time));

        click(R.id.btn_play_pause);
        assertEquals(PlaybackState.PAUSE, state());
        assertEquals(R.drawable.play_button, image(R.id.btn_play_pause));
        assertEquals("Play", text(R.id.txt_play_pause));
        // Two seconds pass while paused, yet the time still reads 00:02, so a paused track does
        // not move.
        settle(2000);
        assertEquals("00:02", text(R.id.txt_current_time));
        click(R.id.btn_play_pause);
        assertEquals(PlaybackState.START, state());

        // Four tracks were played, yet progress comes every 100 ms, not four times as often.
        int[] reports = countProgress();
        // At one report per 100 ms, one second gives at most 10, while four timers left running
        // would give about 40; more than 5 shows the reports have not stopped.
        settle(1000);
        assertTrue(reports[0] > 5 && reports[0] <= 10);
    }

    /** Counts the progress reports that reach the screen's observer from now on. */
    private int[] countProgress() {
        // A one-element array lets the anonymous listener count while the caller keeps the array
        // to read later; from this point the main screen no longer gets position updates.
        final int[] reports = {0};
        service.setMainListener(new PlaybackObserver() {
            public void onPlayingChanged(boolean isPlaying) {
            }

            public void onDurationChanged(int duration) {
            }

            public void onPositionChanged(int position) {
                reports[0]++;
            }
        });
        return reports;
    }

    @Test
    public void shuffleAndRepeatPersistAndApplyAtATracksEnd() throws Exception {
        // Repeat: all -> one -> play once; then shuffle on.
        click(R.id.btn_repeat);
        click(R.id.btn_repeat);
        click(R.id.btn_shuffle);
        // The service and activity are torn down and rebuilt, as after a restart, so the levels
        // checked next must come back from what was saved and not from memory.
        service.onDestroy();
        controller.pause().stop().destroy();
        open();
        assertEquals(3, level(R.id.btn_repeat));
        assertEquals(2, level(R.id.btn_shuffle));

        // Shuffle picks another track at the end.
        tapTrack(3);
        // Morning Tide lasts 3 s, so 3100 ms carries playback just past its end to whatever track
        // shuffle picks next.
        settle(3100);
        assertNotEquals("Morning Tide", playing());
        assertEquals(PlaybackState.START, state());

        // Play once: the last track ends and playback stops; play starts the list again.
        click(R.id.btn_shuffle);
        tapTrack(3);
        // 3500 ms is past the end of the 3-second last row; in play-once mode playback stops
        // there.
        settle(3500);
        assertEquals(PlaybackState.STOP, state());
        assertEquals(R.drawable.play_button, image(R.id.btn_play_pause));
        int[] reports = countProgress();
        settle(500);
        // While stopped, no progress reports arrive at all.
        assertEquals(0, reports[0]);
        // The screen is put back as listener; otherwise the time texts checked below would never
        // update.
        service.setMainListener(main);
        click(R.id.btn_play_pause);
        // 1100 ms into Blue Lantern, a 2-second track: the current time reads 00:01 and the total
        // reads 00:02.
        settle(1100);
        assertEquals("Blue Lantern", text(R.id.txt_song_name));
        assertEquals("00:02", text(R.id.txt_total_time));
        assertEquals("00:01", text(R.id.txt_current_time));
    }

    @Test
    public void aTrackThatCannotBeReadIsNotShownAsPlaying() throws Exception {
        // Robolectric's player throws this IOException when it is given Copper Sky's path (row 1),
        // so the tap below fails to load the track.
        ShadowMediaPlayer.addException(DataSource.toDataSource(library[1].getAbsolutePath()),
                new IOException("unreadable"));
        tapTrack(1);

        assertEquals(R.drawable.play_button, image(R.id.btn_mini_play_pause));
        assertEquals("Play", text(R.id.txt_mini_play_pause));
    }

    @Test
    public void modesSavedTogetherAreReadBack() {
        // Only the shuffle and repeat modes are read back here; the first argument is not checked.
        service.savePlayTypes(0, 0, 1);
        assertEquals(0, service.getShuffleMode());
        assertEquals(1, service.getRepeatMode());
    }

    @Test
    public void notificationActionsReachTheService() throws Exception {
        tapTrack(0);
        // Sending the PendingIntent does what tapping the notification button does; settle then
        // lets the service handle it. From Blue Lantern, Next goes to Copper Sky and Previous
        // comes back.
        action("Next").actionIntent.send();
        settle(100);
        assertEquals("Copper Sky", text(R.id.txt_mini_song_name));
        action("Previous").actionIntent.send();
        settle(100);
        assertEquals("Blue Lantern", playing());
        action("Play/Pause").actionIntent.send();
        settle(100);
        assertEquals(PlaybackState.PAUSE, state());
        assertEquals(R.drawable.play_button, image(R.id.btn_mini_play_pause));

        action("Close").actionIntent.send();
        settle(100);
        // Close takes the service out of the foreground.
        assertTrue(shadowOf(service).isForegroundStopped());

        shadowOf(service).getLastForegroundNotification().contentIntent.send();
        // Robolectric only records the activity the content intent starts, so the test delivers
        // that intent to the running MainActivity itself through newIntent.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller.newIntent(open);
        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) main.findViewById(R.id.sliding_layout);
        // The panel slides as it is drawn, one frame at a time.
        for (int frame = 0; frame < 60; frame++) {
            settle(16);
            // Sixty 16 ms frames give about a second of slide; computeScroll is called by hand
            // because nothing draws the view in this test.
            panel.computeScroll();
        }
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
    }

    @Test
    public void aBroadcastToTheManifestReceiverStartsTheService() {
        // Starts recorded earlier would be returned first, so they are cleared and the service
        // seen next must come from the broadcast.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settle(100);
        assertEquals(ServiceMediaPlayer.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void unplugAndCallsPauseAndTheScreenShowsIt() throws Exception {
        tapTrack(1);
        // The system sends this broadcast when audio output is about to switch to the speaker, for
        // example when headphones are unplugged.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        settle(100);
        assertEquals(PlaybackState.PAUSE, state());
        assertEquals(R.drawable.play_button, image(R.id.btn_play_pause));
        // The notification's play/pause action changes its icon to play as well.
        assertEquals(R.drawable.ic_play_arrow_black, action("Play/Pause").getIcon().getResId());

        // A call pauses only what plays, and resumes only what it paused.
        TelephonyManager phone = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
        // Robolectric passes these call-state changes to the listeners registered with the
        // telephony service; the track was already paused by the unplug, so it must stay paused
        // once the call ends.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        settle(100);
        assertEquals(PlaybackState.PAUSE, state());
        click(R.id.btn_play_pause);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        settle(100);
        assertEquals(R.drawable.play_button, image(R.id.btn_play_pause));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        settle(100);
        assertEquals(PlaybackState.START, state());
        assertEquals(R.drawable.pause_button, image(R.id.btn_play_pause));
    }

    @Test
    public void queueRemovesARowAndRefusesThePlayingOne() throws Exception {
        // A device in a zone with a part-hour offset (+05:30).
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        tapTrack(2);
        // Echo Park (row 2) plays, and the queue then lists all four tracks.
        click(R.id.btn_playing_list);
        ListView queue = (ListView) main.findViewById(R.id.list_songs);
        // A ListView has no child rows until it is laid out, so getChildAt would give null without
        // this step.
        layout(queue);
        assertEquals(4, queue.getCount());
        assertEquals("00:02", ((TextView) queue.getChildAt(0).findViewById(R.id.duration)).getText().toString());

        // Row 0 is Blue Lantern, which is not playing, so it may be removed: both the list and the
        // service's playlist drop from 4 to 3, and Echo Park, still playing, moves up to row 1 in
        // the selected colour.
        queue.getChildAt(0).findViewById(R.id.btn_remove_audio).performClick();
        settle(100);
        // After the adapter changes, the list is laid out again so getChildAt returns the new
        // rows.
        layout(queue);
        assertEquals(3, queue.getCount());
        assertEquals(3, service.getPlaylist().size());
        assertEquals("Echo Park", playing());
        TextView row1 = (TextView) queue.getChildAt(1).findViewById(R.id.name_song);
        assertEquals("Echo Park", row1.getText().toString());
        assertEquals(main.getResources().getColor(R.color.color_selected), row1.getCurrentTextColor());

        // Row 1 is now the playing track, so it is refused with a toast and the count stays 3.
        queue.getChildAt(1).findViewById(R.id.btn_remove_audio).performClick();
        settle(100);
        assertEquals("Don't remove Tracks", ShadowToast.getTextOfLatestToast());
        assertEquals(3, queue.getCount());

        // After the removal the rows are Copper Sky, Echo Park and Morning Tide, so clicking
        // position 2 plays Morning Tide.
        queue.performItemClick(queue.getChildAt(2), 2, 2);
        settle(100);
        assertEquals("Morning Tide", playing());
        main.findViewById(R.id.img_playing_list_back).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.playing_list_container).getVisibility());
    }
}
