/*
 * RecyclerView adapter for the song list, holding its tracks in a static list that every
 * SongAdapter shares and that its click listeners read directly. onCreateViewHolder and
 * onBindViewHolder forward to createHolder and bindHolder. These inflate an item_tracks row into a
 * SongTrackViewHolder, bind it and give it a SongItemClickListener for its position. The
 * constructor clears the shared list and copies the given tracks into it, so the newest adapter's
 * data replaces that of any earlier one.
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

public class SongAdapter extends RecyclerView.Adapter {

    public static List<Tracks> tracks = new ArrayList<>();
    Context context;
    MenuDialog menuDialog;
    PlaylistManager playlistManager;
    Tracks currentTrack;
    private MusicActionListener musicListener;
    TrackListListener trackListener;
    boolean playing;
    public SongAdapter(Context context, MusicActionListener musicListener, PlaylistManager playlistManager, List<Tracks> tracks) {
        this.context = context;
        this.tracks.clear();
        this.tracks.addAll(tracks);
        this.playlistManager = playlistManager;
        this.musicListener = musicListener;
    }

    // Returns the index of the first track whose name starts with the given letter, or -1.
    public int getPositionForLetter(String letter) {
        for (int i = 0; i < tracks.size(); i++) {
            // Exact, case-sensitive match on the first character: for names "rock" at 0 and "Rain"
            // at 1, letter "R" returns 1.
            if ((tracks.get(i).getName().charAt(0) + "").equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    public TrackHolderBase createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tracks, parent, false);
        return new SongTrackViewHolder(this, view, musicListener);

    }

    public void bindHolder(TrackHolderBase holder, final int position) {
        ((SongTrackViewHolder) holder).bind(position);
        ((SongTrackViewHolder) holder).rootView.setOnClickListener(new SongItemClickListener(this, position));

    }

    /**
     * SongItemClickListener checks this for null, so row clicks are ignored until it is set.
     */
    public void setTrackListListener(TrackListListener listener) {
        this.trackListener = listener;
    }


    /**
     * Only stores the flag; rows already on screen change only when they are rebound.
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
        bindHolder((TrackHolderBase) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
