/*
 * Starts the app from its launcher activity over two fixture sets made once per class and checks
 * the main screen. The first set has four tracks over Music and Download, with two albums and two
 * artists. The second has twelve tracks, Apple, Kite and Zebra 1 to 4, in one folder. The tests
 * cover the loaded tabs, each tab's sorted list, an empty device, page rebuilds, a
 * hidden-then-shown page, album drill-down and back, long press, search, and the letter side bar.
 * The helpers force a layout to read row texts and advance the main looper's clock instead of
 * waiting.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.adapter.MainPagerAdapter;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.MenuDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
 * The start and the library screens, run from the launcher activity over a media store filled
 * from real audio files.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static File[] library;
    private static File[] alphabet;

    @BeforeClass
    public static void makeAudio() throws Exception {
        File dir = Files.createTempDirectory("mainscreen").toFile();
        library = new File[] {
                AudioFixtures.make(new File(dir, "Music"), "morning.mp3", "Morning Tide", "Ana Reis", "Harbour", 1),
                AudioFixtures.make(new File(dir, "Music"), "copper.mp3", "Copper Sky", "Ana Reis", "Harbour", 1),
                AudioFixtures.make(new File(dir, "Download"), "blue.mp3", "Blue Lantern", "The Quays", "Nightfall", 1),
                AudioFixtures.make(new File(dir, "Download"), "echo.mp3", "Echo Park", "The Quays", "Nightfall", 1),
        };
        // Sorted by title, the twelve tracks fill Tracks rows 0–3 with Apple, 4–7 with Kite and
        // 8–11 with Zebra; the letter-jump test depends on that.
        List<File> many = new ArrayList<>();
        for (String word : new String[] {"Apple", "Kite", "Zebra"}) {
            for (int i = 1; i <= 4; i++) {
                many.add(AudioFixtures.make(new File(dir, "Abc"), word + i + ".mp3", word + " " + i, "Band", "Letters", 1));
            }
        }
        alphabet = many.toArray(new File[0]);
    }

    /** SplashActivity, then the MainActivity it opens, once the library has loaded. */
    private MainActivity start(File... files) throws Exception {
        DeviceStub.install(files);
        return AppStart.fromLauncher();
    }

    private static void settle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The first TextView text of each row the list's adapter holds. */
    private static List<String> rows(RecyclerView list, int textId) {
        List<String> names = new ArrayList<>();
        // findViewById returns the first view in the row with textId. Each row is scrolled into
        // range and laid out at 480x800 so it has a holder to read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            names.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return names;
    }

    private static RecyclerView list(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    /**
     * Matches titles exactly after trimming. The settle gives the selected page 100 ms of looper
     * time to come up.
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

    @Test
    public void startShowsTheLibraryReadFromTheAudioFiles() throws Exception {
        MainActivity main = start(library);

        assertEquals(View.GONE, main.findViewById(R.id.loading_bar).getVisibility());
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
        // Five tabs are expected, with Tracks selected as the app starts.
        assertEquals(5, tabs.getTabCount());
        assertEquals("Tracks", String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText()).trim());
        assertEquals(Arrays.asList("Blue Lantern", "Copper Sky", "Echo Park", "Morning Tide"),
                rows(list(main.mainFragment.getView(), R.id.recycle_fragment_song), R.id.name_song));
        // The player service is bound and holds the library as its queue.
        assertEquals(4, main.playerService.getPlaylist().size());
    }

    @Test
    public void aDeviceWithoutMusicOpensEmptyTabsAndBindsThePlayer() throws Exception {
        // With no files the screen still loads fully, and every list, as well as the service
        // queue, is empty.
        MainActivity main = start();

        assertEquals(View.GONE, main.findViewById(R.id.loading_bar).getVisibility());
        assertEquals(5, ((TabLayout) main.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(0, list(main.mainFragment.getView(), R.id.recycle_fragment_song).getAdapter().getItemCount());
        assertEquals(0, main.playerService.getPlaylist().size());
    }

    @Test
    public void eachTabListsItsItems() throws Exception {
        MainActivity main = start(library);
        View root = main.mainFragment.getView();

        selectTab(main, "Albums");
        assertEquals(Arrays.asList("Harbour", "Nightfall"),
                rows(list(root, R.id.recycle_fragment_album), R.id.name_album));
        selectTab(main, "Artists");
        assertEquals(Arrays.asList("Ana Reis", "The Quays"),
                rows(list(root, R.id.recycle_fragment_artist), R.id.name_artist));
        selectTab(main, "Folders");
        // Download sorts before Music, so folders are ordered by name, not by path or install
        // order.
        assertEquals(Arrays.asList("Download", "Music"),
                rows(list(root, R.id.list_folder), R.id.name_folder));
        // The playlist is created through the manager, so the page is reloaded explicitly. Only
        // Favorites' position is fixed; the new playlist just has to appear.
        main.playlistManager.createPlaylist("Road trip");
        MainPagerAdapter.playlistsFragment.reloadList();
        selectTab(main, "Playlists");
        List<String> playlists = rows(list(root, R.id.playlist_list), R.id.name_playlist);
        assertEquals("Favorites", playlists.get(0));
        assertTrue(playlists.contains("Road trip"));
    }

    @Test
    public void rebuiltPagesShowEachRecentItemOnce() throws Exception {
        MainActivity main = start(library);
        View root = main.mainFragment.getView();
        // The pager's own rebuild: every page is taken down and added back, the same fragments.
        ((ViewPager) root.findViewById(R.id.view_pager)).getAdapter().notifyDataSetChanged();
        settle(100);

        // The four tracks give two recent albums and three recent tracks. A rebuild that re-added
        // items without clearing them would double these counts, e.g. six tracks.
        assertEquals(2, ((GridView) root.findViewById(R.id.list_album_recently_added)).getAdapter().getCount());
        assertEquals(3, ((GridView) root.findViewById(R.id.list_recently_added)).getAdapter().getCount());
    }

    @Test
    public void theTracksPageShowsItsSongsAgainAfterBeingHidden() throws Exception {
        MainActivity main = start(library);
        // Page 1 of the pager is the Tracks page; its view holds recycle_fragment_song.
        Fragment page = ((MainPagerAdapter) ((ViewPager) main.mainFragment.getView().findViewById(R.id.view_pager))
                .getAdapter()).getItem(1);
        // commitNow runs each transaction at once, so the page is fully hidden and then shown
        // before its list is read.
        page.getFragmentManager().beginTransaction().hide(page).commitNow();
        page.getFragmentManager().beginTransaction().show(page).commitNow();

        RecyclerView songs = list(page.getView(), R.id.recycle_fragment_song);
        assertEquals(4, songs.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Blue Lantern", "Copper Sky", "Echo Park", "Morning Tide"),
                rows(songs, R.id.name_song));
    }

    @Test
    public void openingAnAlbumShowsItsSongsAndBackReturns() throws Exception {
        MainActivity main = start(library);
        selectTab(main, "Albums");
        RecyclerView albums = list(main.mainFragment.getView(), R.id.recycle_fragment_album);
        // The result is discarded: the call only lays the list out so that row 1 has a holder to
        // click.
        rows(albums, R.id.name_album);
        // Albums sort as Harbour, Nightfall, so row 1 is Nightfall with its two tracks.
        albums.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(100);

        assertTrue(main.mainFragment.isHidden());
        assertFalse(main.songListFragment.isHidden());
        View songList = main.songListFragment.getView();
        assertEquals("Nightfall", ((TextView) songList.findViewById(R.id.txt_name_album)).getText().toString());
        assertEquals("2 Tracks", ((TextView) songList.findViewById(R.id.txt_song_count)).getText().toString());
        assertEquals(Arrays.asList("Blue Lantern", "Echo Park"),
                rows(list(songList, R.id.rcv_song_of_list), R.id.name_song));

        songList.findViewById(R.id.img_back).performClick();
        settle(100);
        assertFalse(main.mainFragment.isHidden());
        assertTrue(main.songListFragment.isHidden());
    }

    @Test
    public void aLongPressOnAnAlbumOpensItsMenuAndNotTheAlbum() throws Exception {
        MainActivity main = start(library);
        selectTab(main, "Albums");
        RecyclerView albums = list(main.mainFragment.getView(), R.id.recycle_fragment_album);
        rows(albums, R.id.name_album);
        View row = albums.findViewHolderForAdapterPosition(1).itemView;
        // DOWN, then a full second of looper time (well past the long-press timeout), then UP with
        // the same down time. A long press must open the album's menu and leave the song list
        // hidden.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        settle(1000);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        settle(100);

        assertTrue(ShadowDialog.getLatestDialog() instanceof MenuDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(main.songListFragment.isHidden());
        assertFalse(main.mainFragment.isHidden());
    }

    @Test
    public void searchFindsByArtistAndSaysNotFound() throws Exception {
        MainActivity main = start(library);
        main.mainFragment.getView().findViewById(R.id.img_search).performClick();
        settle(100);
        assertFalse(main.searchFragment.isHidden());
        assertTrue(main.mainFragment.isHidden());

        View search = main.searchFragment.getView();
        EditText input = (EditText) search.findViewById(R.id.edt_search);
        TextView label = (TextView) search.findViewById(R.id.txt_tracks);
        // The text is lower case yet matches the artist, and results are read without a settle, so
        // filtering happens as the text changes.
        input.setText("quays");
        assertEquals(Arrays.asList("Blue Lantern", "Echo Park"),
                rows(list(search, R.id.list_tracks_result), R.id.name_song));
        assertEquals("Result", label.getText().toString());

        input.setText("nothing like this");
        assertEquals(0, list(search, R.id.list_tracks_result).getAdapter().getItemCount());
        assertEquals("Not found!", label.getText().toString());

        search.findViewById(R.id.img_back).performClick();
        settle(100);
        assertTrue(main.searchFragment.isHidden());
        assertFalse(main.mainFragment.isHidden());
    }

    @Test
    public void reloadingTheSearchListListsEachTrackOnce() throws Exception {
        MainActivity main = start(library);
        main.mainFragment.getView().findViewById(R.id.img_search).performClick();
        settle(100);
        // Reloading after the page has been shown must still give four rows, one per track.
        main.searchFragment.reloadList();

        assertEquals(4, list(main.searchFragment.getView(), R.id.list_tracks_result).getAdapter().getItemCount());
    }

    @Test
    public void letterJumpLandsOnTheFirstTrackOfThatLetter() throws Exception {
        MainActivity main = start(alphabet);
        View root = main.mainFragment.getView();
        RecyclerView tracks = list(root, R.id.recycle_fragment_song);
        // The list starts scrolled to its last row, 11, so the jump has to move it.
        tracks.scrollToPosition(11);
        settle(100);

        View sideBar = root.findViewById(R.id.frg_folder__quick_side_bar);
        // "K" is the eleventh of the bar's 27 letters.
        float y = sideBar.getHeight() * 10.5f / 27;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        settle(100);

        // Position 4 is Kite 1, the first K track, which must become the first visible row.
        assertEquals(4, ((LinearLayoutManager) tracks.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("Kite 1", ((TextView) tracks.findViewHolderForAdapterPosition(4).itemView
                .findViewById(R.id.name_song)).getText().toString());
    }
}
