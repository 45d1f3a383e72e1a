/*
 * Holds the shared state that both row holders read through their adapter field: context,
 * listener, tracks, library and playlist manager. TracksListHolder writes the SongAdapter it
 * creates back into songAdapter. The row count is fixed at two, and the view type equals the
 * position. So type 0 inflates the header layout, and any other type inflates the song-list
 * layout.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.MusicLibrary;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaylistManager;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.List;

/**
 * The Tracks page as one list: row 0 is the recently-added header (TracksHeaderHolder), row 1 the
 * nested list of all songs (TracksListHolder).
 */
public class TracksPageAdapter extends RecyclerView.Adapter {
    Context context;
    MusicActionListener listener;
    List<Tracks> tracks;
    MusicLibrary library;
    PlaylistManager playlistManager;
    /**
     * Stays null until TracksListHolder.setupList runs with non-null tracks; after that it refers
     * to the nested list's adapter.
     */
    SongAdapter songAdapter;

    public TracksPageAdapter(Context context, MusicActionListener listener, List<Tracks> tracks, MusicLibrary library, PlaylistManager playlistManager) {
        this.context = context;
        this.listener = listener;
        this.tracks = tracks;
        this.library = library;
        this.playlistManager = playlistManager;
    }

    @Override
    public int getItemCount() {
        // Stays two even when tracks is empty or null. In that case the header binds nothing and
        // the list row gets no song adapter.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Types other than 0 fall through to the list holder. Given the fixed count, that means
        // only type 1.
        if (viewType == 0) {
            return new TracksHeaderHolder(this, inflater.inflate(R.layout.item_tracks_header, parent, false));
        }
        View view = inflater.inflate(R.layout.item_tracks_list, parent, false);
        return new TracksListHolder(this, view, context, listener, tracks, library, playlistManager);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the position. Each rebind of the list row
        // calls setupList again, which builds a fresh SongAdapter.
        if (holder instanceof TracksHeaderHolder) {
            ((TracksHeaderHolder) holder).bind();
        } else {
            ((TracksListHolder) holder).setupList();
        }
    }
}
