package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.content.Context;

import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.PlaylistListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.MusicLibrary;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaylistManager;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Playlist;

/**
 * The Playlists tab: the favourites first, then every playlist of the database, each row shown and
 * handled by BasePlaylistAdapter's PlaylistViewHolder.
 */
public class PlaylistAdapter extends BasePlaylistAdapter {
    /** Id of the favourites row; the database numbers its playlists from 1. */
    public static final int FAVORITES_ID = 0;

    public PlaylistAdapter(Context context, MusicActionListener listener, MusicLibrary library, PlaylistManager manager, PlaylistListener playlistListener) {
        super(context, listener, manager.getPlaylists());
        Playlist favorites = new Playlist(FAVORITES_ID, "Favorites");
        favorites.setTracksList(manager.getFavorites().getTracksList());
        playlists.add(0, favorites);
    }
}
