/*
 * Builds the views, the music library and the playlist manager, then reads the tracks on a worker
 * thread and hands them to TracksLoadSubscriber on the main thread. Fragment and dialog callbacks
 * end in one of three places: playTracks on the bound ServiceMediaPlayer, a PlaylistManager write
 * followed by reloadPlaylists, or showOnly, which switches the visible library fragment. The
 * service reports back through the PlaybackObserver methods, which keep the full player and the
 * mini bar in step. playerService is null until the service connection fills it, so player actions
 * check it first.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.adapter.MainPagerAdapter;
import com.gartanex.s10music.musicplayer.s10musicplayer.adapter.PlaylistAdapter;
import com.gartanex.s10music.musicplayer.s10musicplayer.ads.AdController;
import com.gartanex.s10music.musicplayer.s10musicplayer.ads.UpdateInfo;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.AddToPlaylistDialog;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.NewPlaylistDialog;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.SetRingtoneDialog;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.TrackOptionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.UpdateListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.PlaylistListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.QueueListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.TracksListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.fragments.MainFragment;
import com.gartanex.s10music.musicplayer.s10musicplayer.fragments.PlayingListFragment;
import com.gartanex.s10music.musicplayer.s10musicplayer.fragments.SearchBackListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.fragments.SearchFragment;
import com.gartanex.s10music.musicplayer.s10musicplayer.fragments.SongListFragment;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.MusicLibrary;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaylistManager;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Album;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Artist;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Folder;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Playlist;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;
import com.gartanex.s10music.musicplayer.s10musicplayer.service.PlaybackObserver;
import com.gartanex.s10music.musicplayer.s10musicplayer.service.ServiceMediaPlayer;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The main screen: the library fragments and the banner in the content, the mini bar and the full
 * player in the sliding panel. Every fragment, dialog and service callback comes back here.
 */
public class MainActivity extends AppCompatActivity implements PlaybackObserver, UpdateListener,
        MusicActionListener, PlaylistListener, QueueListener, SearchBackListener, TracksListener,
        TrackOptionListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    static String TAG = "MainActivity";
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this activity, so a
     * newer activity that has already replaced it is not cleared by an older one's destroy.
     */
    private static MainActivity instance;

    /**
     * Null until bound; checked before use except in onPlayingChanged, which runs as the service's
     * observer, and in the button helpers, which onClick only reaches after its own check.
     */
    ServiceMediaPlayer playerService;
    MusicLibrary musicLibrary;
    PlaylistManager playlistManager;
    List<Tracks> trackList;
    /** Index of the restored track in trackList. */
    int restoredIndex;
    /**
     * Disposed in onDestroy while still active, so no further result is delivered to a destroyed
     * activity.
     */
    Disposable subscription;
    /**
     * Stays null until bindPlayerService; onDestroy unbinds only when it is set, since unbinding a
     * connection that was never bound throws.
     */
    private MusicServiceConnection serviceConnection;

    /**
     * All four are null until initFragments; onPlayingChanged tests only mainFragment because they
     * are created together, and showQueue swaps in a new playingListFragment each time.
     */
    MainFragment mainFragment;
    SearchFragment searchFragment;
    SongListFragment songListFragment;
    PlayingListFragment playingListFragment;

    /** What the song list shows next: 0 playlist, 1 album, 2 folder, 3 artist. */
    int playlistType;
    /**
     * The last item clicked of each kind; they are kept after the list opens, and onTrackDelete
     * reads selectedPlaylist.
     */
    Playlist selectedPlaylist;
    Album selectedAlbum;
    Folder selectedFolder;
    Artist selectedArtist;
    /**
     * Refreshed in onPlayingChanged from the service's current track, and may be null.
     */
    Tracks currentTrack;
    /** 1 = forced update, 2 = optional. */
    int finishAfterLink;

    ViewGroup bannerLayout;
    View loadingBar;
    SlidingUpPanelLayout slidingPanel;
    View slideUpBar;
    View slidingUpContainer;
    private View playingListContainer;
    ImageView songImage;
    ImageView miniSongImage;
    ImageView favoriteButton;
    ImageView shuffleButton;
    ImageView repeatButton;
    View shareButton;
    private ImageView playPauseButton;
    private ImageView miniPlayPauseButton;
    private TextView playPauseText;
    private TextView miniPlayPauseText;
    private TextView songNameText;
    private TextView songArtistText;
    private TextView miniSongNameText;
    private TextView miniSongArtistText;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private SeekBar seekBar;

    /**
     * Null before the first onCreate and after the current activity is destroyed.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Whether <external storage>/S10Music/subFolder/name.mp3 already exists.
     */
    public static boolean hasLocalMp3(String subFolder, String name) {
        // The name gets .mp3 appended, so name a in subFolder Ringtones checks
        // .../S10Music/Ringtones/a.mp3, while passing a.mp3 would look for a.mp3.mp3.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/S10Music/"
                + subFolder + "/" + name + ".mp3");
        return file.exists();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set first, so getInstance already returns this activity to anything the later steps
        // start.
        instance = this;
        initViews();
        musicLibrary = new MusicLibrary(this);
        // Built after musicLibrary because the manager is given it.
        playlistManager = new PlaylistManager(this, musicLibrary);
        AdController.init(this, new MainScreenListener(this));
        // Last, because its worker thread calls musicLibrary straight away.
        loadTracks();
    }

    private void initViews() {
        bannerLayout = (ViewGroup) findViewById(R.id.banner_layout);
        loadingBar = findViewById(R.id.loading_bar);
        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        slideUpBar = findViewById(R.id.slide_up_bar);
        slidingUpContainer = findViewById(R.id.sliding_up_container);
        playingListContainer = findViewById(R.id.playing_list_container);
        songImage = (ImageView) findViewById(R.id.img_song);
        miniSongImage = (ImageView) findViewById(R.id.img_mini_song);
        favoriteButton = (ImageView) findViewById(R.id.btn_favorite);
        shuffleButton = (ImageView) findViewById(R.id.btn_shuffle);
        repeatButton = (ImageView) findViewById(R.id.btn_repeat);
        shareButton = findViewById(R.id.btn_share);
        playPauseButton = (ImageView) findViewById(R.id.btn_play_pause);
        miniPlayPauseButton = (ImageView) findViewById(R.id.btn_mini_play_pause);
        playPauseText = (TextView) findViewById(R.id.txt_play_pause);
        miniPlayPauseText = (TextView) findViewById(R.id.txt_mini_play_pause);
        songNameText = (TextView) findViewById(R.id.txt_song_name);
        songArtistText = (TextView) findViewById(R.id.txt_song_artist);
        miniSongNameText = (TextView) findViewById(R.id.txt_mini_song_name);
        miniSongArtistText = (TextView) findViewById(R.id.txt_mini_song_artist);
        currentTimeText = (TextView) findViewById(R.id.txt_current_time);
        totalTimeText = (TextView) findViewById(R.id.txt_total_time);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);

        // Every toggle starts at level 1 until playback state arrives: favourite uses 2 for a
        // favourite track, shuffle shows 2 after shuffle mode 0 is set, and repeat uses levels 1,
        // 2 and 3 for repeat modes 5, 1 and 2.
        favoriteButton.setImageLevel(1);
        shuffleButton.setImageLevel(1);
        repeatButton.setImageLevel(1);

        slidingPanel.addPanelSlideListener(new PanelSlideHandler(this));
        findViewById(R.id.btn_collapse).setOnClickListener(new CollapsePanelListener(this));
        // Taps on empty parts of the full player must not reach the library under it.
        slidingUpContainer.setOnClickListener(new NoOpClickListener(this));
        slideUpBar.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        miniPlayPauseButton.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.btn_mini_next).setOnClickListener(this);
        findViewById(R.id.btn_previous).setOnClickListener(this);
        findViewById(R.id.btn_playing_list).setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Reads the media store on a worker thread; TracksLoadSubscriber gets the list on the main
     * thread.
     */
    private void loadTracks() {
        // A plain thread runs the media-store query off the main thread. The list is already
        // loaded when Observable.just wraps it, so subscribeOn(io) only moves the emission;
        // observeOn(mainThread) is what puts TracksLoadSubscriber on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Tracks> tracks = musicLibrary.loadAllTracks();
                // No rows give a null list: the library is then empty, and the screen still opens.
                Observable.just(tracks != null ? tracks : new ArrayList<Tracks>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TracksLoadSubscriber(MainActivity.this));
            }
        }).start();
    }

    /**
     * Creates the library, search, song list and queue fragments once the tracks are known; the
     * last three start hidden.
     */
    void initFragments() {
        // Each fragment gets its listeners and data sources before it is added to the transaction.
        mainFragment = new MainFragment();
        mainFragment.setListener(this);
        mainFragment.setPlaylistListener(this);
        mainFragment.setMusicLibrary(musicLibrary);
        mainFragment.setPlaylistManager(playlistManager);

        searchFragment = new SearchFragment();
        searchFragment.setTrackSource(musicLibrary);
        searchFragment.setPlaylistManager(playlistManager);
        searchFragment.setListener(this);
        searchFragment.setBackListener(this);

        songListFragment = new SongListFragment();
        songListFragment.setListener(this);
        songListFragment.setPlaylistManager(playlistManager);

        playingListFragment = new PlayingListFragment();
        playingListFragment.setQueueListener(this);

        // commitNowAllowingStateLoss runs the transaction at once, so the fragments are attached
        // before any showOnly call, and it also runs after the state was saved. The queue fragment
        // goes into its own container, which showOnly never touches; that container's visibility
        // decides whether it shows.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_container, mainFragment)
                .add(R.id.main_container, searchFragment)
                .hide(searchFragment)
                .add(R.id.main_container, songListFragment)
                .hide(songListFragment)
                .add(R.id.playing_list_container, playingListFragment)
                .commitNowAllowingStateLoss();
    }

    void bindPlayerService() {
        // Kept in a field so onDestroy can unbind it; BIND_AUTO_CREATE starts the service if it is
        // not running.
        serviceConnection = new MusicServiceConnection(this);
        bindService(new Intent(this, ServiceMediaPlayer.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /** At once, so that the song list bound just before is shown, and sized, by the next layout. */
    private void showOnly(Fragment fragment) {
        // Hides the three library fragments and shows the one given, so initFragments must have
        // run first; the queue is left alone.
        getSupportFragmentManager().beginTransaction()
                .hide(mainFragment)
                .hide(searchFragment)
                .hide(songListFragment)
                .show(fragment)
                .commitNowAllowingStateLoss();
    }

    /** Shows the song list that MainScreenListener has just bound. */
    void showSongListFragment() {
        showOnly(songListFragment);
    }

    /** Leaves search for the library. */
    void closeSearch() {
        // The keyboard is hidden first, while the search fragment is still visible.
        searchFragment.hideKeyboard(this);
        showOnly(mainFragment);
    }

    private void reloadPlaylists() {
        // The playlists tab is refreshed only when it exists and has a view; otherwise the call
        // does nothing.
        if (MainPagerAdapter.playlistsFragment != null && MainPagerAdapter.playlistsFragment.getView() != null) {
            MainPagerAdapter.playlistsFragment.reloadList();
        }
    }

    private void playTracks(int position, List<Tracks> tracks) {
        // No service, a null list or an empty list is ignored without notice.
        if (playerService == null || tracks == null || tracks.isEmpty()) {
            return;
        }
        // The queue is set before startPlayback so playback begins at position.
        playerService.setPlaylist(position, tracks);
        playerService.startPlayback();
    }

    private void showAddToPlaylist(List<Tracks> tracks) {
        // The dialog lists the playlists as they are when it opens, and reports its choices back
        // to this activity.
        AddToPlaylistDialog dialog = new AddToPlaylistDialog(this);
        dialog.setPlaylists(playlistManager.getPlaylists());
        dialog.setTracks(tracks);
        dialog.setCallback(this);
        dialog.show();
    }

    private void openPlaylist(int type) {
        // Only records the type and asks AdController for an interstitial tagged click_playlist;
        // nothing here shows the song list.
        playlistType = type;
        AdController.showInterstitial(this, "click_playlist", false);
    }

    // MusicActionListener

    @Override
    public void onArtistClick(Artist artist) {
        // Each click stores its item and the matching playlistType code before openPlaylist.
        selectedArtist = artist;
        openPlaylist(3);
    }

    @Override
    public void onFolderClick(Folder folder) {
        selectedFolder = folder;
        openPlaylist(2);
    }

    @Override
    public void onAlbumClick(Album album) {
        selectedAlbum = album;
        openPlaylist(1);
    }

    @Override
    public void onPlaylistClick(Playlist playlist) {
        selectedPlaylist = playlist;
        openPlaylist(0);
    }

    /** Row menus' "add to playlist" for a whole album, artist or folder, or one song. */
    @Override
    public void onAddTracksToPlaylist(List<Tracks> tracksList) {
        showAddToPlaylist(tracksList);
    }

    @Override
    public void onTracksRangeSelected(int startPosition, List<Tracks> tracksList) {
        playTracks(startPosition, tracksList);
    }

    /** The Tracks tab's shuffle-all button. */
    @Override
    public void onShuffleAll(List<Tracks> tracksList) {
        // The guard is repeated from playTracks so shuffle state is not changed when nothing can
        // play, and so nextInt never gets 0, which throws. Example: 5 tracks start at a random
        // index from 0 to 4.
        if (playerService == null || tracksList == null || tracksList.isEmpty()) {
            return;
        }
        // Same state as toggleShuffle's second branch: shuffle mode 0, saved as 0, 0 and the
        // repeat mode, icon level 2.
        playerService.setShuffleMode(0);
        playerService.savePlayTypes(0, 0, playerService.getRepeatMode());
        shuffleButton.setImageLevel(2);
        playTracks(new Random().nextInt(tracksList.size()), tracksList);
    }

    /** The playlist row menu's delete. */
    @Override
    public void onPlaylistDelete(Playlist playlist) {
        playlistManager.deletePlaylist(playlist);
    }

    @Override
    public void onSelectionCleared() {
    }

    @Override
    public void onTracksByIndex(int startPosition, List<Tracks> tracksList) {
        playTracks(startPosition, tracksList);
    }

    /** The song list's play-all button. */
    @Override
    public void onPlayAll(List<Tracks> tracks) {
        playTracks(0, tracks);
    }

    /** A song row menu's "add to playlist". */
    @Override
    public void onAddTrackToPlaylist(Tracks track) {
        showAddToPlaylist(Collections.singletonList(track));
    }

    /** Removes the track from the open playlist (or favourites), or deletes it from the device elsewhere. */
    @Override
    public void onTrackDelete(Tracks track) {
        // The first branch needs playlistType 0, set by the last onPlaylistClick, and that
        // playlist's track list set, since it is changed here.
        if (playlistType == 0 && selectedPlaylist != null) {
            // Favourites are recognised by id alone.
            if (selectedPlaylist.getId() == PlaylistAdapter.FAVORITES_ID) {
                playlistManager.removeFavorite(track);
            } else {
                playlistManager.removeTrackFromPlaylist(track, selectedPlaylist);
            }
            // Also removes from the in-memory list so showTrackCount sees the new size; with no
            // equals override on Tracks this only removes when track is the same object held in
            // the list.
            selectedPlaylist.getTracksList().remove(track);
            songListFragment.showTrackCount();
            reloadPlaylists();
        } else {
            // Outside an open playlist the track is deleted through the library rather than
            // unlisted.
            musicLibrary.deleteTrack(track);
            mainFragment.setupPager();
        }
    }

    /** A row menu's "set as ringtone". */
    @Override
    public void onTrackSetRingtone(Tracks track) {
        SetRingtoneDialog dialog = new SetRingtoneDialog(this);
        dialog.setActionListener(this);
        dialog.setTrack(track);
        dialog.setTrackInfo(track.getName(), track.getNameArtist());
        // The listener is attached before show(), so it runs on the dialog's layout passes, when
        // the image already has a size.
        dialog.getTrackImage().getViewTreeObserver().addOnGlobalLayoutListener(new AlbumArtLayoutListener(this, dialog, track));
        dialog.show();
    }

    @Override
    public void onTrackAddToPlaylist(Tracks track) {
        showAddToPlaylist(Collections.singletonList(track));
    }

    /** The song list's back button. */
    @Override
    public void onSongListBack() {
        showOnly(mainFragment);
    }

    // PlaylistListener

    /** The search button. */
    @Override
    public void onSearch() {
        showOnly(searchFragment);
    }

    /** The cut button opens the audio cutter's song picker. */
    @Override
    public void onCut() {
        startActivity(new Intent(this, ListSongTrimActivity.class));
    }

    @Override
    public void onPlaylistAdd(Playlist playlist) {
    }

    // SearchBackListener

    @Override
    public void onBack() {
        // Only asks for an interstitial tagged search_back; closeSearch is not called here.
        AdController.showInterstitial(this, "search_back", true);
    }

    // TracksListener

    /** NewPlaylistDialog: create the playlist and put the tracks in it. */
    @Override
    public void onNewPlaylist(String playlistName, List<Tracks> tracksList) {
        // The playlist must exist before the tracks go through addToLatestPlaylist, so the create
        // comes first; an empty list leaves an empty playlist.
        playlistManager.createPlaylist(playlistName);
        for (Tracks track : tracksList) {
            playlistManager.addToLatestPlaylist(track);
        }
        reloadPlaylists();
    }

    /** AddToPlaylistDialog's "create playlist". */
    @Override
    public void onCreatePlaylistClick(List<Tracks> tracksList) {
        NewPlaylistDialog dialog = new NewPlaylistDialog(this);
        // The dialog gets the current playlists and reports back to this activity.
        dialog.setPlaylists(playlistManager.getPlaylists());
        dialog.setTracks(tracksList);
        dialog.setCallback(this);
        dialog.show();
    }

    @Override
    public void onTracksAddedToPlaylist(List<Tracks> selected, Playlist playlist) {
        // One write per track, then a single refresh of the playlists tab.
        for (Tracks track : selected) {
            playlistManager.addTrackToPlaylist(playlist, track);
        }
        reloadPlaylists();
    }

    // TrackOptionListener

    @Override
    public void onSetRingtone(Tracks track) {
        // The three options differ only in the RingtoneManager type passed to setSound.
        setSound(track, RingtoneManager.TYPE_RINGTONE);
    }

    @Override
    public void onSetNotification(Tracks track) {
        setSound(track, RingtoneManager.TYPE_NOTIFICATION);
    }

    @Override
    public void onSetAlarm(Tracks track) {
        setSound(track, RingtoneManager.TYPE_ALARM);
    }

    private void setSound(Tracks track, int type) {
        if (track == null) {
            return;
        }
        // From API level M on, writing the default sound needs the write-settings permission;
        // without it the system screen for this package opens and the method returns, so the user
        // must pick the option again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            return;
        }
        // Example: track id 42 gives the media-store URI ending in /audio/media/42, which becomes
        // the default for the given type.
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track.getId());
        RingtoneManager.setActualDefaultRingtoneUri(this, type, uri);
        Toast.makeText(this, track.getName(), Toast.LENGTH_SHORT).show();
    }

    // UpdateListener

    @Override
    public void onUpdate(UpdateInfo info) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        // The store page opens only if some app can handle it, which avoids
        // ActivityNotFoundException; a forced update (1) finishes the activity either way.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
        if (finishAfterLink == 1) {
            finish();
        }
    }

    /** Only a forced update offers "later", which leaves the app. */
    @Override
    public void onLater() {
        finish();
    }

    // QueueListener

    /** The queue's back button. */
    @Override
    public void onQueueBack() {
        // Hides the container only; the fragment stays until showQueue replaces it.
        playingListContainer.setVisibility(View.GONE);
    }

    /** Popup "show playlist": back to the library. */
    @Override
    public void onShowPlaylist() {
        playingListContainer.setVisibility(View.GONE);
        // Also collapses the panel, so the library shows.
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /** Popup "equaliser". */
    @Override
    public void onEqualizer() {
        Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        // The guard avoids ActivityNotFoundException when no app offers an audio effects panel.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /** Popup "mute". */
    @Override
    public void onMute() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Toggles mute on the music stream; flags 0 shows no volume UI.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_TOGGLE_MUTE, 0);
    }

    /** Whether queue row position was removed; the playing row is refused. */
    @Override
    public boolean removeTrack(int position) {
        // False when no service is bound.
        return playerService != null && playerService.removeTrack(position);
    }

    /** The queue's view was built: fill it with the player's queue. */
    @Override
    public void onQueueViewCreated() {
        if (playerService != null) {
            // Filled once per view creation; with no service the queue stays empty.
            playingListFragment.addTracks(playerService.getPlaylist());
            playingListFragment.highlightTrack(playerService.getCurrentIndex());
        }
    }

    private void showQueue() {
        // A new fragment each time, since addTracks only appends.
        playingListFragment = new PlayingListFragment();
        playingListFragment.setQueueListener(this);
        // Committed at once so the new fragment is attached, and can ask for its rows through
        // onQueueViewCreated, before the container becomes visible.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.playing_list_container, playingListFragment)
                .commitNowAllowingStateLoss();
        playingListContainer.setVisibility(View.VISIBLE);
    }

    // PlaybackObserver

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        // The full player and the mini bar are updated from the same state.
        playPauseButton.setImageResource(isPlaying ? R.drawable.pause_button : R.drawable.play_button);
        miniPlayPauseButton.setImageResource(isPlaying ? R.drawable.pause_button : R.drawable.play_button);
        playPauseText.setText(isPlaying ? R.string.main_pause : R.string.main_play);
        miniPlayPauseText.setText(isPlaying ? R.string.main_pause : R.string.main_play);
        Tracks track = playerService.getCurrentTrack();
        currentTrack = track;
        if (track != null) {
            songNameText.setText(track.getName());
            songArtistText.setText(track.getNameArtist());
            miniSongNameText.setText(track.getName());
            miniSongArtistText.setText(track.getNameArtist());
            // A TextView's marquee only scrolls while it is selected.
            songNameText.setSelected(true);
            // Level 2 marks a favourite, level 1 a track that is not.
            favoriteButton.setImageLevel(playlistManager.isFavorite(track) ? 2 : 1);
            // The layout listeners are added and then requestLayout forces a pass, so they run
            // even when the image sizes have not changed.
            songImage.getViewTreeObserver().addOnGlobalLayoutListener(new AlbumArtLoadListener(this));
            miniSongImage.getViewTreeObserver().addOnGlobalLayoutListener(new AlbumArtResizeListener(this));
            songImage.requestLayout();
            miniSongImage.requestLayout();
        }
        // Before initFragments runs the fragments are null, so only the player views are updated.
        if (mainFragment != null) {
            mainFragment.setPlaying(isPlaying);
            songListFragment.setPlaying(isPlaying);
            searchFragment.setPlaying(isPlaying);
            playingListFragment.highlightTrack(playerService.getCurrentIndex());
        }
    }

    /** Duration in ms; the seek bar runs in seconds. */
    @Override
    public void onDurationChanged(int duration) {
        // Example: 215000 ms gives a max of 215 and the text 03:35.
        seekBar.setMax(duration / 1000);
        totalTimeText.setText(formatTime(duration));
    }

    /** Position in ms. */
    @Override
    public void onPositionChanged(int progress) {
        // Example: 61500 ms gives progress 61 and 01:01; both the bar and the text drop the
        // sub-second part.
        seekBar.setProgress(progress / 1000);
        currentTimeText.setText(formatTime(progress));
    }

    private static String formatTime(int ms) {
        // Minutes are not wrapped into hours: 3725000 ms gives 62:05.
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // Seek bar

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // Seeking happens only when the touch ends, since onProgressChanged is empty; the bar's
        // value is in seconds.
        if (playerService != null) {
            playerService.seekTo(bar);
        }
    }

    // Player buttons

    @Override
    public void onClick(View view) {
        // The slide-up bar is handled before the service check, so the panel expands even with no
        // service bound; every other button needs one.
        if (view.getId() == R.id.slide_up_bar) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            return;
        }
        if (playerService == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_play_pause || id == R.id.btn_mini_play_pause) {
            playerService.togglePlayPause();
        } else if (id == R.id.btn_next || id == R.id.btn_mini_next) {
            playerService.playNextTrack();
        } else if (id == R.id.btn_previous) {
            playerService.playPrevious();
        } else if (id == R.id.btn_playing_list) {
            showQueue();
        } else if (id == R.id.btn_favorite) {
            toggleFavorite();
        } else if (id == R.id.btn_shuffle) {
            toggleShuffle();
        } else if (id == R.id.btn_repeat) {
            nextRepeatMode();
        } else if (id == R.id.btn_share) {
            shareCurrentTrack();
        }
    }

    private void toggleFavorite() {
        Tracks track = playerService.getCurrentTrack();
        if (track == null) {
            return;
        }
        // Checks the stored favourites, not the icon, and sets the icon from the result.
        if (playlistManager.isFavorite(track)) {
            playlistManager.removeFavorite(track);
            favoriteButton.setImageLevel(1);
        } else {
            playlistManager.addFavorite(track);
            favoriteButton.setImageLevel(2);
        }
        reloadPlaylists();
    }

    /** playMode of a repeat mode: 5 = repeat all, 1 = repeat one, 2 = play once. */
    private static int playModeOf(int repeatMode) {
        // Example: repeat mode 1 gives 2, 2 gives 3, and 5 or any other value gives 1.
        switch (repeatMode) {
            case 1:
                return 2;
            case 2:
                return 3;
            default:
                return 1;
        }
    }

    private void toggleShuffle() {
        int repeatMode = playerService.getRepeatMode();
        // Two states only: mode 0 goes to 4 with icon level 1, and any other value goes to 0 with
        // level 2. Example: shuffle 0 and repeat 1 save 2, 4, 1; shuffle 4 saves 0, 0, 1.
        if (playerService.getShuffleMode() == 0) {
            playerService.setShuffleMode(4);
            playerService.savePlayTypes(playModeOf(repeatMode), 4, repeatMode);
            shuffleButton.setImageLevel(1);
        } else {
            playerService.setShuffleMode(0);
            playerService.savePlayTypes(0, 0, repeatMode);
            shuffleButton.setImageLevel(2);
        }
    }

    private void nextRepeatMode() {
        int repeatMode;
        int level;
        // Cycles 5, 1, 2 and back to 5; any unknown mode restarts at 5. The icon level follows the
        // new mode: 1 for 5, 2 for 1, 3 for 2.
        switch (playerService.getRepeatMode()) {
            case 5:
                repeatMode = 1;
                level = 2;
                break;
            case 1:
                repeatMode = 2;
                level = 3;
                break;
            default:
                repeatMode = 5;
                level = 1;
                break;
        }
        playerService.setRepeatMode(repeatMode);
        int shuffleMode = playerService.getShuffleMode();
        // The first saved value is 0 while shuffle is 0, else playModeOf the new mode. Example:
        // repeat 1 and shuffle 4 save 3, 4, 2.
        playerService.savePlayTypes(shuffleMode == 0 ? 0 : playModeOf(repeatMode), shuffleMode, repeatMode);
        repeatButton.setImageLevel(level);
    }

    private void shareCurrentTrack() {
        Tracks track = playerService.getCurrentTrack();
        if (track == null) {
            return;
        }
        // Disabled until the posted EnableButtonRunnable runs 1000 ms later, so a quick second tap
        // on the disabled button does nothing.
        shareButton.setEnabled(false);
        shareButton.postDelayed(new EnableButtonRunnable(this), 1000);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        try {
            // FileProvider uses the authority of the package name plus .provider and throws
            // IllegalArgumentException for a path outside its configured roots; any exception here
            // shares a file URI of the path instead.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(track.getPath()));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } catch (Exception e) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + track.getPath()));
        }
        startActivity(Intent.createChooser(intent, "Share audio"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The notification opens the player.
        if ("ACTION_FROM_SERVICE_MEDIAPLAYER".equals(intent.getAction())) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters: the queue closes first, then the expanded player collapses, then search
        // and the song list go back, and only then does the default finish the activity. The null
        // checks cover a back press before initFragments.
        if (playingListContainer.getVisibility() == View.VISIBLE) {
            onQueueBack();
        } else if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (searchFragment != null && !searchFragment.isHidden()) {
            onBack();
        } else if (songListFragment != null && !songListFragment.isHidden()) {
            onSongListBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
