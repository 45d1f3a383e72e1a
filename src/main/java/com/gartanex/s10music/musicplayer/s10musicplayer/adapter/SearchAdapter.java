/*
 * RecyclerView adapter for search results, keeping the tracks in a static list that every
 * SearchAdapter shares and that its holders and click listeners read directly. onCreateViewHolder
 * and onBindViewHolder forward to createHolder and bindHolder. These build a SearchViewHolder,
 * bind it, and give the row a SearchItemClickListener for its position, which reports clicks to
 * the TrackListListener. The playing flag and the cached current track live here, and each holder
 * reads them during bind and refreshes the current track.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.MenuDialog;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.TrackListListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaylistManager;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {

    public static List<Tracks> tracks = new ArrayList<>();
    boolean playing;
    Tracks currentTrack;
    MenuDialog menuDialog;
    Context context;
    PlaylistManager playlistManager;
    private MusicActionListener musicListener;
    private int selectedIndex = -1;
    TrackListListener listener;

    public SearchAdapter(Context context, MusicActionListener musicListener, PlaylistManager playlistManager, List<Tracks> tracks) {
        this.context = context;
        // The list is static, so building a new adapter replaces the data seen by every
        // SearchAdapter and by SearchLayoutListener.
        this.tracks.clear();
        this.tracks.addAll(tracks);
        this.playlistManager = playlistManager;
        this.musicListener = musicListener;
    }

    // Returns the index of the first track whose name starts with the given letter, or -1.
    public int findPositionByLetter(String letter) {
        for (int i = 0; i < tracks.size(); i++) {
            // Compares the first character as a one-character string, case-sensitively: with
            // tracks "abba" at 0 and "Alpha" at 1, letter "A" returns 1 and "a" returns 0.
            if ((tracks.get(i).getName().charAt(0) + "").equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    public SearchHolderBase createHolder(ViewGroup parent, int viewType) {
            // Every view type gets the same item_tracks row.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tracks, parent, false);
            return new SearchViewHolder(this, view, musicListener);

    }

    public void bindHolder(SearchHolderBase holder, final int position) {
            ((SearchViewHolder) holder).bind(position);
            ((SearchViewHolder) holder).rootView.setOnClickListener(new SearchItemClickListener(this, position));
    }

    public void setTrackListListener(TrackListListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the shared list's contents in place, so every adapter and listener holding it sees
     * the change; nothing here notifies the RecyclerView.
     */
    public void setTracks(List<Tracks> tracks) {
        this.tracks.clear();
        this.tracks.addAll(tracks);
    }

    /**
     * Read by each SearchViewHolder.bind to start or stop that row's loading animation.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == tracks.size()) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((SearchHolderBase) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
