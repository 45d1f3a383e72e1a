/*
 * Loads the playing track's album art into the mini song image after its first layout, as a
 * one-shot global layout listener. Both branches decode at 400 by 400 pixels and center-crop, so
 * the file art and the preview fallback fill the mini image the same way.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.view.ViewTreeObserver;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.squareup.picasso.Picasso;

import java.io.File;

class AlbumArtResizeListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final MainActivity activity;

    AlbumArtResizeListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout()
    {
        // Removed on its first call, so each registration gives exactly one load.
        activity.miniSongImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // A null art path selects the preview drawable; otherwise the preview shows as a
        // placeholder while the file decodes.
        if (activity.playerService.getPlayingTrack().getAlbumArt() != null)
            Picasso.with(activity)
                    .load(new File(activity.playerService.getPlayingTrack().getAlbumArt()))
                    .placeholder(R.drawable.preview)
                    .resize(400, 400)
                    .centerCrop()
                    .into(activity.miniSongImage);
        else
            Picasso.with(activity)
                    .load(R.drawable.preview)
                    .resize(400, 400)
                    .centerCrop()
                    .into(activity.miniSongImage);
    }
}
