/*
 * Opens the options dialog of the OptionsDialogRow it was created for when the row's menu button
 * is clicked.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

class SongMenuClickListener implements View.OnClickListener {
    final OptionsDialogRow holder;

    SongMenuClickListener(OptionsDialogRow holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.showOptionsDialog();
    }

}
