/*
 * Shows the tracks of one album, artist, playlist or folder under a header with two name lines, a
 * track count and a backdrop image. bindData picks the source and fills the header. It then builds
 * a TracksAdapter with the display mode, playlist manager and action listener, and leaves loading
 * the backdrop to AlbumArtLayoutListener until the backdrop has a size. The back, play-all and
 * side-bar helpers read the package-visible listener, tracks, adapter, recyclerView and
 * backdropView fields, so setListener must run before those buttons are tapped. initViews must run
 * before bindData, which writes into the views that initViews looks up.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solart.wave.WaveSideBarView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.adapter.TracksAdapter;
import com.gartanex.s10music.musicplayer.s10musicplayer.ads.AdController;
import com.gartanex.s10music.musicplayer.s10musicplayer.fragment.BaseFragment;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaylistManager;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Album;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Artist;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Folder;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Playlist;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.List;

public class SongListFragment extends BaseFragment {
    /**
     * Package-visible so SongListSideBarListener can find a letter's row in it.
     */
    TracksAdapter adapter;
    private TextView albumNameView;
    private TextView artistNameView;
    private TextView songCountView;
    private TextView playAllButton;
    /**
     * Read by AlbumArtLayoutListener both for its size and as the image target.
     */
    ImageView backdropView;
    private PlaylistManager playlistManager;
    RecyclerView recyclerView;
    MusicActionListener listener;
    /**
     * The list shown in the rows and passed to onPlayAll by the play-all button.
     */
    List<Tracks> tracks;
    private String albumName;
    private String artistName;
    private ImageView backButton;
    float offsetX = 0, offsetY = 0;
    private int trackCount;
    private WaveSideBarView sideBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_song_of_list;
    }

    @Override
    protected void initViews(View view) {
        sideBar = (WaveSideBarView) view.findViewById(R.id.frg_folder__quick_side_bar);
        backButton = (ImageView) view.findViewById(R.id.img_back);
        backdropView = (ImageView) view.findViewById(R.id.img_back_drop);
        albumNameView = (TextView) view.findViewById(R.id.txt_name_album);
        artistNameView = (TextView) view.findViewById(R.id.txt_name_artist);
        songCountView = (TextView) view.findViewById(R.id.txt_song_count);
        playAllButton = (TextView) view.findViewById(R.id.txt_play_all);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_song_of_list);
        bindClicks();
    }

    private void bindClicks() {
        backButton.setOnClickListener(new SongListBackClickListener(this));
        playAllButton.setOnClickListener(new SongListPlayAllClickListener(this));
    }

    public void setListener(MusicActionListener listener) {
        this.listener = listener;
    }

    public void setPlaylistManager(PlaylistManager playlistManager) {
        this.playlistManager = playlistManager;
    }

    /**
     * Sources are checked in the order album, artist, playlist, folder, and each non-null one
     * overwrites the last, so the last non-null wins: with both an album and a folder, the
     * folder's tracks and name are shown. On the first call at least one source must be non-null,
     * because showTrackCount needs tracks.
     */
    public void bindData(Album album, Artist artist, Playlist playlist, Folder folder, int displayMode, Tracks track) {
        if (album != null) {
            tracks = album.getTracksList();
            albumName = album.getName();
            artistName = album.getArtist();
        }
        if (artist != null) {
            tracks = artist.getTracksList();
            // For an artist, playlist or folder, the same name fills both header lines.
            albumName = artist.getName();
            artistName = artist.getName();
        }

        if (playlist != null) {
            tracks = playlist.getTracksList();
            albumName = playlist.getName();
            artistName = playlist.getName();
        }
        if (folder != null) {
            tracks = folder.getTracks();
            albumName = folder.getName();
            artistName = folder.getName();
        }
        showTrackCount();
        albumNameView.setText(albumName);
        artistNameView.setText(artistName);
        // A new adapter is made on every bind, so it uses the display mode, playlist manager and
        // listener set at this moment.
        adapter = new TracksAdapter(getContext(), tracks);
        adapter.setDisplayMode(displayMode);
        adapter.setPlaylistManager(playlistManager);
        adapter.setListener(listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Use the first track that has album art as the backdrop image
        String albumArt = null ;
        // If no track has art, albumArt stays null and the listener loads the placeholder.
        if (tracks != null) {
            for (Tracks item : tracks) {
                if (item != null && item.getAlbumArt() != null) {
                    albumArt = item.getAlbumArt();
                    break;
                }
            }
        }
        // The listener waits for the next layout pass so the backdrop's width and height are known
        // when the image is sized.
        backdropView.getViewTreeObserver().addOnGlobalLayoutListener(new AlbumArtLayoutListener(this, albumArt));
        sideBar.setOnTouchLetterChangeListener(new SongListSideBarListener(this));
    }

    /** Shows the number of tracks in the header, again after a row was removed. */
    public void showTrackCount() {
        trackCount = tracks.size();
        // With 12 tracks the header reads "12 Tracks"; tracks must be non-null here.
        songCountView.setText(trackCount + " Tracks");
    }

    /**
     * Does nothing before bindData has made an adapter; otherwise it switches the indicator and
     * redraws every row.
     */
    public void setPlaying(boolean playing) {
        if (adapter != null) {
            adapter.setPlaying(playing);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown while attached, an interstitial is preloaded with the
        // "click_playlist" argument.
        if (!hidden && getActivity() != null) {
            AdController.preloadInterstitial(getActivity(), "click_playlist");
        }
    }
}
