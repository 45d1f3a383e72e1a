/*
 * Fills the ringtone dialog's track image once that view has been laid out. The listener removes
 * itself on its first layout callback, so later layout passes do not load the picture again. A
 * track with an album-art path is loaded from that file by Picasso, with the preview drawable
 * shown until it arrives; a track without one gets the preview drawable directly.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.view.ViewTreeObserver;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.SetRingtoneDialog;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

class AlbumArtLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainActivity activity;
    final SetRingtoneDialog dialog;
    final Tracks track;

    AlbumArtLayoutListener(MainActivity mainActivity, SetRingtoneDialog dialog, Tracks track) {
        this.activity = mainActivity;
        this.dialog = dialog;
        this.track = track;
    }

    @Override
    public void onGlobalLayout() {
        // Removal comes first so the load below runs only once for this listener.
        dialog.getTrackImage().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        RequestCreator creator;
        if (track.getAlbumArt() != null) {
            dialog.getTrackImage().getViewTreeObserver().removeOnGlobalLayoutListener(AlbumArtLayoutListener.this);
            creator = Picasso.with(activity).load(new File(track.getAlbumArt())).placeholder(R.drawable.preview);
        } else {
            creator = Picasso.with(activity).load(R.drawable.preview);
        }

        creator.into(dialog.getTrackImage());
    }
}
