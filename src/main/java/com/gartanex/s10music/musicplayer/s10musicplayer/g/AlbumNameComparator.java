/*
 * Orders Album objects by String.compareTo on their names, so the order is case-sensitive and
 * names must be non-null; MusicLibrary.getAlbums sorts with it, and the stored library is never
 * read.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.g;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Album;

import java.util.Comparator;

class AlbumNameComparator implements Comparator
{

    final MusicLibrary library;

    AlbumNameComparator(MusicLibrary musicLibrary)
    {
        super();
        library = musicLibrary;
    }

    public int compareAlbums(Album a1, Album a2)
    {
        return a1.getName().compareTo(a2.getName());
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareAlbums((Album)o1, (Album)o2);
    }
}
