package com.gartanex.s10music.musicplayer.s10musicplayer.f;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Playlist;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.List;

/**
 * Listener for track lists picked from a folder, a selection, or added to a playlist.
 */
public interface TracksListener {
    void onFolderTracks(String folderName, List<Tracks> tracksList);
    void onTracksSelected(List<Tracks> tracksList);
    void onTracksAddedToPlaylist(List<Tracks> selected, Playlist playlist);
}
