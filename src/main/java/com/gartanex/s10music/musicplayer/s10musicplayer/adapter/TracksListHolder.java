/*
 * Holds the page that lists tracks inside a TracksPageAdapter. setupList puts a SongAdapter over
 * the given tracks on the page's RecyclerView, with a linear layout and dividers. It also
 * registers this holder as that adapter's TrackListListener. Row taps then come back through
 * onTrackClick, which forwards the index and list to the MusicActionListener's onTracksByIndex.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.TrackListListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.MusicLibrary;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaylistManager;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.List;

public class TracksListHolder extends ListHolder implements TrackListListener {
    private  View view;
    private  Context context;
    private  MusicActionListener listener;
    private  List<Tracks> tracks;
    private  MusicLibrary library;
    private  PlaylistManager playlistManager;
    private RecyclerView recyclerView;
    final TracksPageAdapter adapter;

    public TracksListHolder(TracksPageAdapter owner, View view, Context context, MusicActionListener listener, List<Tracks> tracks, MusicLibrary library, PlaylistManager playlistManager) {
        super(owner, view);
        adapter = owner;
        this.view = view;
        this.context = context;
        this.listener = listener;
        this.tracks = tracks;
        this.library = library;
        this.playlistManager = playlistManager;
        // Looked up once here; setupList needs this view, so the layout must contain list_songs.
        this.recyclerView = (RecyclerView)view.findViewById(R.id.list_songs);
    }

    /**
     * May run with null tracks; then only the layout manager and divider are set and no adapter is
     * attached.
     */
    public void setupList() {
        if (this.tracks != null) {
            // The new song adapter is stored on the owning page adapter, replacing any earlier
            // one, so it can be reached from outside this holder.
            this.adapter.songAdapter = new SongAdapter(this.context, this.listener, this.playlistManager, this.tracks);
            this.adapter.songAdapter.setTrackListListener(this);
            this.recyclerView.setAdapter(this.adapter.songAdapter);
        }

        // The divider follows the layout manager's orientation, vertical by default. Each call
        // adds one more decoration to the same list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.context, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this.context, R.drawable.divider));
        this.recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onTrackClick(int position, List<Tracks> tracks) {
        // Forwards the list passed in by the song adapter, not the one stored in this holder.
        this.listener.onTracksByIndex(position, tracks);
    }
}
