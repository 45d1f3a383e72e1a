/*
 * Decodes the editor's source file on a background thread and stores the result in the activity's
 * soundFile. Each follow-up that touches the screen (load finished, unsupported extension, read
 * error) is posted through the activity's handler as a runnable instead of running on this thread.
 * The progress dialog is dismissed before each outcome is reported.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import com.dorsalia.ffmpeg.AudioDecoder;
import com.dorsalia.ffmpeg.FfmpegOptions;

class AudioConvertThread extends Thread {
    final RingdroidEditActivity activity;
    final FfmpegOptions ffmpegOptions;

    AudioConvertThread(RingdroidEditActivity activity, FfmpegOptions ffmpegOptions) {
        this.activity = activity;
        this.ffmpegOptions = ffmpegOptions;
    }

    @Override
    public void run() {
        try {
            activity.soundFile = AudioDecoder.decode(activity.sourceFile.getAbsolutePath(), this.ffmpegOptions);
            // A null result means decoding failed; the dialog is dismissed, the error is posted and
            // the thread returns early.
            if (activity.soundFile == null) {
                activity.progressDialog.dismiss();
                // Example: "Song.MP3" lowercases and splits to ["song", "mp3"], giving "mp3";
                // "a.b.flac" gives "flac", because only the last piece counts.
                String[] components = activity.sourceFile.getName().toLowerCase()
                        .split("\\.");
                // A name without a dot reports an empty extension, any other name its own.
                if (components.length < 2) { // no extension
                    activity.handler.post(new ConvertUnsupportedExtensionRunnable(this, ""));
                } else {
                    activity.handler.post(new ConvertUnsupportedExtensionRunnable(this, components[components.length - 1]));
                }
                return;
            }
            activity.progressDialog.dismiss();

            // When keepGoing has been cleared, the loaded sound is not shown and the activity is
            // closed instead.
            if (activity.keepGoing) {
                activity.handler.post(new FinishEditRunnable(this));
            } else {
                activity.finish();
            }
        } catch (Exception e) {
            // Clean-up sits in its own try, so a failure while dismissing or clearing the status
            // still lets the read error be posted below.
            try {
                activity.progressDialog.dismiss();
                e.printStackTrace();
                activity.statusText.setText("");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            activity.handler.post(new Runnable() {
                public void run() {
                    activity.handleError("ReadError", "There appears to be some issue with this audio. Please check.", e);
                }
            });
        }
    }
}
