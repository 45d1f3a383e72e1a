package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import d.a.b_2;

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
        try
        {

            // Track loading is subscribed with TracksSubscriber; a NullPointerException here, such
            // as from a missing repository, is swallowed and nothing loads.
            b_2.a(activity.repository.loadAllTracks())
                    .a(d.a.g.a_2.a())
                    .b(d.a.a.b.a_2.a())
                    .a(new TracksSubscriber(LoadTracksTask.this));
        } catch (NullPointerException ignored)
        {

        }
    }
}
