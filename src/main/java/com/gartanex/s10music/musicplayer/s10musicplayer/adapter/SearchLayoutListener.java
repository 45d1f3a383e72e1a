/*
 * Gets its dialog and context through the holder's searchAdapter and the track through
 * holder.position, on the static SearchAdapter.tracks list shared by all instances. Unlike the
 * album and artist listeners, it neither resizes nor center-crops the image.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.ViewTreeObserver;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Loads the cover into the dialog image after its first layout, using SearchAdapter's static list.
 */
class SearchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SearchViewHolder holder;

    SearchLayoutListener(SearchViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        RequestCreator creator;
        // Removed on the first call so the load runs only once.
        holder.searchAdapter.menuDialog.getTrackImage().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // A null art path loads the preview drawable instead; a non-null path also shows that
        // drawable as a placeholder while the file loads.
        if (SearchAdapter.tracks.get(holder.position).getAlbumArt() != null) {
            holder.searchAdapter.menuDialog.getTrackImage().getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
            creator = Picasso.with(holder.searchAdapter.context)
                    .load(new File(SearchAdapter.tracks.get(holder.position).getAlbumArt())).placeholder(R.drawable.preview);
        } else {
            creator = Picasso.with(holder.searchAdapter.context)
                    .load(R.drawable.preview);
        }
        creator.into(holder.searchAdapter.menuDialog.getTrackImage());

    }
}
