/*
 * Loads an image into the artist menu's picture once layout has given it a size, reading the
 * adapter's dialog, context and artists fields directly. It uses the artist's own getAlbumArt
 * path, not the first-track search that getView uses for the grid cell, and falls back to the
 * preview drawable when that path is null.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.ViewTreeObserver;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * One-shot layout callback that loads the artist image into the dialog once its size is known.
 */
class RecentArtistLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RecentArtistAdapter adapter;
    final int position;

    RecentArtistLayoutListener(RecentArtistAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters on the first layout, so later passes do not start new loads.
        adapter.dialog.getTrackImage().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        RequestCreator creator;
        // Both branches resize to the view's laid-out width and height and center-crop, so the
        // picture fills the view.
        if (adapter.artists.get(position).getAlbumArt() != null) {
            adapter.dialog.getTrackImage().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            creator = Picasso.with(adapter.context)
                    .load(new File(adapter.artists.get(position).getAlbumArt()))
                    .placeholder(R.drawable.preview)
                    .centerCrop()
                    .resize(adapter.dialog.getTrackImage().getWidth(),
                            adapter.dialog.getTrackImage().getHeight());
        } else {
            creator = Picasso.with(adapter.context).load(R.drawable.preview).resize(
                    adapter.dialog.getTrackImage().getWidth(),
                            adapter.dialog.getTrackImage().getHeight()).centerCrop();
        }
        // Targets the current adapter.dialog, the one most recently created by showArtistMenu.
        creator.into(adapter.dialog.getTrackImage());
    }
}
