/*
 * Loads the open options dialog's cover image once that image view has been laid out, reading the
 * track from the adapter at the position it was created with. It removes itself from the view tree
 * observer first, so later layout passes do not reload the image. It then asks Picasso for the
 * track's album art file, or for the preview drawable when the track has none, resized to the
 * view's measured width and height and center-cropped.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.ViewTreeObserver;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

class RecentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RecentAdapter adapter;
    final int position;

    RecentLayoutListener(RecentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onGlobalLayout() {
        adapter.menuDialog.getTrackImage().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        RequestCreator creator;
        if (adapter.tracks.get(position).getAlbumArt() != null) {
            adapter.menuDialog.getTrackImage().getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
            creator = Picasso.with(adapter.context)
                    .load(new File(adapter.tracks.get(position).getAlbumArt())).placeholder(R.drawable.preview).centerCrop()
                    .resize(adapter.menuDialog.getTrackImage().getWidth(), adapter.menuDialog.getTrackImage().getHeight());
        } else {
            creator = Picasso.with(adapter.context)
                    .load(R.drawable.preview).resize(adapter.menuDialog.getTrackImage().getWidth(), adapter.menuDialog.getTrackImage().getHeight()).centerCrop();
        }
        creator.into(adapter.menuDialog.getTrackImage());

    }
}
