/*
 * Shows artists by inflating item_artist rows into ArtistListViewHolder. Binding calls the
 * holder's bindArtist, then attaches a new ArtistRowClickListener carrying the row position, which
 * reads listener and artists back from this adapter. The list is kept as the same object the
 * caller passed in, so the caller's later changes appear once the RecyclerView is notified.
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
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Artist;

import java.util.List;

/**
 * Artist list; a tap goes to onArtistClick. The MusicLibrary argument is accepted but not stored.
 */
public class ArtistListAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible so the holder and ArtistRowClickListener can read the listener and the
     * artists.
     */
    MusicActionListener listener;
    List<Artist> artists;
    private Context context;
    private PlaylistManager playlistManager;
    private String query = "";

    public ArtistListAdapter(Context context, MusicActionListener musicActionListener,
                          List<Artist> artists, MusicLibrary library, PlaylistManager playlistManager) {
        this.context = context;
        this.artists = artists;
        listener = musicActionListener;
        this.playlistManager = playlistManager;
    }

    public ArtistHolderBase createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_artist, parent, false);
        // Always ArtistListViewHolder, which bindHolder casts back to.
        return new ArtistListViewHolder(this, context, listener, view);
    }

    public void bindHolder(ArtistHolderBase holder, int pos) {
        ArtistListViewHolder viewHolder = (ArtistListViewHolder) holder;
        viewHolder.bindArtist(pos);
        // Rebound on each bind so the listener holds the current position.
        viewHolder.view.setOnClickListener(new ArtistRowClickListener(this, pos));
    }

    @Override
    public int getItemCount() {
        // Counts the shared list as it stands, so the row count follows the caller's changes.
        return artists.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds every holder this adapter uses.
        bindHolder((ArtistHolderBase) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same holder class.
        return createHolder(parent, viewType);
    }
}
