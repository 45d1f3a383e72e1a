package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.view.View;

class PlayClickListener implements View.OnClickListener
{
    final TrimActivity activity;

    PlayClickListener(TrimActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Plays from the start marker, or pauses when already playing.
        activity.playFromOffset(activity.startPos);
    }
}
