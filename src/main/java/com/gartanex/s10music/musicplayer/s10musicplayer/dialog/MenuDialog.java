/*
 * A menu dialog of track actions used by list rows. The constructor inflates dialog_menu and finds
 * all views at once, so callers can hide rows, set the header text and get the image view right
 * after construction, before show. Taps on the action rows go to the one DialogActionListener
 * given by setListener. The close button and the ringtone row dismiss the dialog themselves; the
 * other actions leave dismissing to the listener.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;

public class MenuDialog extends Dialog implements View.OnClickListener {
    private ImageView trackImage;
    private TextView trackNameText;
    private TextView artistText;
    private TextView deleteText;
    private Button closeButton;
    private LinearLayout playAllLayout;
    private LinearLayout addToPlaylistLayout;
    private LinearLayout favoriteLayout;
    private LinearLayout deleteLayout;
    private LinearLayout shareLayout;
    private LinearLayout ringtoneLayout;
    /**
     * Must be set before any action row is tapped; onClick calls it without a null check.
     */
    private DialogActionListener listener;

    /**
     * GONE, so the row takes no space; the other hide methods do the same.
     */
    public void hideAddToPlaylist() {
        this.addToPlaylistLayout.setVisibility(View.GONE);
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    public MenuDialog(@NonNull Context context) {
        super(context);
        // It must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_menu);
        // Full width, and height fitted to the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs in the constructor rather than in onCreate, which is what lets callers configure
        // the views before show.
        initViews();
        setupListeners();
    }

    private void initViews() {
        this.trackImage = findViewById(R.id.img_tracks);
        this.trackNameText = findViewById(R.id.txt_tracks_name);
        this.artistText = findViewById(R.id.txt_artist);
        this.deleteText = findViewById(R.id.txt_delete);
        this.closeButton = findViewById(R.id.btn_close);
        this.playAllLayout = findViewById(R.id.lnl_play_all);
        this.addToPlaylistLayout = findViewById(R.id.lnl_add_to_playlist);
        this.favoriteLayout = findViewById(R.id.lnl_favorite);
        this.deleteLayout = findViewById(R.id.lnl_delete);
        this.shareLayout = findViewById(R.id.lnl_share_track);
        this.ringtoneLayout = findViewById(R.id.lnl_set_as_ringtone);
    }

    private void setupListeners() {
        // All seven clickable views share this dialog's onClick, which tells them apart by id.
        this.playAllLayout.setOnClickListener(this);
        this.addToPlaylistLayout.setOnClickListener(this);
        this.favoriteLayout.setOnClickListener(this);
        this.deleteLayout.setOnClickListener(this);
        this.shareLayout.setOnClickListener(this);
        this.ringtoneLayout.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
    }

    public void setTrackInfo(String trackName, String artistName) {
        this.trackNameText.setText(trackName);
        this.artistText.setText(artistName);
        // Also resets the delete row's text to the delete-playlist string, so setRemoveTrackText
        // must come after this call to take effect.
        this.deleteText.setText(getContext().getResources().getString(R.string.delete_playlist));
    }

    public void hidePlayAll() {
        this.playAllLayout.setVisibility(View.GONE);
    }

    public void hideDelete() {
        this.deleteLayout.setVisibility(View.GONE);
    }

    public void hideFavorite() {
        this.favoriteLayout.setVisibility(View.GONE);
    }

    public void hideShare() {
        this.shareLayout.setVisibility(View.GONE);
    }

    public void hideRingtone() {
        this.ringtoneLayout.setVisibility(View.GONE);
    }

    public void setRemoveTrackText() {
        this.deleteText.setText(getContext().getResources().getString(R.string.remove_track_from_playlist));
    }

    /**
     * Exposes the header image so callers can load artwork into it.
     */
    public ImageView getTrackImage() {
        return this.trackImage;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close dismisses without notifying the listener.
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.lnl_add_to_playlist) {
            // Add to playlist, delete, favorite, play all and share do not dismiss here; the
            // listener decides.
            this.listener.onAddToPlaylist();
        } else if (id == R.id.lnl_delete) {
            this.listener.onDelete();
        } else if (id == R.id.lnl_favorite) {
            this.listener.onFavorite();
        } else if (id == R.id.lnl_play_all) {
            this.listener.onPlayAll();
        } else if (id == R.id.lnl_set_as_ringtone) {
            this.listener.onSetRingtone();
            // Ringtone is the one action that the dialog closes itself after notifying the
            // listener.
            dismiss();
        } else if (id == R.id.lnl_share_track) {
            this.listener.onShare();
        }
    }
}
