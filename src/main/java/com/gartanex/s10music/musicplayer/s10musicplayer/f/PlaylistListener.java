package com.gartanex.s10music.musicplayer.s10musicplayer.f;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Playlist;

/**
 * Listener for changes to the playlist list, such as a refresh, a clear or an added playlist.
 */
public interface PlaylistListener {
    void onRefresh();
    void onClear();
    void onPlaylistAdd(Playlist playlist);
}
