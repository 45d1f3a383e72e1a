/*
 * Tests the per-row menus and their actions on a running app: favourites, playlists, play all,
 * ringtone, share and delete. Three one-second fixture songs are made once per class. Each test
 * copies them into its own temporary folder, installs the copies and starts the app through
 * AppStart.fromLauncher. The helpers force a layout so row views exist, open a row's MenuDialog
 * through its menu button, fetch the newest dialog after running the looper, and add a track to a
 * playlist through the picker. Assertions read back toasts, dialog visibility, row texts, ringtone
 * settings, the started share intent and the media store.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.AddToPlaylistDialog;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.MenuDialog;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.NewPlaylistDialog;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.SetRingtoneDialog;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;
import com.gartanex.s10music.musicplayer.s10musicplayer.screens.AppStart;
import com.gartanex.s10music.musicplayer.s10musicplayer.screens.MainActivity;
import com.gartanex.s10music.musicplayer.s10musicplayer.service.ServiceMediaPlayer;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import devicestub.AudioFixtures;
import devicestub.DeviceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The row menus, playlists, favourites, ringtone, share and delete, clicked through the app as it
 * starts from its launcher activity over a media store filled from real audio files.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTrackActionsTest {

    /**
     * These are built once and never touched by a test; tests work only on the copies made in
     * start.
     */
    private static File[] songs;

    @BeforeClass
    public static void makeAudio() throws Exception {
        // The titles sort as Amber, Blue, Copper, so track rows 0, 1 and 2 are those songs in that
        // order. Both albums and both artists are spread across the three files.
        File dir = new File(Files.createTempDirectory("adapters").toFile(), "Music");
        songs = new File[] {
                AudioFixtures.make(dir, "amber.mp3", "Amber Road", "Ana Reis", "Harbour", 1),
                AudioFixtures.make(dir, "blue.mp3", "Blue Lantern", "The Quays", "Nightfall", 1),
                AudioFixtures.make(dir, "copper.mp3", "Copper Sky", "Ana Reis", "Harbour", 1),
        };
    }

    /** A fresh copy of the songs for each test, since a test may delete one. */
    @Rule
    public TemporaryFolder device = new TemporaryFolder();

    private MainActivity start() throws Exception {
        // newFolder throws if "Music" already exists under the rule's folder, so start can be
        // called only once per test; each test gets a new TemporaryFolder.
        File music = device.newFolder("Music");
        List<File> copies = new ArrayList<>();
        for (File song : songs) {
            // The copies keep the original names, e.g. amber.mp3, which the share test finds at
            // the end of the content URI path.
            copies.add(Files.copy(song.toPath(), new File(music, song.getName()).toPath()).toFile());
        }
        DeviceStub.install(copies.toArray(new File[0]));
        return AppStart.fromLauncher();
    }

    /**
     * Advances the main looper's clock by ms and runs what falls due; no real time passes.
     */
    private static void settle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lays the list out so that row i has a view, and returns it. */
    private static View row(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition returns null for a row outside the laid-out 480x800
        // area, so the scroll and the forced layout pass come first.
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Returns one string per adapter position, read from the view with the given id in that row;
     * that view must be a TextView.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static RecyclerView tracksTab(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.recycle_fragment_song);
    }

    private static RecyclerView playlistsTab(MainActivity main) {
        // The settle after the lookup lets queued main-thread work, such as a list refresh, run
        // before callers read rows.
        RecyclerView list = (RecyclerView) main.findViewById(R.id.playlist_list);
        settle(50);
        return list;
    }

    /** Opens the menu of row i and taps one of its rows. */
    private static MenuDialog tapMenu(RecyclerView list, int i, int menuRow) {
        // With menuRow 0 the menu is only opened, and the caller inspects or clicks the dialog
        // itself. The cast assumes the menu button opened a MenuDialog.
        row(list, i).findViewById(R.id.btn_menu).performClick();
        MenuDialog menu = (MenuDialog) ShadowDialog.getLatestDialog();
        if (menuRow != 0) {
            menu.findViewById(menuRow).performClick();
            settle(50);
        }
        return menu;
    }

    /**
     * Running 50 ms of looper time first means a dialog shown through posted work is already the
     * latest one.
     */
    private static Dialog latestDialog() {
        settle(50);
        return ShadowDialog.getLatestDialog();
    }

    /** Adds track row i of the Tracks tab to the playlist row p of the picker. */
    private static void addToPlaylist(MainActivity main, int i, int p) {
        // p is a position in the picker dialog's own list, not in the Playlists tab.
        tapMenu(tracksTab(main), i, R.id.lnl_add_to_playlist);
        AddToPlaylistDialog picker = (AddToPlaylistDialog) latestDialog();
        row((RecyclerView) picker.findViewById(R.id.list_play_list_dialog), p).performClick();
        settle(50);
    }

    @Test
    public void songRowMenuShowsItsRowsAndAddsToAPlaylistAndFavourites() throws Exception {
        MainActivity main = start();
        // Row 1 is Blue Lantern. The Tracks menu hides delete and play-all and shows the track's
        // name.
        MenuDialog menu = tapMenu(tracksTab(main), 1, 0);
        assertEquals(View.GONE, menu.findViewById(R.id.lnl_delete).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.lnl_play_all).getVisibility());
        assertEquals("Blue Lantern", ((TextView) menu.findViewById(R.id.txt_tracks_name)).getText().toString());

        menu.findViewById(R.id.lnl_favorite).performClick();
        assertEquals("Has added to favorites!", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isShowing());

        menu = tapMenu(tracksTab(main), 1, R.id.lnl_add_to_playlist);
        assertFalse(menu.isShowing());
        assertTrue(latestDialog() instanceof AddToPlaylistDialog);
        // Only "Favorites" is listed: marking a favourite fills that built-in playlist, and
        // opening the picker creates nothing new.
        assertEquals(Arrays.asList("Favorites"), texts(playlistsTab(main), R.id.name_playlist));
        assertEquals("1 tracks", ((TextView) row(playlistsTab(main), 0).findViewById(R.id.trackOfPlaylist)).getText().toString());
    }

    /**
     * Albums sort as Harbour, Nightfall, so album row 1 is Nightfall, and play-all makes its only
     * track current. Folder row 0 is the single Music folder holding all three copies. The new
     * playlist therefore lists "3 tracks" and sits at row 1, after Favorites.
     */
    @Test
    public void albumAndFolderMenusPlayAllAndAddAllToANewPlaylist() throws Exception {
        MainActivity main = start();
        selectTab(main, "Albums");
        RecyclerView albums = (RecyclerView) main.findViewById(R.id.recycle_fragment_album);
        tapMenu(albums, 1, R.id.lnl_play_all);
        assertEquals("Blue Lantern", ServiceMediaPlayer.getInstance().getCurrentTrack().getName());

        selectTab(main, "Folders");
        tapMenu((RecyclerView) main.findViewById(R.id.list_folder), 0, R.id.lnl_add_to_playlist);
        latestDialog().findViewById(R.id.btn_creat_playlist).performClick();
        NewPlaylistDialog create = (NewPlaylistDialog) latestDialog();
        ((EditText) create.findViewById(R.id.ed_new_dialog)).setText("Everything");
        create.findViewById(R.id.btn_create).performClick();
        settle(50);
        assertEquals("3 tracks", ((TextView) row(playlistsTab(main), 1).findViewById(R.id.trackOfPlaylist)).getText().toString());
    }

    @Test
    public void aPlaylistIsCreatedFilledRefusesADuplicateAndEmptyNameAndIsDeleted() throws Exception {
        MainActivity main = start();
        tapMenu(tracksTab(main), 0, R.id.lnl_add_to_playlist);
        latestDialog().findViewById(R.id.btn_creat_playlist).performClick();
        NewPlaylistDialog create = (NewPlaylistDialog) latestDialog();
        // With an empty name the create button only shows a toast, and the dialog stays open.
        create.findViewById(R.id.btn_create).performClick();
        assertEquals("Please enter a name!!", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isShowing());
        ((EditText) create.findViewById(R.id.ed_new_dialog)).setText("Road trip");
        create.findViewById(R.id.btn_create).performClick();
        assertEquals("Playlist created!!", ShadowToast.getTextOfLatestToast());
        settle(50);
        assertEquals(Arrays.asList("Favorites", "Road trip"), texts(playlistsTab(main), R.id.name_playlist));

        // Picker row 0 already holds track 0, because the playlist was created from track 0's
        // menu, so this add is refused as a duplicate. Adding track 2 succeeds, which brings the
        // playlist's count to 2.
        addToPlaylist(main, 0, 0);
        assertEquals("The song was on the playlist!!", ShadowToast.getTextOfLatestToast());
        addToPlaylist(main, 2, 0);
        assertEquals("Has been added successfully!!", ShadowToast.getTextOfLatestToast());
        assertEquals("2 tracks", ((TextView) row(playlistsTab(main), 1).findViewById(R.id.trackOfPlaylist)).getText().toString());

        // On a playlist row, the menu's delete entry is labelled "Delete playlist".
        MenuDialog menu = tapMenu(playlistsTab(main), 1, 0);
        assertEquals("Delete playlist", ((TextView) menu.findViewById(R.id.txt_delete)).getText().toString());
        menu.findViewById(R.id.lnl_delete).performClick();
        settle(50);
        assertEquals(Arrays.asList("Favorites"), texts(playlistsTab(main), R.id.name_playlist));
        // The same expectation after a reload requires the removal to hold when the list is
        // rebuilt, not only in the current adapter.
        MainPagerAdapter.playlistsFragment.reloadList();
        assertEquals(Arrays.asList("Favorites"), texts(playlistsTab(main), R.id.name_playlist));
    }

    @Test
    public void aFavouriteOpensFromThePlaylistsTabAndIsRemovedThere() throws Exception {
        MainActivity main = start();
        // The second tap on the same track is refused with its own toast, so Favorites holds
        // Copper Sky once.
        tapMenu(tracksTab(main), 2, R.id.lnl_favorite);
        tapMenu(tracksTab(main), 2, R.id.lnl_favorite);
        assertEquals("The song was a favorite!", ShadowToast.getTextOfLatestToast());

        // Row 0 of the Playlists tab is Favorites; tapping it opens its song list, and the 100 ms
        // settle lets that screen come up.
        row(playlistsTab(main), 0).performClick();
        settle(100);
        RecyclerView favourites = (RecyclerView) main.findViewById(R.id.rcv_song_of_list);
        assertEquals(Arrays.asList("Copper Sky"), texts(favourites, R.id.name_song));
        MenuDialog menu = tapMenu(favourites, 0, 0);
        // Inside the favourites list, the menu hides the favourite entry and offers delete, which
        // removes the track from the playlist.
        assertEquals(View.GONE, menu.findViewById(R.id.lnl_favorite).getVisibility());
        menu.findViewById(R.id.lnl_delete).performClick();
        settle(50);
        assertEquals(0, favourites.getAdapter().getItemCount());
        // Both counts must drop to zero: the open list's header and the Playlists row, which
        // capitalise "Tracks" differently.
        assertEquals("0 Tracks", ((TextView) main.findViewById(R.id.txt_song_count)).getText().toString());
        assertEquals("0 tracks", ((TextView) row(playlistsTab(main), 0).findViewById(R.id.trackOfPlaylist)).getText().toString());
    }

    @Test
    public void setAsRingtoneAndAlarmReachRingtoneManager() throws Exception {
        MainActivity main = start();
        Tracks blue = SongAdapter.tracks.get(1);
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, blue.getId());

        tapMenu(tracksTab(main), 1, R.id.lnl_set_as_ringtone);
        SetRingtoneDialog choose = (SetRingtoneDialog) latestDialog();
        assertEquals("Blue Lantern", ((TextView) choose.findViewById(R.id.txt_tracks_name)).getText().toString());
        // Choosing ringtone sets the default ringtone and closes the chooser. The second pass uses
        // the alarm entry of a fresh dialog.
        choose.findViewById(R.id.lnl_set_ringtone).performClick();
        assertEquals(uri, RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE));
        assertFalse(choose.isShowing());

        tapMenu(tracksTab(main), 1, R.id.lnl_set_as_ringtone);
        latestDialog().findViewById(R.id.lnl_set_as_alarm).performClick();
        assertEquals(uri, RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_ALARM));
    }

    @Test
    public void shareSendsTheTrackAsAContentUri() throws Exception {
        MainActivity main = start();
        ComponentName receiver = new ComponentName("org.example.share", "org.example.share.Receive");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(receiver);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("audio/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(receiver, filter);

        tapMenu(tracksTab(main), 0, R.id.lnl_share_track);
        // The expected result is a chooser wrapping the send intent. Its stream is a content URI
        // from the app's "<package>.provider" authority, not a file path.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(main.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/amber.mp3"));
    }

    @Test
    public void aTrackDeletedFromTheDeviceLeavesTheLists() throws Exception {
        MainActivity main = start();
        Tracks blue = SongAdapter.tracks.get(1);
        // The callback that a song row's "delete" calls (TrackViewHolder.onDelete).
        ((MusicActionListener) main).onTrackDelete(blue);
        settle(100);

        // Nightfall disappears from Albums because Blue Lantern was its only track. The media
        // store query by _ID must also find no row.
        assertEquals(Arrays.asList("Amber Road", "Copper Sky"), texts(tracksTab(main), R.id.name_song));
        selectTab(main, "Albums");
        RecyclerView albums = (RecyclerView) main.findViewById(R.id.recycle_fragment_album);
        assertEquals(Arrays.asList("Harbour"), texts(albums, R.id.name_album));
        assertEquals(0, main.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media._ID + "=?", new String[] {String.valueOf(blue.getId())}, null).getCount());
    }

    /**
     * Matches titles exactly after trimming and selects every match. The 100 ms settle lets the
     * page switch finish.
     */
    private static void selectTab(MainActivity main, String title) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (String.valueOf(tabs.getTabAt(i).getText()).trim().equals(title)) {
                tabs.getTabAt(i).select();
            }
        }
        settle(100);
    }
}
