/*
 * Binds each track's name and artist into a PickerTrackViewHolder inflated from item_playing_list,
 * and gives every row a click listener built from this adapter and the row's bound position. The
 * track list can be swapped through setTracks. positionOf lets a caller find the first row whose
 * name begins with a given letter.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.List;

/**
 * RecyclerView list of tracks in queue rows (item_playing_list), the cutter's song picker; a row
 * tap reports its track to the TrackListener.
 */
public class TrackAdapter extends RecyclerView.Adapter {
    TrackListener listener;
    List<Tracks> tracks;

    public TrackAdapter(List<Tracks> tracks, TrackListener listener) {
        this.tracks = tracks;
        this.listener = listener;
    }

    /**
     * Only replaces the reference and does not notify the RecyclerView, so the caller has to call
     * a notify method before rows change.
     */
    public void setTracks(List<Tracks> tracks) {
        this.tracks = tracks;
    }

    /**
     * Position of the first track whose name starts with the letter, or -1.
     */
    public int positionOf(String letter) {
        for (int i = 0; i < tracks.size(); i++) {
            // Compares only the first character, case-sensitively: the name "Abba" matches "A" but
            // not "a". An empty name makes charAt(0) throw.
            if ((tracks.get(i).getName().charAt(0) + "").equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PickerTrackViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playing_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PickerTrackViewHolder holder = (PickerTrackViewHolder) viewHolder;
        holder.nameText.setText(tracks.get(position).getName());
        holder.artistText.setText(tracks.get(position).getNameArtist());
        // Captures the position at bind time, so a row keeps that index until it is bound again.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));
    }
}
