/*
 * Orders Tracks by String.compareTo on their names, which is case-sensitive and needs non-null
 * names; PlaylistManager.getTracksInPlaylist sorts with it, and the stored manager is never read.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.g;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.Comparator;

class PlaylistTrackComparator implements Comparator
{
    final PlaylistManager manager;
    PlaylistTrackComparator(PlaylistManager playlistManager){
        super();
        manager = playlistManager;
    }
    public int compareTracks(Tracks a1, Tracks a2){
        return a1.getName().compareTo(a2.getName());
    }
    @Override
    public int compare(Object o1, Object o2)
    {
        return compareTracks((Tracks)o1, (Tracks)o2);
    }
}
