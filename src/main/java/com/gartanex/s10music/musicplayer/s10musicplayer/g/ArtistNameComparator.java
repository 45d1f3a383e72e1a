package com.gartanex.s10music.musicplayer.s10musicplayer.g;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Artist;

import java.util.Comparator;

/**
 * Orders artists by name, case-sensitive.
 */
class ArtistNameComparator implements Comparator
{

    final MusicLibrary library;

    ArtistNameComparator(MusicLibrary musicLibrary)
    {
        super();
        library = musicLibrary;
    }

    public int compareArtists(Artist a1, Artist a2)
    {
        // A null name on either side counts as equal, so the sort does not throw. The ordering can
        // then be inconsistent.
        try {
            return a1.getName().compareTo(a2.getName());
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareArtists((Artist)o1, (Artist)o2);
    }
}
