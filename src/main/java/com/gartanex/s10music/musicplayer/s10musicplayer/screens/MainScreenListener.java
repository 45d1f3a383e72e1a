/*
 * Receives callbacks from the ad layer for the main activity. Most callbacks only log. showAd
 * turns a string tag into a screen change, onUpdateInfo may show an update dialog, and onFinished
 * shows the banner in the activity's banner layout.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.app.Activity;
import android.util.Log;

import com.gartanex.s10music.musicplayer.s10musicplayer.adapter.PlaylistAdapter;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.UpdateDialog;
import com.gartanex.s10music.musicplayer.s10musicplayer.ads.AdController;
import com.gartanex.s10music.musicplayer.s10musicplayer.ads.AdsCallback;
import com.gartanex.s10music.musicplayer.s10musicplayer.ads.AppItem;
import com.gartanex.s10music.musicplayer.s10musicplayer.ads.UpdateInfo;

import java.util.ArrayList;

class MainScreenListener implements AdsCallback
{
    final MainActivity activity;

    MainScreenListener(MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onReady()
    {
        Log.d("Tesssttt", "loadMainScreenParam");
    }

    @Override
    public void showAd(Activity context, String tag, boolean isBack)
    {
        Log.d("Tesssttt", "changeScreen");
        // Tags other than the two handled here fall through and change nothing.
        switch (tag)
        {
            case "click_playlist":
                // playlistType picks which single source is bound; the flag argument is 1 for
                // playlists and 2 for the favourites. Other types bind nothing but still show the
                // playlist fragment.
                if (activity.playlistType == 0)
                    activity.songListFragment.bindData(null, null, activity.selectedPlaylist, null,
                            activity.selectedPlaylist.getId() == PlaylistAdapter.FAVORITES_ID ? 2 : 1, activity.currentTrack);
                else if (activity.playlistType == 1)
                    activity.songListFragment.bindData(activity.selectedAlbum, null, null, null, 0,activity.currentTrack);
                else if (activity.playlistType == 2)
                    activity.songListFragment.bindData(null, null, null, activity.selectedFolder, 0,activity.currentTrack);
                else if (activity.playlistType == 3)
                    activity.songListFragment.bindData(null, activity.selectedArtist, null, null, 0,activity.currentTrack);
                // Runs for every playlistType, after whichever bind applied, so an unmatched type
                // opens the fragment with its previous data.
                activity.showSongListFragment();
                break;

            case "search_back":
                activity.closeSearch();
                break;
        }
    }

    @Override
    public void onUpdateInfo(UpdateInfo itemInfo)
    {
        Log.e("Tesssttt","showUpdateScreen: ");
        // The dialog appears only when the version code is above 8 and the status is 1; any other
        // info is only logged.
        if (itemInfo.getVersionCode() > 8)
        {
            if (itemInfo.getStatus() == 1)
            {
                UpdateDialog updateDialog = new UpdateDialog(activity);
                updateDialog.setUpdateInfo(itemInfo);
                updateDialog.setUpdateListener(activity);
                // finishAfterLink is 1 for a forced update and 2 otherwise. It is stored on the
                // activity and passed to the dialog as its button action, and the activity also
                // serves as the dialog's update listener.
                activity.finishAfterLink = itemInfo.isForce() ? 1 : 2;
                updateDialog.setButtonAction(activity.finishAfterLink);
                updateDialog.setDescription(itemInfo.getDes());
                updateDialog.show();
            }
        }
        Log.e("xxx","showUpdateScreen: " + 8);
    }

    @Override
    public void onAppListLoaded(ArrayList<AppItem> listApp)
    {
        Log.e("Tesssttt","onMoreAppLoaded: ");
    }

    @Override
    public void onFinished()
    {
        Log.d("Tesssttt","onDataLoaded");
        // The banner is shown from the finished callback, not from onReady.
        AdController.showBanner(activity,activity.bannerLayout);
    }


}
