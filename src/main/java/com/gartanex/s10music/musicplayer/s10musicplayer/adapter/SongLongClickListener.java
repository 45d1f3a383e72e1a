package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

/**
 * Opens the options dialog on long press; returning true consumes the event, so the row's click
 * does not also play the song.
 */
class SongLongClickListener implements View.OnLongClickListener {
    final OptionsDialogRow holder;

    SongLongClickListener(OptionsDialogRow holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        holder.showOptionsDialog();
        return true;
    }

}
