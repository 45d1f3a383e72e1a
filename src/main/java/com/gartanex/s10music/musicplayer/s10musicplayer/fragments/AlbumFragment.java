/*
 * Shows the album library as a three-column grid plus a short grid of recently added albums. The
 * caller sets the albums, the listener and the playlist manager before the view is built, because
 * initViews hands them to both adapters at that point. If albums is null, neither list gets an
 * adapter. Taps on the recent grid go through AlbumItemClickListener, which reads albumListener
 * and recentAlbums from this class.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.adapter.AlbumListAdapter;
import com.gartanex.s10music.musicplayer.s10musicplayer.adapter.RecentAlbumAdapter;
import com.gartanex.s10music.musicplayer.s10musicplayer.fragment.BaseFragment;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.MusicLibrary;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaylistManager;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Album;

import java.util.ArrayList;
import java.util.List;

public class AlbumFragment extends BaseFragment {

    private List<Album> albums;
    private RecyclerView albumRecycler;
    private AlbumListAdapter albumAdapter;
    private PlaylistManager playlistManager;
    private MusicLibrary musicLibrary;
    MusicActionListener albumListener;

    private GridView recentGrid;
    private RecentAlbumAdapter recentAlbumAdapter;
    /**
     * Shared with AlbumItemClickListener, which maps a grid position directly to an entry in this
     * list.
     */
    List<Album> recentAlbums = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    protected void initViews(View rootView) {
        recentGrid = (GridView) rootView.findViewById(R.id.list_album_recently_added);

        albumRecycler = (RecyclerView) rootView.findViewById(R.id.recycle_fragment_album);
        if(albums != null){
            albumAdapter = new AlbumListAdapter(getContext(), albumListener, albums, playlistManager);
            albumRecycler.setAdapter(albumAdapter);
            albumRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));

            // The last three albums, newest first, are shown as recently added
            recentAlbums.clear();
            // The clear above matters because initViews runs each time the view is rebuilt, while
            // this list lives on with the fragment. With 10 albums the loop adds indices 9, 8 and
            // 7; with three or fewer albums, all of them are copied in list order.
            if(albums.size() > 3){
                for(int i = 0; i < 3; i++){
                    recentAlbums.add(albums.get(albums.size() - i - 1));
                }
            }else {
                recentAlbums.addAll(albums);
            }
            recentAlbumAdapter = new RecentAlbumAdapter(getContext(), albumListener, playlistManager, recentAlbums);
            recentGrid.setAdapter(recentAlbumAdapter);
            // The click listener reads albumListener at tap time, but both adapters were given the
            // listener as it was at this moment.
            recentGrid.setOnItemClickListener(new AlbumItemClickListener(AlbumFragment.this));
        }
    }

    public void setAlbumListener(MusicActionListener listener){
        albumListener = listener;
    }


    public void setMusicLibrary(MusicLibrary musicLibrary) {
        this.musicLibrary = musicLibrary;
    }

    public void setPlaylistManager(PlaylistManager playlistManager) {
        this.playlistManager = playlistManager;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }
}
