/*
 * Lets the user add a set of tracks to an existing playlist, or start a new one with them. Callers
 * set the callback, the tracks and the playlists (which get sorted by name) before showing the
 * dialog. onCreate inflates the layout and hands the playlists to a PlaylistPickerAdapter, which
 * reports the tapped index through onPositionChanged. That method passes the callback only tracks
 * whose names are not already in the chosen playlist, shows a toast for the outcome, asks the
 * playlists fragment to reload and closes. The create button instead hands all tracks to the
 * callback's create-playlist path.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.adapter.MainPagerAdapter;
import com.gartanex.s10music.musicplayer.s10musicplayer.adapter.PlaylistPickerAdapter;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.IndexListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.TracksListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Playlist;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddToPlaylistDialog extends Dialog implements View.OnClickListener, IndexListener {

    private TextView createPlaylistText;
    private TextView cancelText;
    private RecyclerView playlistList;
    private PlaylistPickerAdapter adapter;
    /**
     * The same list object the caller passed to setPlaylists, now sorted; indexes from the picker
     * refer to it.
     */
    private List<Playlist> playlists;
    /**
     * Owned by the dialog: setTrack and setTracks clear it and copy into it, so later changes to
     * the caller's list do not reach it.
     */
    private List<Tracks> tracks = new ArrayList<>();
    private TracksListener callback;

    public AddToPlaylistDialog(@NonNull Context context) {
        super(context);
    }

    private void initViews() {
        createPlaylistText = findViewById(R.id.btn_creat_playlist);
        cancelText = findViewById(R.id.btn_cancel);
        playlistList = findViewById(R.id.list_play_list_dialog);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        playlistList.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), manager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        playlistList.addItemDecoration(itemDecoration);
        // playlists must already be set, since onCreate runs this on the first show.
        adapter = new PlaylistPickerAdapter(getContext(), playlists);
        adapter.setListener(this);
        playlistList.setAdapter(adapter);
    }

    private void setupListeners() {
        createPlaylistText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void onPositionChanged(int position) {
        Playlist playlist = playlists.get(position);
        List<Tracks> list = new ArrayList<>();
        // An empty playlist takes every track without any name check.
        if(playlist.getTracksList().size() == 0) {
            callback.onTracksAddedToPlaylist(tracks, playlist);
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.has_been_added_successfully) + "!", Toast.LENGTH_SHORT).show();
        }
        else {
            // collect only the tracks whose name is not yet in the playlist
            for(int i = 0; i < tracks.size(); i++) {
                int j = 0;
                // Worked case: playlist names A,B and tracks B,C. For B, j=1 matches and breaks.
                // For C, no name matches, and at j=1, the last index, C is added, so list is [C].
                // The equals test runs before the last-index test, so a match on the last entry is
                // not added.
                for(; j < playlist.getTracksList().size(); j++)
                    if (playlist.getTracksList().get(j).getName().equals(tracks.get(i).getName()))
                        break;
                    else if(j == playlist.getTracksList().size() - 1)
                        list.add(tracks.get(i));
            }
            // Called even when list is empty; the toast below tells the two outcomes apart.
            callback.onTracksAddedToPlaylist(list, playlist);
            if(list.size() > 0)
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.has_been_added_successfully) + "!", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.the_song_was_on_the_playlist) + "!", Toast.LENGTH_SHORT).show();
        }
        // Reaches the fragment through a static field on MainPagerAdapter, so that field must be
        // set before a playlist is picked.
        MainPagerAdapter.playlistsFragment.reloadList();
        cancel();
    }

    public void setCallback(TracksListener callback) {
        this.callback = callback;
    }

    public void setTrack(Tracks track) {
        this.tracks.clear();
        tracks.add(track);
    }

    public void setPlaylists(List<Playlist> playlists) {
        // Sorts the caller's list in place by name before keeping it, so the caller sees the new
        // order too.
        Collections.sort(playlists, new PlaylistNameComparator(this));
        this.playlists = playlists;
    }

    public void setTracks(List<Tracks> tracks) {
        this.tracks.clear();
        this.tracks.addAll(tracks);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            // Cancel only closes; the tracks stay set.
            dismiss();
        } else if (v.getId() == R.id.btn_creat_playlist) {
            // Hands over the dialog's own tracks list. The dialog then cancels rather than
            // dismisses, which also runs any cancel listener set on it.
            callback.onCreatePlaylistClick(tracks);
            cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_to_playlist);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not close the dialog, while the back key does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        initViews();
        setupListeners();
    }
}
