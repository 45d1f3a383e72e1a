package com.gartanex.s10music.musicplayer.s10musicplayer.f;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Playlist;

/**
 * Calls from the main screen's search and cut buttons, and an added playlist.
 */
public interface PlaylistListener {
    void onSearch();
    void onCut();
    void onPlaylistAdd(Playlist playlist);
}
