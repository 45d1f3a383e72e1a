/*
 * Receives the track list for the trim song list. It stores the list in the repository and the
 * adapter, sets loadState to 2, and schedules ListUpdater to refresh the screen.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class TracksSubscriber implements Observer<List<Tracks>>
{
    final LoadTracksTask parent;
    TracksSubscriber(LoadTracksTask task)
    {
        parent = task;
    }
    @Override
    public void onSubscribe(Disposable subscription)
    {
        // Stored on the activity so that onError can dispose it.
        parent.activity.disposable = subscription;
    }

    @Override
    public void onError(Throwable e)
    {
        e.getMessage();
        // Disposes only when not already disposed; the error itself is otherwise dropped.
        if (parent.activity.disposable != null && !parent.activity.disposable.isDisposed())
        {
            parent.activity.disposable.dispose();
        }
    }

    @Override
    public void onComplete()
    {

    }


    @Override
    public void onNext(List<Tracks> tracks)
    {
        onTracksLoaded(tracks);
    }

    public void onTracksLoaded(List<Tracks> tracks)
    {
        // Both stores are updated before ListUpdater runs, so notifyDataSetChanged sees the new
        // tracks.
        parent.activity.repository.setTracks(tracks);
        parent.activity.adapter.setTracks(tracks);
        parent.activity.loadState = 2;
        parent.activity.runOnUiThread(new ListUpdater(this));

    }
}
