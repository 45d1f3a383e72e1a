/*
 * Loads the picture for the plain track menu opened by TrackViewHolder.showTrackMenu. It waits for
 * the first layout pass so the image view's width and height are known for the resize. The request
 * targets the holder's dialog image and uses the track at the holder's position when the callback
 * runs.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.ViewTreeObserver;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Loads the album art for the plain track menu once the image view has its size.
 */
class TrackMenuArtLoader implements ViewTreeObserver.OnGlobalLayoutListener {
    final TrackViewHolder owner;

    TrackMenuArtLoader(TrackViewHolder holder) {
        owner = holder;
    }

    @Override
    public void onGlobalLayout() {
        owner.dialog.getTrackImage().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        RequestCreator creator;
        // With an album art path the file is loaded over the preview placeholder; with none the
        // preview drawable itself is loaded.
        if (owner.adapter.tracks.get(owner.position).getAlbumArt() != null) {
            owner.dialog.getTrackImage().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            creator = Picasso.with(owner.context).load(new File(owner.adapter.tracks.get(owner.position).getAlbumArt())).placeholder(R.drawable.preview).centerCrop().resize(owner.dialog.getTrackImage().getWidth(), owner.dialog.getTrackImage().getHeight());
        } else {
            creator = Picasso.with(owner.context).load(R.drawable.preview).resize(owner.dialog.getTrackImage().getWidth(), owner.dialog.getTrackImage().getHeight()).centerCrop();
        }
        creator.into(owner.dialog.getTrackImage());
    }
}
