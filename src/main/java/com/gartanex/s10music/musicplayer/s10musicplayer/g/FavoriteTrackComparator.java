/*
 * Orders Tracks by String.compareTo on their names, which is case-sensitive and needs non-null
 * names; PlaylistManager.getFavorites sorts the favorite tracks with it, and the stored manager is
 * never read.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.g;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.Comparator;

class FavoriteTrackComparator implements Comparator
{
    final PlaylistManager manager;

    FavoriteTrackComparator(PlaylistManager playlistManager)
    {
        super();
        manager = playlistManager;
    }

    public int compareTracks(Tracks s1, Tracks s2)
    {
        return s1.getName().compareTo(s2.getName());
    }

    @Override
    public int compare(Object s1, Object s2)
    {
        return compareTracks((Tracks)s1, (Tracks)s2);
    }
}
