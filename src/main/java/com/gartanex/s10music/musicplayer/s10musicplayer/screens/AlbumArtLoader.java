/*
 * Decodes the playing track's album art off the main thread. doInBackground reads the path from
 * the activity's player service and decodes it, then onPostExecute passes the result to showBitmap
 * on the main thread.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

class AlbumArtLoader extends AsyncTask<Void, Void, Bitmap> {
    final MainActivity activity;

    AlbumArtLoader(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null when the playing track has no album-art path; BitmapFactory.decodeFile also
     * returns null for a file it cannot decode.
     */
    protected Bitmap decodeAlbumArt(Void... voids) {
        if (activity.playerService.getPlayingTrack().getAlbumArt() != null) {
            return BitmapFactory.decodeFile(activity.playerService.getPlayingTrack().getAlbumArt());
        } else {
            return null;
        }
    }

    protected void showBitmap(Bitmap bitmap) {
        // The decoded bitmap is not used.
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        return decodeAlbumArt(voids);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }

}
