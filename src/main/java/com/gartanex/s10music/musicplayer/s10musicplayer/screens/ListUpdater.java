/*
 * Refreshes the trim song list after tracks load, replacing the loading view with the list. It
 * then applies the default sound that mode selects.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.media.RingtoneManager;
import android.view.View;

class ListUpdater implements Runnable
{
    final TracksSubscriber parent;

    ListUpdater(TracksSubscriber subscriber)
    {
        parent = subscriber;
    }

    @Override
    public void run()
    {
        // Reaches the activity through the subscriber and then its load task.
        parent.parent.activity.adapter.notifyDataSetChanged();
        parent.parent.activity.loadingView.setVisibility(View.GONE);
        parent.parent.activity.recyclerView.setVisibility(View.VISIBLE);
        // Mode picks which default sound is set after loading; modes other than 1, 2 or 3 set none.
        if (parent.parent.activity.mode == 1) {
            // Ringtone, notification and alarm each set exactly one of the three trailing flags,
            // in the first, second and third position respectively.
            parent.parent.activity.setDefaultSound(parent.parent.activity.title, parent.parent.activity.artist, RingtoneManager.TYPE_RINGTONE, true, false, false);
        } else if (parent.parent.activity.mode == 2) {
            parent.parent.activity.setDefaultSound(parent.parent.activity.title, parent.parent.activity.artist, RingtoneManager.TYPE_ALARM, false, false, true);
        } else if (parent.parent.activity.mode == 3) {
            parent.parent.activity.setDefaultSound(parent.parent.activity.title, parent.parent.activity.artist, RingtoneManager.TYPE_NOTIFICATION, false, true, false);
        }
    }
}
