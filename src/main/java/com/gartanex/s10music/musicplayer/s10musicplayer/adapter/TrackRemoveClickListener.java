/*
 * Removes a track row when the queue listener allows it and keeps the marked row pointing at the
 * same track. Otherwise it shows a toast.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.view.View;
import android.widget.Toast;

class TrackRemoveClickListener implements View.OnClickListener {
    final TrackListAdapter adapter;
    final int position;

    TrackRemoveClickListener(TrackListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The queue listener is asked first, and the list is changed only if it returns true.
        if (adapter.removeChecker.removeTrack(position)) {
            adapter.tracks.remove(position);
            // The playing row moves up with the rows after the removed one.
            if (position < adapter.selectedPosition)
                adapter.selectedPosition--;
        } else {
            Toast.makeText(adapter.context, "Don't remove Tracks", Toast.LENGTH_SHORT).show();
        }
        // Runs in both branches and redraws every row with the updated list and marked position.
        adapter.notifyDataSetChanged();
    }
}
