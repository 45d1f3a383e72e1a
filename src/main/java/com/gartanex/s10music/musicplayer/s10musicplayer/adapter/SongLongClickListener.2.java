package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Long press on a song row opens the same options dialog as the menu button.
 */
class SongLongClickListener implements View.OnLongClickListener {
    final SongViewHolder holder;

    SongLongClickListener(SongViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        holder.showOptionsDialog();
        // Returning false leaves the long press unconsumed, so other handlers may still react to
        // it.
        return false;
    }
}
