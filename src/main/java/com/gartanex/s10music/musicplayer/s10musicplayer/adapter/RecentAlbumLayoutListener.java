/*
 * Loads an album cover into the menu dialog's image once that image has been laid out. A file path
 * is used when the album has one, otherwise the preview drawable. The request is resized to the
 * image view's measured width and height.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.ViewTreeObserver;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

class RecentAlbumLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RecentAlbumAdapter adapter;
    final int position;

    RecentAlbumLayoutListener(RecentAlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters at once so the load runs only on the first layout pass, not on every later
        // one.
        adapter.dialog.getTrackImage().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        RequestCreator creator;
        // Reads the album from the adapter's list at the position captured when the menu was
        // opened.
        if (adapter.albums.get(position).getAlbumArt() != null) {
            adapter.dialog.getTrackImage().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            creator = Picasso.with(adapter.context)
                    .load(new File(adapter.albums.get(position).getAlbumArt()))
                    .placeholder(R.drawable.preview)
                    .centerCrop()
                    .resize(adapter.dialog.getTrackImage().getWidth(),
                            adapter.dialog.getTrackImage().getHeight());
        } else {
            // No cover path: loads the preview drawable at the same measured size.
            creator = Picasso.with(adapter.context).load(R.drawable.preview)
                    .resize(adapter.dialog.getTrackImage().getWidth(),
                    adapter.dialog.getTrackImage().getHeight()).centerCrop();
        }
        // Sends the request to the dialog's current image view.
        creator.into(adapter.dialog.getTrackImage());
    }
}
