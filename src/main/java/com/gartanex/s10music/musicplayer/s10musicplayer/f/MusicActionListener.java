package com.gartanex.s10music.musicplayer.s10musicplayer.f;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Album;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Artist;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Folder;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Playlist;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.List;

/**
 * Callbacks from library screens. Clicks open an artist, folder, album or playlist, and other
 * calls start playback or carry out the row menus' actions on tracks.
 */
public interface MusicActionListener {
    void onArtistClick(Artist artist);
    void onFolderClick(Folder folder);
    void onAlbumClick(Album album);
    void onPlaylistClick(Playlist playlist);
    void onAddTracksToPlaylist(List<Tracks> tracksList);
    /**
     * startPosition is an index into tracksList, the track to start from.
     */
    void onTracksRangeSelected(int startPosition, List<Tracks> tracksList);
    void onShuffleAll(List<Tracks> tracksList);
    void onPlaylistDelete(Playlist playlist);
    void onSelectionCleared();
    /**
     * startPosition indexes into tracksList.
     */
    void onTracksByIndex(int startPosition, List<Tracks> tracksList);

    void onPlayAll(List<Tracks> tracks);

    void onAddTrackToPlaylist(Tracks track);

    void onTrackDelete(Tracks track);

    void onTrackSetRingtone(Tracks track);
    void onTrackAddToPlaylist(Tracks track);

    void onSongListBack();
}
