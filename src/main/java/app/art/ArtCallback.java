package app.art;

import android.graphics.Bitmap;

/**
 * Receives what {@link CoverArtTask} fetched: the local artwork path ("" when it could not be
 * saved) and the decoded images (null when missing).
 */
public interface ArtCallback {
    void onArtLoaded(String localPath, Bitmap cover, Bitmap backdrop, Bitmap thumbnail);
}
