package com.gartanex.s10music.musicplayer.s10musicplayer.f;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Album;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Artist;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Folder;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Playlist;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.List;

/**
 * Callbacks from library screens. Clicks open an artist, folder, album or playlist, and other
 * calls start playback or show menus for tracks.
 */
public interface MusicActionListener {
    void onArtistClick(Artist artist);
    void onFolderClick(Folder folder);
    void onAlbumClick(Album album);
    void onPlaylistClick(Playlist playlist);
    void onTracksShuffled(List<Tracks> tracksList);
    /**
     * startPosition is an index into tracksList, the track to start from.
     */
    void onTracksRangeSelected(int startPosition, List<Tracks> tracksList);
    void onTracksLongClick(List<Tracks> tracksList);
    void onPlaylistLongClick(Playlist playlist);
    void onSelectionCleared();
    /**
     * startPosition indexes into tracksList.
     */
    void onTracksByIndex(int startPosition, List<Tracks> tracksList);

    void onTracksMenu(List<Tracks> tracks);

    void onTrackMenu(Tracks track);

    void onTrackDelete(Tracks track);

    void onTrackShare(Tracks track);
    void onTrackAddToPlaylist(Tracks track);

    void onPlayAll();
}
