/*
 * Loads the album art for the row whose options dialog is open, after the dialog's image has been
 * laid out, so Picasso can resize to its measured width and height. The album comes from
 * holder.albumAdapter.albums at holder.position. It loads the file at getAlbumArt when that is set
 * and the preview drawable otherwise, center-cropped in both cases.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.ViewTreeObserver;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

class AlbumListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final AlbumListViewHolder holder;

    AlbumListLayoutListener(AlbumListViewHolder albumListViewHolder) {
        holder = albumListViewHolder;
    }

    @Override
    public void onGlobalLayout() {
        RequestCreator creator;
        // Unregistered first so that only the first layout pass starts a load; later passes would
        // otherwise start the image request again.
        holder.optionsDialog.getTrackImage().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if(holder.albumAdapter.albums.get(holder.position).getAlbumArt() != null){
            holder.optionsDialog.getTrackImage().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // The preview is shown as a placeholder while the file decodes; with no art the
            // preview itself is loaded, so no placeholder is set.
            creator = Picasso.with(holder.context)
                    .load(new File(holder.albumAdapter.albums.get(holder.position).getAlbumArt()))
                    .placeholder(R.drawable.preview).centerCrop()
                    .resize(holder.optionsDialog.getTrackImage().getWidth(),
                            holder.optionsDialog.getTrackImage().getHeight());
        }
        else {
            creator = Picasso.with(holder.context).load(R.drawable.preview)
                    .resize(holder.optionsDialog.getTrackImage().getWidth(),
                            holder.optionsDialog.getTrackImage().getHeight())
                    .centerCrop();
        }
        creator.into(holder.optionsDialog.getTrackImage());
    }
}
