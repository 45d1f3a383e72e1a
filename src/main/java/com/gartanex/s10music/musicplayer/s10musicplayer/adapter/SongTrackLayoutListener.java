/*
 * Loads the selected track's art into the song menu dialog's image after that image has been laid
 * out, so Picasso can resize to its measured size. The track is SongAdapter.tracks at
 * holder.position. The target is the adapter's shared menuDialog field, so the load goes into
 * whichever dialog showOptionsDialog stored there most recently.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.ViewTreeObserver;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

class SongTrackLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SongTrackViewHolder holder;

    SongTrackLayoutListener(SongTrackViewHolder songViewHolder) {
        holder = songViewHolder;
    }

    @Override
    public void onGlobalLayout() {
        RequestCreator creator;
        // Removed at once so that only the first layout pass starts a load, not every later
        // relayout of the dialog.
        holder.songAdapter.menuDialog.getTrackImage().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if(SongAdapter.tracks.get(holder.position).getAlbumArt() != null){
            holder.songAdapter.menuDialog.getTrackImage().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            creator = Picasso.with(holder.songAdapter.context)
                    .load(new File(SongAdapter.tracks.get(holder.position).getAlbumArt()))
                    .placeholder(R.drawable.preview).centerCrop()
                    .resize(holder.songAdapter.menuDialog.getTrackImage().getWidth(),
                            holder.songAdapter.menuDialog.getTrackImage().getHeight());
        }
        else {
            // With no art path the preview drawable is loaded instead, resized to the same
            // measured bounds and center-cropped.
            creator = Picasso.with(holder.songAdapter.context).load(R.drawable.preview)
                    .resize(holder.songAdapter.menuDialog.getTrackImage().getWidth(),
                            holder.songAdapter.menuDialog.getTrackImage().getHeight())
                    .centerCrop();
        }
        creator.into(holder.songAdapter.menuDialog.getTrackImage());
    }
}
