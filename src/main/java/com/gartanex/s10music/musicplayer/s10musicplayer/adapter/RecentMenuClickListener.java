/*
 * Handles a click on a row's menu button by opening RecentAdapter's options dialog for the
 * position captured when the row was last bound.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;

class RecentMenuClickListener implements View.OnClickListener {
    final RecentAdapter adapter;
    final int position;

    RecentMenuClickListener(RecentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.showOptionsDialog(position);
    }

}
