/*
 * Shows a list of playlists in a RecyclerView and sends row taps back through a
 * MusicActionListener. The adapter keeps its own copy of the playlists. It creates one
 * PlaylistViewHolder per row and binds it by position. When a row is bound, that row gets a
 * PlaylistClickListener holding the same position.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Playlist;

import java.util.ArrayList;
import java.util.List;

public class BasePlaylistAdapter
        extends RecyclerView.Adapter {

    /**
     * Filled with a copy in the constructor, so removing a row here leaves the caller's list
     * unchanged.
     */
    List<Playlist> playlists = new ArrayList<>();
    Context context;
    MusicActionListener playlistListener;

    public BasePlaylistAdapter(Context context, MusicActionListener listener, List<Playlist> playlists) {
        this.context = context;
        this.playlists.addAll(playlists);
        this.playlistListener = listener;
    }

    /**
     * Every row uses the same layout whatever the view type, and every holder gets the shared
     * listener.
     */
    public BaseViewHolder createPlaylistHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_playlist_2, parent, false);
        return new PlaylistViewHolder(this, view, playlistListener);
    }

    public void bindPlaylistHolder(BaseViewHolder baseViewHolder, int position) {
        PlaylistViewHolder viewHolder = (PlaylistViewHolder) baseViewHolder;
        viewHolder.bindPlaylist(playlists.get(position), position);
        // A new listener is attached on each bind, so a tap always reports the position of the
        // latest bind.
        viewHolder.rootView.setOnClickListener(new PlaylistClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.playlists.size();
    }

    /**
     * Delegates to the superclass, so every row has the same view type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * The cast assumes the holder came from createPlaylistHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlaylistHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPlaylistHolder(parent, viewType);
    }
}
