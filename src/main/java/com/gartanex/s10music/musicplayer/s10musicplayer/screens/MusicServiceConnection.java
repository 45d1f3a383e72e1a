/*
 * Binds the main activity to the playback service and restores the last playing position. On
 * connection it stores the service and registers the activity as its main listener. It then finds
 * the saved track id in the library's list and hands the list and index to the service. Last, it
 * copies the shuffle and repeat modes onto the buttons. With no tracks, only the service reference
 * and the listener are set.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.gartanex.s10music.musicplayer.s10musicplayer.service.MediaBinder;
import com.gartanex.s10music.musicplayer.s10musicplayer.ads.AppConstants;

class MusicServiceConnection implements ServiceConnection
{
    final MainActivity activity;

    MusicServiceConnection(MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        activity.playerService = ((MediaBinder) service).getService();
        activity.playerService.setMainListener(activity);
        SharedPreferences prefs = activity.getSharedPreferences(AppConstants.appName, Context.MODE_PRIVATE);
        // A missing saved id reads as 0; if no track matches, restoredIndex stays 0 and the
        // service is given the first track.
        int id = prefs.getInt(AppConstants.audioPlayingKey, 0);
        activity.restoredIndex = 0;
        Log.d(MainActivity.TAG, "id abcxyz=" + id);
        activity.trackList = activity.musicLibrary.getTracks();
        if (activity.trackList != null && activity.trackList.size() > 0)
        {
            Log.e(MainActivity.TAG, "onServiceConnected: " + activity.trackList.size());

            // The first match wins; for ids 7, 3, 9 and a saved id of 3, restoredIndex becomes 1.
            for (int i = 0; i < activity.trackList.size(); i++)
            {
                if (activity.trackList.get(i).getId() == id)
                {
                    activity.restoredIndex = i;
                    break;
                }
            }

            // Favorite state is checked for the restored track.
            if (activity.playlistManager.isFavorite(activity.trackList.get(activity.restoredIndex)))
            {
                // The button is only raised to level 2 here; a track that is not a favorite leaves
                // its level unchanged.
                activity.favoriteButton.setImageLevel(2);
            }

            activity.playerService.setPlaylist(activity.restoredIndex, activity.trackList);
            activity.playerService.syncPlayerState();
            // Both lists are marked as not playing after the sync, whatever state the service
            // reports.
            activity.songListFragment.setPlaying(false);
            activity.searchFragment.setPlaying(false);
            // Only shuffle modes 0 and 4 map to levels 2 and 1; any other mode leaves the button
            // as it was.
            switch (activity.playerService.getShuffleMode()) {
                case 0:
                    activity.shuffleButton.setImageLevel(2);
                    break;
                case 4:
                    activity.shuffleButton.setImageLevel(1);
                    break;
            }

            // Repeat modes 1, 2 and 5 map to levels 2, 3 and 1; any other mode leaves the level
            // unchanged.
            switch (activity.playerService.getRepeatMode()) {
                case 1:
                    activity.repeatButton.setImageLevel(2);
                    break;
                case 2:
                    activity.repeatButton.setImageLevel(3);
                    break;
                case 5:
                    activity.repeatButton.setImageLevel(1);
                    break;
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        Log.d(MainActivity.TAG, "onServiceDisconnected: xxx");
    }
}
