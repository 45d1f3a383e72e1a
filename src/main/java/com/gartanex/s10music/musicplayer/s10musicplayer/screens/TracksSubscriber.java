package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.List;

class TracksSubscriber implements d.a.d_2
{
    final LoadTracksTask parent;
    TracksSubscriber(LoadTracksTask task)
    {
        parent = task;
    }
    @Override
    public void a(d.a.b.b subscription)
    {
        // The subscription is stored so the error path can dispose it.
        parent.activity.disposable = subscription;
    }

    @Override
    public void a(Throwable e)
    {
        e.getMessage();
        // On error the subscription is disposed only if it exists and is not already disposed.
        if (parent.activity.disposable != null && !parent.activity.disposable.b())
        {
            parent.activity.disposable.a();
        }
    }

    @Override
    public void b_()
    {

    }


    @Override
    public void a_(Object tracks)
    {
        onTracksLoaded((List<Tracks>) tracks);
    }

    public void onTracksLoaded(List<Tracks> tracks)
    {
        parent.activity.repository.setTracks(tracks);
        parent.activity.adapter.setTracks(tracks);
        // loadState 2 is set after the tracks are cached and handed to the adapter.
        parent.activity.loadState = 2;
        // View changes are posted to the UI thread because this callback may run elsewhere.
        parent.activity.runOnUiThread(new ListUpdater(this));

    }
}
