/*
 * Supplies the five tabs of the main pager: playlists, tracks, albums, artists and folders, in
 * that order, matching the titles array. The constructor builds every fragment and wires it to the
 * shared library, playlist manager and callbacks. getItem then hands the fragments out by
 * position. The playlists fragment sits in a static field so that other code, such as
 * TrackViewHolder, can ask it to reload after favourites change.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.PlaylistListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.fragments.AlbumFragment;
import com.gartanex.s10music.musicplayer.s10musicplayer.fragments.ArtistFragment;
import com.gartanex.s10music.musicplayer.s10musicplayer.fragments.FolderFragment;
import com.gartanex.s10music.musicplayer.s10musicplayer.fragments.PlaylistFragment;
import com.gartanex.s10music.musicplayer.s10musicplayer.fragments.TracksFragment;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.MusicLibrary;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaylistManager;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The length of this array fixes the page count, and the entry at index i must name the page
     * that getItem returns for i.
     */
    private String[] titles = new String[]{"   Playlists   ",  "   Tracks   ", "   Albums   ", "   Artists   ", "   Folders   "};
    private TracksFragment tracksFragment;
    private ArtistFragment artistsFragment;
    private AlbumFragment albumsFragment;
    private FolderFragment foldersFragment;
    /**
     * Static, so every instance shares it, and each construction with complete arguments replaces
     * it.
     */
    public static PlaylistFragment playlistsFragment;

    public MainPagerAdapter(FragmentManager fm, MusicActionListener listener, MusicLibrary library, PlaylistManager playlistManager, PlaylistListener playlistListener) {
        super(fm);
        // If any required argument or the library's track list is null, no fragment is built, so
        // getItem returns null for every page.
        if (library != null && library.getTracks() != null && listener != null && playlistManager != null && playlistListener != null) {
            tracksFragment = new TracksFragment();
            tracksFragment.setTracks(library.getTracks());
            tracksFragment.setTrackSource(library);
            tracksFragment.setPlaylistManager(playlistManager);
            tracksFragment.setListener(listener);

            artistsFragment = new ArtistFragment();
            artistsFragment.setArtists(library.getArtists());
            artistsFragment.setArtistListener(listener);
            artistsFragment.setMusicLibrary(library);
            artistsFragment.setPlaylistManager(playlistManager);

            albumsFragment = new AlbumFragment();
            albumsFragment.setAlbums(library.getAlbums());
            albumsFragment.setAlbumListener(listener);
            albumsFragment.setMusicLibrary(library);
            albumsFragment.setPlaylistManager(playlistManager);

            playlistsFragment = new PlaylistFragment();
            playlistsFragment.setListener(playlistListener);
            playlistsFragment.setClickListener(listener);
            playlistsFragment.setMusicLibrary(library);
            playlistsFragment.setPlaylistManager(playlistManager);

            foldersFragment = new FolderFragment();
            foldersFragment.setFolders(library.getFolders());
            foldersFragment.setFolderListener(listener);
            foldersFragment.setMusicLibrary(library);
        }
    }

    /**
     * Forwards the playing flag to the tracks page only; it does nothing when the fragments were
     * never built.
     */
    public void setPlaying(boolean playing){
        if (tracksFragment != null) {
            tracksFragment.setPlaying(playing);
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return playlistsFragment;
            case 1:
                return tracksFragment;
            case 2:
                return albumsFragment;
            case 3:
                return artistsFragment;
            case 4:
                return foldersFragment;
            default:
                return null;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as gone on
        // notifyDataSetChanged, so all pages are removed and fetched again through getItem.
        return POSITION_NONE;
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        // Returns the padded title; a position outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
