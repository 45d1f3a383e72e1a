/*
 * Asks for a name and creates a playlist holding the tracks set beforehand. Callers set the
 * callback and the tracks, then show the dialog; onCreate inflates the layout, so the views exist
 * only after the first show. Create with a non-empty name hands the name and tracks to the
 * callback, clears the tracks and the text field, and closes. Cancel clears the tracks and closes.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.TracksListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Playlist;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.ArrayList;
import java.util.List;

public class NewPlaylistDialog extends Dialog implements View.OnClickListener {

    private TextView cancelButton;
    private TextView createButton;
    private EditText nameEdit;
    private List<Playlist> playlists;
    /**
     * Filled by setTracks as a copy and cleared by both buttons, so a reused dialog needs
     * setTracks again.
     */
    private List<Tracks> tracks = new ArrayList<>();
    private TracksListener callback;

    public NewPlaylistDialog(@NonNull Context context) {
        super(context);
    }

    public void initViews() {
        nameEdit = findViewById(R.id.ed_new_dialog);
        cancelButton = findViewById(R.id.btn_cancel);
        createButton = findViewById(R.id.btn_create);
    }

    public void setCallback(TracksListener callback) {
        this.callback = callback;
    }

    public void setTracks(List<Tracks> tracks) {
        this.tracks.clear();
        this.tracks.addAll(tracks);
    }

    public void setupListeners() {
        createButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setPlaylists(List<Playlist> playlists) {
        this.playlists = playlists;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
                tracks.clear();
                dismiss();
        } else if (v.getId() == R.id.btn_create) {
                // Only a zero-length name is refused; a name of two spaces has length 2 and
                // passes.
                if (nameEdit.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.please_enter_data) + "!", Toast.LENGTH_SHORT).show();
                } else {
                    // The callback gets this same tracks object, which is cleared on the next
                    // line.
                    callback.onNewPlaylist(nameEdit.getText().toString(), tracks);
                    tracks.clear();
                    cancel();
                    // Cleared after closing so the next showing starts blank.
                    nameEdit.setText("");
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.create_success) + "!", Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_new_playlist);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not close the dialog; the back key does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        initViews();
        setupListeners();
    }
}
