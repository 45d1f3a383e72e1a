/*
 * Fills the header's grid with up to three tracks taken from the end of the page adapter's list.
 * It attaches grid item clicks and the shuffle button to listeners that hold this holder and the
 * page adapter.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.ArrayList;
import java.util.List;

/**
 * Header row of the Tracks page: the "recently added" grid (the three newest tracks, newest first)
 * and the shuffle-all button.
 */
public class TracksHeaderHolder extends ListHolder {
    final TracksPageAdapter adapter;
    private GridView recentGrid;
    private TextView shuffleButton;

    public TracksHeaderHolder(TracksPageAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;
        recentGrid = (GridView) view.findViewById(R.id.list_recently_added);
        shuffleButton = (TextView) view.findViewById(R.id.btn_shuffle_all_tracks);
    }

    public void bind() {
        if (adapter.tracks == null) return;
        List<Tracks> recentTracks = new ArrayList<>();
        // Trace: with 5 tracks, i runs 0 to 2 and picks indices 4, 3 and 2. With 1 track, only
        // index 0 is picked. An empty list gives an empty grid.
        for (int i = 0; i < 3 && i < adapter.tracks.size(); i++) {
            recentTracks.add(adapter.tracks.get(adapter.tracks.size() - i - 1));
        }
        // Each bind builds a new RecentAdapter, so a rebind refreshes the grid from the current
        // list.
        recentGrid.setAdapter(new RecentAdapter(adapter.context, adapter.listener, adapter.playlistManager, recentTracks));
        recentGrid.setOnItemClickListener(new ReversedItemClickListener(this, adapter));
        shuffleButton.setOnClickListener(new ShuffleAllClickListener(this, adapter));
    }
}
