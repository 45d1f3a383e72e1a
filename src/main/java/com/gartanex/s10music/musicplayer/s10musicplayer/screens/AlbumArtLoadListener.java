/*
 * Loads the playing track's album art into the main activity's song image once that image has been
 * laid out. It acts as a one-shot global layout listener. The first layout pass after registration
 * starts one Picasso load, from the art file or from the preview drawable when the track has no
 * art path.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.view.ViewTreeObserver;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.squareup.picasso.Picasso;

import java.io.File;

class AlbumArtLoadListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final MainActivity activity;

    AlbumArtLoadListener(MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onGlobalLayout()
    {
        // Unregistering first stops later layout passes from starting the load again.
        activity.songImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (activity.playerService.getPlayingTrack().getAlbumArt() != null)
            Picasso.with(activity)
                    .load(new File(activity.playerService.getPlayingTrack().getAlbumArt()))
                    .placeholder(R.drawable.preview)
                    .into(activity.songImage);
        else
            Picasso.with(activity).load(R.drawable.preview)
                    .into(activity.songImage);
    }
}
