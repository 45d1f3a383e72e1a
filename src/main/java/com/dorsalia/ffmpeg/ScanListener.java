/*
 * Receives the media scanner's completion callback for a file the service asked it to index, and
 * only logs the path it was built with, not the scanned one.
 */
package com.dorsalia.ffmpeg;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final servicestart service;
    final String path;

    ScanListener(servicestart service, String path) {
        this.service = service;
        this.path = path;
    }

    @Override
    public void onScanCompleted(String scannedPath, Uri uri) {
        Log.e("trim", "scanc" + path);
    }
}
