package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.view.View;

class TrimClickListener implements View.OnClickListener
{
    final TrimActivity activity;

    TrimClickListener(TrimActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Seeks playback back to the trim start position.
        activity.playFromOffset(activity.startPos);
    }
}
