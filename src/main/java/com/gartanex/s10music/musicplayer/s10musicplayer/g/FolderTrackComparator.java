/*
 * Orders Tracks by String.compareTo on their names, which is case-sensitive and needs non-null
 * names; MusicLibrary's folder filter sorts each folder's tracks with it, and the stored library
 * is never read.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.g;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.Comparator;

class FolderTrackComparator implements Comparator
{
    final MusicLibrary library;

    FolderTrackComparator(MusicLibrary musicLibrary)
    {
        super();
        library = musicLibrary;
    }

    public int compareTracks(Tracks a1, Tracks a2)
    {
        return a1.getName().compareTo(a2.getName());
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareTracks((Tracks)o1, (Tracks)o2);
    }
}
