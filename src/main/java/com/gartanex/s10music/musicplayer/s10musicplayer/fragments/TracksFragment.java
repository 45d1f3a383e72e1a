/*
 * Main track list, shown with a grid of recently added tracks and a shuffle-all button. The track
 * list comes in through setTracks, together with the action listener and playlist manager, and
 * must be set before initViews. When the list is null nothing is built: no adapters exist, and the
 * grid, shuffle button and side bar get no handlers. The SongAdapter shows every track and reports
 * row taps back through onTrackClick, while the grid shows up to three tracks from the end of the
 * list. Showing the fragment again reattaches the same SongAdapter instead of building a new one.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cc.solart.wave.WaveSideBarView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.adapter.RecentAdapter;
import com.gartanex.s10music.musicplayer.s10musicplayer.adapter.SongAdapter;
import com.gartanex.s10music.musicplayer.s10musicplayer.fragment.BaseFragment;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.MusicLibrary;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaylistManager;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.TrackListListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.ArrayList;
import java.util.List;

public class TracksFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, TrackListListener {
    RecyclerView recyclerView;
    MusicActionListener listener;
    private MusicLibrary trackSource;
    /**
     * The same list reference the caller passed to setTracks; it feeds both the SongAdapter and
     * the recent grid.
     */
    List<Tracks> tracks;
    SongAdapter trackAdapter;
    private PlaylistManager playlistManager;
    private View rootView;
    private GridView recentGrid;
    private TextView shuffleButton;
    private RecentAdapter recentAdapter;
    /**
     * Reused across builds; it is cleared before being filled, so building the view again does not
     * duplicate entries.
     */
    private List<Tracks> recentTracks = new ArrayList<>();
    private WaveSideBarView sideBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tracks;
    }

    @Override
    public void onTrackClick(int index, List<Tracks> trackList) {
        listener.onTracksByIndex(index, trackList);
    }

    @Override
    protected void initViews(View view) {
        rootView = view;
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_fragment_song);
        sideBar = (WaveSideBarView) view.findViewById(R.id.frg_folder__quick_side_bar);
        shuffleButton = (TextView) view.findViewById(R.id.btn_shuffle_all_tracks);
        recentGrid = (GridView) view.findViewById(R.id.list_recently_added);
        if (tracks != null) {
            trackAdapter = new SongAdapter(getContext(), listener, playlistManager, tracks);
            trackAdapter.setTrackListListener(this);
            recyclerView.setAdapter(trackAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            // Take up to three tracks from the end of the list, newest first
            recentTracks.clear();
            // Index size - i - 1 walks back from the last track: with five tracks A to E, i = 0,
            // 1, 2 picks E, D, C. With three or fewer, every track is taken in reverse, so [A, B]
            // gives [B, A] and an empty list gives none.
            if (tracks.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    recentTracks.add(tracks.get(tracks.size() - i - 1));
                }
            } else {
                for (int i = 0; i < tracks.size(); i++) {
                    recentTracks.add(tracks.get(tracks.size() - i - 1));
                }
            }
            recentAdapter = new RecentAdapter(getContext(), listener, playlistManager, recentTracks);
            recentGrid.setAdapter(recentAdapter);
            // Grid taps go through RecentTrackClickListener, not this fragment's onItemClick.
            recentGrid.setOnItemClickListener(new RecentTrackClickListener(this));
            // These handlers are installed only when tracks is non-null.
            shuffleButton.setOnClickListener(new ShuffleAllClickListener(this));
            sideBar.setOnTouchLetterChangeListener(new LetterScrollListener(this));
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void setListener(MusicActionListener musicActionListener) {
        this.listener = musicActionListener;
    }

    public void setTrackSource(MusicLibrary source) {
        this.trackSource = source;
    }

    public void setPlaylistManager(PlaylistManager playlistManager) {
        this.playlistManager = playlistManager;
    }

    public void setTracks(List<Tracks> tracks) {
        this.tracks = tracks;
    }

    /**
     * Toggles the playing indicator and redraws every row; it does nothing until initViews has
     * built an adapter.
     */
    public void setPlaying(boolean playing) {
        if (trackAdapter != null) {
            trackAdapter.setPlaying(playing);
            trackAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used as an index into the full tracks list.
        listener.onTracksByIndex(position, tracks);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The existing adapter is reattached rather than rebuilt, so a list passed to setTracks
        // after initViews is not shown here; if no adapter was built, the list is left without
        // one.
        if (!hidden) {
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_fragment_song);
            recyclerView.setAdapter(trackAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }
}
