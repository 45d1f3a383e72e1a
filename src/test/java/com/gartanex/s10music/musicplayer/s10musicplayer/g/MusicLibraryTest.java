/*
 * Checks MusicLibrary against a media store seeded with four fixtures in two folders, installed in
 * neither title nor folder order. Loaded tracks must come back sorted by title. After setTracks,
 * albums, artists and folders must each be sorted by name, with their tracks in title order.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.g;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Album;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Artist;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Folder;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import devicestub.AudioFixtures;
import devicestub.DeviceStub;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // The folders are made in the order rock, jazz, yet jazz is expected first, so the folder
        // list order comes from sorting by name.
        File rock = new File(tmp.getRoot(), "rock");
        File jazz = new File(tmp.getRoot(), "jazz");
        DeviceStub.install(
                AudioFixtures.make(rock, "d.mp3", "Delta", "Zed", "Waves", 2),
                AudioFixtures.make(jazz, "a.mp3", "Alpha", "Amy", "Blue", 1),
                AudioFixtures.make(jazz, "c.mp3", "Charlie", "Zed", "Waves", 1),
                AudioFixtures.make(rock, "b.mp3", "Bravo", "Amy", "Coast", 3));
    }

    @Test
    public void readsTracksFromMediaStoreAndGroupsThemByName() {
        // The grouping getters are called only after setTracks has been given the loaded list.
        MusicLibrary library = new MusicLibrary(RuntimeEnvironment.getApplication());
        List<Tracks> tracks = library.loadAllTracks();
        library.setTracks(tracks);

        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie", "Delta"), names(tracks));
        // After sorting by title, index 1 is Bravo, the only track on the Coast album.
        assertEquals("Amy", tracks.get(1).getNameArtist());
        assertEquals("Coast", tracks.get(1).getAlbum());
        // Duration is in milliseconds. Math.round of the seconds is 3 for any value from 2.5 s up
        // to, but not including, 3.5 s, which covers the 3 s fixture.
        assertEquals(3, Math.round(tracks.get(1).getDuration() / 1000f));

        List<Album> albums = library.getAlbums();
        assertEquals(3, albums.size());
        assertEquals(Arrays.asList("Blue", "Coast", "Waves"),
                Arrays.asList(albums.get(0).getName(), albums.get(1).getName(), albums.get(2).getName()));
        // Waves holds Charlie from jazz and Delta from rock, so albums are grouped by name across
        // folders.
        assertEquals(Arrays.asList("Charlie", "Delta"), names(albums.get(2).getTracksList()));

        List<Artist> artists = library.getArtists();
        assertEquals(Arrays.asList("Amy", "Zed"),
                Arrays.asList(artists.get(0).getName(), artists.get(1).getName()));
        assertEquals(Arrays.asList("Alpha", "Bravo"), names(artists.get(0).getTracksList()));

        List<Folder> folders = library.getFolders();
        assertEquals(Arrays.asList("jazz", "rock"),
                Arrays.asList(folders.get(0).getName(), folders.get(1).getName()));
        // Folders are named after their directory. Rock is index 1 and holds Bravo and Delta in
        // title order.
        assertEquals(Arrays.asList("Bravo", "Delta"), names(folders.get(1).getTracks()));
    }

    private static List<String> names(List<Tracks> tracks) {
        List<String> names = new ArrayList<>();
        for (Tracks t : tracks) {
            names.add(t.getName());
        }
        return names;
    }
}
