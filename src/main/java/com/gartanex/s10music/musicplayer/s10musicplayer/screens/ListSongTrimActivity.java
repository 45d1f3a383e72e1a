package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.adapter.TrackAdapter;
import com.gartanex.s10music.musicplayer.s10musicplayer.adapter.TrackListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.MusicLibrary;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cc.solart.wave.WaveSideBarView;
import io.reactivex.disposables.Disposable;

/**
 * Song picker of the audio cutter: lists the library's tracks (LoadTracksTask → TracksSubscriber
 * → ListUpdater), searches them by title or artist, jumps by letter, and opens TrimActivity with
 * the chosen song. When the editor returns a cut saved as ringtone, alarm or notification, the
 * list is reloaded, again on each media-store change until the cut is there (the trim service
 * writes and scans it after the editor has returned), and the cut is set as that sound.
 */
public class ListSongTrimActivity extends AppCompatActivity implements TrackListener {
    static final int REQUEST_TRIM = 7;
    public static Tracks selectedTrack;
    public static File selectedFile;
    public static int stateFlag;
    MusicLibrary repository;
    Disposable disposable;
    TrackAdapter adapter;
    int loadState;
    RecyclerView recyclerView;
    View loadingView;
    EditText searchInput;
    /** Save type of the last cut: 1 ringtone, 2 alarm, 3 notification; other values set nothing. */
    int mode;
    String title;
    String artist;
    private final ContentObserver mediaObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (mode != 0)
                loadTracks();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_song_trim);
        repository = new MusicLibrary(this);
        recyclerView = (RecyclerView) findViewById(R.id.list_song_trim);
        loadingView = findViewById(R.id.loading_song_trim);
        searchInput = (EditText) findViewById(R.id.edt_search_trim);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TrackAdapter(new ArrayList<Tracks>(), this);
        recyclerView.setAdapter(adapter);
        searchInput.setOnEditorActionListener(new ListSongEditorActionListener(this));
        ((WaveSideBarView) findViewById(R.id.side_bar_song_trim)).setOnTouchLetterChangeListener(new LetterJumpListener(this));
        getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
        loadTracks();
    }

    @Override
    protected void onDestroy() {
        getContentResolver().unregisterContentObserver(mediaObserver);
        super.onDestroy();
    }

    void loadTracks() {
        loadingView.setVisibility(View.VISIBLE);
        new Thread(new LoadTracksTask(this)).start();
    }

    /**
     * Search action: lists the tracks whose title or artist holds the typed text, then hides the
     * keyboard.
     */
    void searchTracks() {
        String keyword = searchInput.getText().toString().toLowerCase();
        List<Tracks> results = new ArrayList<>();
        if (repository.getTracks() != null) {
            for (Tracks track : repository.getTracks()) {
                if (track.getName().toLowerCase().contains(keyword) || track.getNameArtist().toLowerCase().contains(keyword))
                    results.add(track);
            }
        }
        adapter.setTracks(results);
        adapter.notifyDataSetChanged();
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * A picked row opens the editor on that song.
     */
    @Override
    public void onTrackSelected(Tracks track) {
        selectedTrack = track;
        selectedFile = new File(selectedTrack.getPath());
        Intent intent = new Intent(this, TrimActivity.class);
        intent.putExtra("song_path", selectedTrack.getPath());
        startActivityForResult(intent, REQUEST_TRIM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TRIM && resultCode == RESULT_OK && data != null && data.hasExtra("songName")) {
            title = data.getStringExtra("songName");
            mode = data.getIntExtra("type", 0);
            loadTracks();
        }
    }

    /**
     * Sets the track with this title (and artist, when given) as the default sound of the
     * RingtoneManager type, after marking it in the media store as ringtone, notification or
     * alarm. Until such a track is listed, mode stays set.
     */
    void setDefaultSound(String title, String artist, int type, boolean isRingtone, boolean isNotification, boolean isAlarm) {
        if (repository.getTracks() == null)
            return;
        for (Tracks track : repository.getTracks()) {
            if (track.getName().equals(title) && (artist == null || artist.equals(track.getNameArtist()))) {
                mode = 0;
                Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track.getId());
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.Media.IS_RINGTONE, isRingtone);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, isNotification);
                values.put(MediaStore.Audio.Media.IS_ALARM, isAlarm);
                getContentResolver().update(uri, values, null, null);
                RingtoneManager.setActualDefaultRingtoneUri(this, type, uri);
                return;
            }
        }
    }
}
