/*
 * Launches the app the way a user would and prints what the main screen shows. It installs audio
 * files into the stubbed device and registers the player service stub. It then builds the splash
 * activity, runs two seconds of main-looper time, and builds MainActivity from the intent the
 * splash started. Next it polls until the loading bar is no longer visible, switches to the Tracks
 * tab if another tab is selected, and lays out each row of the track list to collect its visible
 * texts. Nothing is asserted: the result is one block on standard output.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartanex.s10music.musicplayer.s10musicplayer.screens.MainActivity;
import com.gartanex.s10music.musicplayer.s10musicplayer.screens.SplashActivity;
import com.gartanex.s10music.musicplayer.s10musicplayer.service.ServiceMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import devicestub.AudioFixtures;
import devicestub.DeviceStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app from its launcher activity under Robolectric, with the media
 * store filled from the audio files of -Daudio.dir (by default a few made with ffmpeg), and prints
 * the main screen's tabs and tracks. Not a test (mvn test skips it); see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * The runner gives the method a Robolectric Android environment; because nothing is asserted,
     * a run passes unless a step throws.
     */
    @Test
    public void start() throws Exception {
        // The files are installed before any activity is built, so the library that the main
        // screen loads is the one made from them.
        DeviceStub.install(audioFiles());
        // AppStart.fromLauncher takes the same step before building the splash activity.
        DeviceStub.service(ServiceMediaPlayer.class);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor advances the main looper's clock by two seconds and runs everything due in that
        // window, so delayed work posted by the splash runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // This is the intent the splash passed to startActivity; building MainActivity from it
        // gives the activity the same extras.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View loading = main.findViewById(R.id.loading_bar);
        // The library is read off the UI thread, so real time has to pass (20 ms sleeps) and the
        // looper has to be drained for posted results to arrive. The loop ends when the bar stops
        // being VISIBLE or after 60 s of wall time. A timeout is not an error: the printout then
        // reports the bar as shown.
        for (long end = System.currentTimeMillis() + 60000;
                loading.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        StringBuilder out = new StringBuilder("\n=== S10 Music: main screen ===\n");
        out.append("splash finished: ").append(splash.isFinishing())
                .append(", loading bar shown: ").append(loading.getVisibility() == View.VISIBLE).append('\n');
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        TabLayout.Tab tracksTab = null;
        out.append("Tabs:");
        // Tab titles are trimmed, and the selected one is bracketed, e.g. "  Albums  [Tracks]".
        // "Tracks" is matched ignoring case.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            String text = String.valueOf(tab.getText()).trim();
            out.append(tab.isSelected() ? "  [" + text + "]" : "  " + text);
            if (text.equalsIgnoreCase("Tracks")) {
                tracksTab = tab;
            }
        }
        out.append('\n');
        // The idle lets the tab switch finish before the track list is looked up below.
        if (tracksTab != null && !tracksTab.isSelected()) {
            tracksTab.select();
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = main.findViewById(R.id.recycle_fragment_song);
        // A missing list or an unset adapter gives a count of 0, so only the "Tracks (0):" header
        // is printed.
        int count = list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        out.append("Tracks (").append(count).append("):\n");
        for (int i = 0; i < count; i++) {
            // RecyclerView binds holders only for rows inside its laid-out area. Each row is
            // therefore scrolled into range and a 480x800 measure and layout pass is forced before
            // asking for its holder. A row that still has no holder is printed as "?".
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // The number is right-aligned to three places, e.g. "  1. " followed by the row's
            // texts joined with " | ".
            out.append(String.format(Locale.ROOT, "%3d. ", i + 1))
                    .append(row == null ? "?" : String.join(" | ", texts(row.itemView, new ArrayList<String>())))
                    .append('\n');
        }
        System.out.println(out);
    }

    /** The files of -Daudio.dir, or four made with ffmpeg in a temporary folder. */
    private static File[] audioFiles() throws Exception {
        // An empty default means that when the property is unset, the fixtures below are used.
        String dir = System.getProperty("audio.dir", "");
        if (!dir.isEmpty()) {
            List<File> files = new ArrayList<>();
            // listFiles returns null for a path that is not a readable directory, and the loop
            // then throws.
            for (File f : new File(dir).listFiles()) {
                // Lower-casing makes the extension check case-insensitive, and matches needs the
                // whole name to fit. For example, "Song.MP3" is kept but "song.mp3.txt" is not.
                if (f.isFile() && f.getName().toLowerCase(Locale.ROOT)
                        .matches(".*\\.(mp3|m4a|aac|ogg|oga|wav|flac|amr|3gp|3gpp)")) {
                    files.add(f);
                }
            }
            // A null comparator sorts by File's natural order (by path name), so the install order
            // is the same on every run.
            files.sort(null);
            return files.toArray(new File[0]);
        }
        // The fixtures are spread over two subfolders, each holding one album by one artist.
        File tmp = Files.createTempDirectory("s10music").toFile();
        return new File[] {
                AudioFixtures.make(new File(tmp, "Music"), "morning.mp3", "Morning Tide", "Ana Reis", "Harbour", 3),
                AudioFixtures.make(new File(tmp, "Music"), "copper.mp3", "Copper Sky", "Ana Reis", "Harbour", 2),
                AudioFixtures.make(new File(tmp, "Download"), "blue.mp3", "Blue Lantern", "The Quays", "Nightfall", 4),
                AudioFixtures.make(new File(tmp, "Download"), "echo.mp3", "Echo Park", "The Quays", "Nightfall", 2),
        };
    }

    /**
     * Collects text depth-first in child order. A view that is not VISIBLE is skipped together
     * with its whole subtree. An empty TextView adds nothing, and only ViewGroups are searched for
     * children.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
