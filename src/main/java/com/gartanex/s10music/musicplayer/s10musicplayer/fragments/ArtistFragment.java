/*
 * Shows all artists in a vertical list plus a small grid of recently added artists. The artists,
 * listener, music library and playlist manager must be set before the view is built, because
 * initViews passes them to the adapters then. If artists is null, neither list gets an adapter.
 * Taps on the recent grid go through ArtistItemClickListener, which reads artistListener and
 * recentArtists from this class.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.adapter.ArtistListAdapter;
import com.gartanex.s10music.musicplayer.s10musicplayer.adapter.RecentArtistAdapter;
import com.gartanex.s10music.musicplayer.s10musicplayer.fragment.BaseFragment;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.MusicLibrary;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaylistManager;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Artist;

import java.util.ArrayList;
import java.util.List;

public class ArtistFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private List<Artist> artists;
    private RecyclerView artistRecycler;
    private ArtistListAdapter artistAdapter;
    private MusicLibrary musicLibrary;
    MusicActionListener artistListener;
    private PlaylistManager playlistManager;

    private GridView recentGrid;
    private RecentArtistAdapter recentArtistAdapter;
    /**
     * Package-visible so ArtistItemClickListener can map a grid position to an entry in this list.
     */
    List<Artist> recentArtists = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_artist;
    }

    @Override
    protected void initViews(View rootView) {

        recentGrid = (GridView) rootView.findViewById(R.id.list_artist_recently_added);

        if(artists != null){


            artistAdapter = new ArtistListAdapter(getContext(), artistListener, artists, musicLibrary, playlistManager);
            // Looked up only inside this branch, so artistRecycler stays null when no artists were
            // set.
            artistRecycler = (RecyclerView) rootView.findViewById(R.id.recycle_fragment_artist);
            artistRecycler.setAdapter(artistAdapter);
            artistRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

            // The last three artists, newest first, are shown as recently added
            recentArtists.clear();
            // The clear above stops repeated view builds from adding duplicates to this long-lived
            // list. With 7 artists the loop adds indices 6, 5 and 4; with three or fewer artists,
            // all of them are copied in list order.
            if(artists.size() > 3){
                for(int i = 0; i < 3; i++){
                    recentArtists.add(artists.get(artists.size() - i - 1));
                }
            }else {
                recentArtists.addAll(artists);
            }
            recentArtistAdapter = new RecentArtistAdapter(getContext(), artistListener,playlistManager, recentArtists);
            recentGrid.setAdapter(recentArtistAdapter);
            // The click listener reads artistListener at tap time, but both adapters were given
            // the listener as it was at this moment.
            recentGrid.setOnItemClickListener(new ArtistItemClickListener(ArtistFragment.this));
        }

    }

    public void setArtistListener(MusicActionListener listener){
        artistListener = listener;
    }

    public void setMusicLibrary(MusicLibrary musicLibrary) {
        this.musicLibrary = musicLibrary;
    }

    public void setPlaylistManager(PlaylistManager playlistManager) {
        this.playlistManager = playlistManager;
    }

    public void setArtists(List<Artist> artists) {
        this.artists = artists;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int i, long l) {
        if(artistListener != null){
            artistListener.onArtistClick(artists.get(i));
        }
    }
}
