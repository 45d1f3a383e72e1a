/*
 * Loads all tracks from the trim screen's repository and delivers them to a TracksSubscriber on
 * the main thread.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class LoadTracksTask implements Runnable
{
    final ListSongTrimActivity activity;

    LoadTracksTask(ListSongTrimActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // A NullPointerException in this chain, such as one from a null repository, is dropped and
        // no list is delivered.
        try
        {

            // Observable.just takes a value that is already computed, so loadAllTracks runs on the
            // thread calling run; subscribeOn moves only the emission.
            Observable.just(activity.repository.loadAllTracks())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TracksSubscriber(LoadTracksTask.this));
        } catch (NullPointerException ignored)
        {

        }
    }
}
