/*
 * Shows playlists in a vertical list whose adapter is built from a click listener, music library,
 * playlist manager and playlist listener handed in through setters. Those setters must run before
 * the view is set up, because initViews passes the fields' current values into a new adapter. A
 * later setter call takes effect only when the adapter is rebuilt. The adapter is rebuilt in full
 * both on reloadList and whenever the fragment is shown again.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.adapter.PlaylistAdapter;
import com.gartanex.s10music.musicplayer.s10musicplayer.fragment.BaseFragment;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.MusicLibrary;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaylistManager;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.PlaylistListener;

public class PlaylistFragment extends BaseFragment {
    private MusicActionListener clickListener;
    private RecyclerView recyclerView;
    private MusicLibrary musicLibrary;
    private PlaylistListener listener;
    private PlaylistManager playlistManager;
    private View rootView;
    private PlaylistAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_playlist;
    }

    @Override
    protected void initViews(View view) {
        // rootView is kept so onHiddenChanged can look the list up again.
        rootView = view;
        recyclerView = (RecyclerView) view.findViewById(R.id.playlist_list);
        // Fields still null at this point go into the adapter as null; reassigning a field later
        // does not change what this adapter holds.
        adapter = new PlaylistAdapter(getContext(), clickListener, musicLibrary, playlistManager, listener);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    public void setClickListener(MusicActionListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setListener(PlaylistListener listener) {
        this.listener = listener;
    }

    public void setMusicLibrary(MusicLibrary musicLibrary) {
        this.musicLibrary = musicLibrary;
    }

    public void setPlaylistManager(PlaylistManager playlistManager) {
        this.playlistManager = playlistManager;
    }

    /**
     * Replaces the adapter instead of notifying the old one, so the new adapter reads the library
     * and playlists anew; recyclerView must already be set, so this works only after initViews.
     */
    public void reloadList() {
        adapter = new PlaylistAdapter(getContext(), clickListener, musicLibrary, playlistManager, listener);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only becoming visible rebuilds the list, from the same root view and current fields;
        // hiding leaves it as it is.
        if (!hidden) {
            recyclerView = (RecyclerView) rootView.findViewById(R.id.playlist_list);
            adapter = new PlaylistAdapter(getContext(), clickListener, musicLibrary, playlistManager, listener);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }
}
