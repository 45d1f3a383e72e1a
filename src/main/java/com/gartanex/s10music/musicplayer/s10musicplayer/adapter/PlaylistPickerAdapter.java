/*
 * Shows playlists as rows, each filled in by PlaylistPickerViewHolder with a name and a track
 * count. A tapped row's index goes to an IndexListener through PlaylistPickerClickListener. The
 * RecyclerView callbacks forward to createHolder and bindHolder, and the listener is read from the
 * adapter field at tap time, not at bind time.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.IndexListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Playlist;

import java.util.List;

public class PlaylistPickerAdapter extends RecyclerView.Adapter {

    IndexListener listener;
    private List<Playlist> playlists;
    private Context context;
    private LayoutInflater inflater;

    public PlaylistPickerAdapter(Context context, List<Playlist> playlists) {
        this.context = context;
        this.playlists = playlists;
    }


    public PlaylistPickerViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, not the stored context field, so rows pick
        // up the theme of the list they are shown in.
        inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_playlist_in_dialog, parent, false);
        return new PlaylistPickerViewHolder(view);
    }

    public void bindHolder(@NonNull PlaylistPickerViewHolder holder, int pos) {
        // Indexes the caller's list by reference, so a rebind after the caller changes the list
        // shows the new entry at that position.
        holder.bind(playlists.get(pos));
        // Each bind replaces the row's click listener with one capturing the new pos, so recycled
        // rows never report an old index.
        holder.rootView.setOnClickListener(new PlaylistPickerClickListener(this, pos));
    }

    /**
     * Must be set before any row is tapped; PlaylistPickerClickListener calls it without a null check.
     */
    public void setListener(IndexListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder is cast to PlaylistPickerViewHolder, the only type this adapter creates.
        bindHolder((PlaylistPickerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
