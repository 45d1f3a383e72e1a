package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.content.Intent;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;
import com.gartanex.s10music.musicplayer.s10musicplayer.service.ServiceMediaPlayer;

import java.util.List;

class TracksLoadSubscriber implements d.a.d_2
{
    final MainActivity activity;

    TracksLoadSubscriber(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(d.a.b.b subscription)
    {
        activity.subscription = subscription;

    }

    @Override
    public void a(Throwable e)
    {
        e.getMessage();
        // On error the subscription is disposed only if it exists and is not already disposed.
        if (activity.subscription != null && !activity.subscription.b())
            activity.subscription.a();
    }

    @Override
    public void b_()
    {

    }


    public void onTracksLoaded(List<Tracks> tracks)
    {
        // Tracks must be stored before the fragments are set up and the service is started
        // and bound.
        activity.musicLibrary.setTracks(tracks);
        activity.initFragments();
        Intent serviceIntent = new Intent(activity, ServiceMediaPlayer.class);
        activity.startService(serviceIntent);
        activity.bindPlayerService();
        // Hiding the loading bar is posted to the UI thread.
        activity.runOnUiThread(new HideLoadingRunnable(this));
    }

    @Override
    public void a_(Object tracks)
    {
        onTracksLoaded((List<Tracks>) tracks);
    }
}
