package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Opens the song options dialog when the row's menu button is tapped.
 */
class SongMenuClickListener implements View.OnClickListener {
    final SongViewHolder holder;

    SongMenuClickListener(SongViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) { holder.showOptionsDialog();}
}
