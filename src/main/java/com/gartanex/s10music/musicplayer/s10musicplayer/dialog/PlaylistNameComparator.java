/*
 * Orders playlists by name with String.compareTo, which is case-sensitive and compares character
 * codes, so "Zoo" sorts before "apple"; names must be non-null.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.dialog;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Playlist;

import java.util.Comparator;

class PlaylistNameComparator implements Comparator {
    final AddToPlaylistDialog dialog;

    PlaylistNameComparator(AddToPlaylistDialog addToPlaylistDialog) {
        this.dialog = addToPlaylistDialog;
    }

    public int compareByName(Playlist item, Playlist another) {
        return item.getName().compareTo(another.getName());
    }

    @Override
    public int compare(Object obj, Object obj1) {
        // The raw Comparator casts both arguments, so it can only sort Playlist elements.
        return compareByName((Playlist) obj, (Playlist) obj1);
    }
}
