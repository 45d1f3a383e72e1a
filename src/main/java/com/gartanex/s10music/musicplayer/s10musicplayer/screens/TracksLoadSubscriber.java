/*
 * Receives the loaded track list for the main activity. On each value it stores the list, builds
 * the fragments, starts and binds the player service, then hides the loading bar. Errors dispose
 * the stored subscription.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.content.Intent;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;
import com.gartanex.s10music.musicplayer.s10musicplayer.service.ServiceMediaPlayer;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class TracksLoadSubscriber implements Observer<List<Tracks>>
{
    final MainActivity activity;

    TracksLoadSubscriber(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable subscription)
    {
        // Kept on the activity so that onError can dispose it.
        activity.subscription = subscription;

    }

    @Override
    public void onError(Throwable e)
    {
        e.getMessage();
        // Disposes only when not already disposed; the error itself is otherwise dropped.
        if (activity.subscription != null && !activity.subscription.isDisposed())
            activity.subscription.dispose();
    }

    @Override
    public void onComplete()
    {

    }


    public void onTracksLoaded(List<Tracks> tracks)
    {
        // Tracks must be stored before the fragments are set up and the service is started
        // and bound.
        activity.musicLibrary.setTracks(tracks);
        activity.initFragments();
        Intent serviceIntent = new Intent(activity, ServiceMediaPlayer.class);
        // A started service keeps running after unbinding, unlike one that is only bound.
        activity.startService(serviceIntent);
        activity.bindPlayerService();
        // runOnUiThread runs the hide at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(new HideLoadingRunnable(this));
    }

    @Override
    public void onNext(List<Tracks> tracks)
    {
        onTracksLoaded(tracks);
    }
}
