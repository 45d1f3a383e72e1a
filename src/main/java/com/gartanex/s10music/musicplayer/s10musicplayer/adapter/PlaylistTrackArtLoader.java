/*
 * Fills the image of the playlist track menu after it has been laid out, because the Picasso
 * resize uses the view's measured width and height. TrackViewHolder.showPlaylistTrackMenu
 * registers it. On its first layout callback it reads the holder's position and dialog. It loads
 * the track's album art file, or the preview drawable when there is none, and center-crops it into
 * the image.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.ViewTreeObserver;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Loads the album art for the playlist track menu once the image view has its size.
 */
class PlaylistTrackArtLoader implements ViewTreeObserver.OnGlobalLayoutListener {
    final TrackViewHolder owner;

    PlaylistTrackArtLoader(TrackViewHolder holder) {
        owner = holder;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering right away keeps later layout passes from loading the image again.
        owner.dialog.getTrackImage().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        RequestCreator creator;
        if (owner.adapter.tracks.get(owner.position).getAlbumArt() != null) {
            owner.dialog.getTrackImage().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            creator = Picasso.with(owner.context).load(new File(owner.adapter.tracks.get(owner.position).getAlbumArt())).placeholder(R.drawable.preview).centerCrop().resize(owner.dialog.getTrackImage().getWidth(), owner.dialog.getTrackImage().getHeight());
        } else {
            creator = Picasso.with(owner.context).load(R.drawable.preview).resize(owner.dialog.getTrackImage().getWidth(), owner.dialog.getTrackImage().getHeight()).centerCrop();
        }
        creator.into(owner.dialog.getTrackImage());
    }
}
