/*
 * Orders Artist objects by name with String.compareTo, so the order is case-sensitive;
 * MusicLibrary.getArtists sorts with it.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.g;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Artist;

import java.util.Comparator;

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
        // A null name sorts before every other name, and two null names are equal.
        try {
            return a1.getName().compareTo(a2.getName());
        } catch (NullPointerException e) {
            // Example: a null name against "Abba" gives 0 - 1 = -1, while "Abba" against a null
            // name makes compareTo throw and gives 1 - 0 = 1.
            return (a1.getName() == null ? 0 : 1) - (a2.getName() == null ? 0 : 1);
        }
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareArtists((Artist)o1, (Artist)o2);
    }
}
