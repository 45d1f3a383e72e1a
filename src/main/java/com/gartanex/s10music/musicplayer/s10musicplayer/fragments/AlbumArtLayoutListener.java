/*
 * Loads album art into the song list's backdrop once that view has been laid out, so the image can
 * be sized to the backdrop's measured width and height.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.view.ViewTreeObserver;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

class AlbumArtLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SongListFragment owner;
    final String albumArtPath;

    AlbumArtLayoutListener(SongListFragment owner, String albumArtPath) {
        this.owner = owner;
        this.albumArtPath = albumArtPath;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes the load run once, on the first layout pass; otherwise every
        // later layout would start another load.
        owner.backdropView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        RequestCreator requestCreator;
        // A null path means no track had art, so the placeholder drawable itself is loaded;
        // otherwise the file is loaded with the placeholder shown while it arrives.
        if (albumArtPath != null) {
            requestCreator = Picasso.with(owner.getContext())
                    .load(new File(albumArtPath))
                    .placeholder(R.drawable.preview);
        } else {
            requestCreator = Picasso.with(owner.getContext())
                    .load(R.drawable.preview);
        }

        // resize uses the backdrop's size, which is known only after layout, and centerCrop fills
        // that box, cropping any excess.
        requestCreator.centerCrop()
                .resize(owner.backdropView.getWidth(), owner.backdropView.getHeight())
                .into(owner.backdropView);
    }
}
