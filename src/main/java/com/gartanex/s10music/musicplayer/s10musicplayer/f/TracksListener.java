package com.gartanex.s10music.musicplayer.s10musicplayer.f;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Playlist;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.List;

/**
 * Calls from the playlist dialogs: a new playlist named for the tracks, the "create playlist"
 * button, and tracks added to a playlist.
 */
public interface TracksListener {
    void onNewPlaylist(String playlistName, List<Tracks> tracksList);
    void onCreatePlaylistClick(List<Tracks> tracksList);
    void onTracksAddedToPlaylist(List<Tracks> selected, Playlist playlist);
}
