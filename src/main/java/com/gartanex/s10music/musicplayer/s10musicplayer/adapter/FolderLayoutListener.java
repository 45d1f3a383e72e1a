/*
 * Loads the folder icon into a row's image only after that image has been laid out, sizing the
 * bitmap to the view's measured width and height.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.ViewTreeObserver;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.squareup.picasso.Picasso;

class FolderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FolderViewHolder holder;

    FolderLayoutListener(FolderViewHolder folderViewHolder) {
        this.holder = folderViewHolder;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the load runs once per registration and not on every later layout pass;
        // before layout, width and height would be 0.
        this.holder.folderImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Picasso.with(this.holder.adapter.context).load(R.drawable.ic_notnhac).resize(this.holder.folderImage.getWidth(), this.holder.folderImage.getHeight()).centerCrop().into(this.holder.folderImage);
    }
}
