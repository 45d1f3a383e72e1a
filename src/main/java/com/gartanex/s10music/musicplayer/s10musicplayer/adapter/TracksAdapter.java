package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaylistManager;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.List;

/**
 * Adapter for a track list; the playing flag and display mode are read by each holder while it binds.
 */
public class TracksAdapter extends RecyclerView.Adapter {

    boolean playing;
    MusicActionListener listener;
    Tracks currentTrack;
    int displayMode;
    List<Tracks> tracks;
    private LayoutInflater inflater;
    private PlaylistManager playlistManager;
    private Context context;

    public TracksAdapter(Context context, List<Tracks> tracks) {
        this.context = context;
        this.tracks = tracks;
    }

    /**
     * Returns the index of the first match, or -1 when none matches.
     */
    public int findPositionByLetter(String letter) {
        for (int i = 0; i < tracks.size(); i++) {
            // Compares only the first character, case-sensitively, and throws on an empty name.
            if ((tracks.get(i).getName().charAt(0) + "").equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    public TrackViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_tracks_of_list, viewGroup, false);
        // The listener and playlist manager are passed in when the holder is created, so set them
        // before the list is first laid out.
        return new TrackViewHolder(this, context, view, playlistManager, listener);
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public void bindHolder(TrackViewHolder holder, int position) {
        holder.bind(tracks.get(position), position);
        // A new click listener is attached on every bind, capturing the position as it is at bind
        // time.
        holder.rootView.setOnClickListener(new TrackClickListener(this, position));
    }

    public void setListener(MusicActionListener clickListener) {
        this.listener = clickListener;
    }

    public void setPlaylistManager(PlaylistManager playlistManager) {
        this.playlistManager = playlistManager;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return tracks != null ? tracks.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((TrackViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }
}
