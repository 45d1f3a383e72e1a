/*
 * Runs one audio cut through Videokit with ffmpeg-style arguments and reports the outcome through
 * TrimSegments. Both branches write progress to progressPath, tag the title, drop video, copy the
 * audio stream without re-encoding and overwrite outputPath. A start of exactly "00:00:00.000"
 * leaves out -ss and tags the album; any other start adds -ss and tags the artist. Success reports
 * status 2 and then calls stopTrimming, while failure reports only status 3.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

final class TrimTask implements Runnable {
    final String outputPath;
    final String startTime;
    final String progressPath;
    final String inputPath;
    final String title;
    final String duration;
    final Context context;

    TrimTask(String outputPath, String startTime, String progressPath, String inputPath,
             String title, String duration, Context context) {
        this.outputPath = outputPath;
        this.startTime = startTime;
        this.progressPath = progressPath;
        this.inputPath = inputPath;
        this.title = title;
        this.duration = duration;
        this.context = context;
    }

    @Override
    public void run() {
        final String fileName = outputPath;
        // This is an exact string match: servicestart.formatTime(0) yields this text, while
        // "00:00:00" would take the -ss branch.
        if (startTime.equals("00:00:00.000")) {
            boolean success = Videokit.getInstance().execute(
                    new String[]{
                            "-progress", progressPath,
                            "-i", inputPath,
                            "-metadata", "title=" + title,
                            "-metadata", "album=AudioTrim",
                            "-t", duration,
                            "-vn", "-c:a", "copy",
                            "-y", fileName
                    });
            if (success) {
                // Status 2 is sent before stopTrimming, keeping the same order as in the other
                // branch.
                TrimSegments.sendFlag(context, 2);
                TrimSegments.stopTrimming(context);
            } else {
                TrimSegments.sendFlag(context, 3);
            }
        } else {
            // -ss comes after -i here, so ffmpeg applies it as an output option and copies from
            // startTime for the given duration.
            boolean success = Videokit.getInstance().execute(
                    new String[]{
                            "-progress", progressPath,
                            "-i", inputPath,
                            "-metadata", "title=" + title,
                            "-metadata", "artist=AudioTrim",
                            "-ss", startTime,
                            "-t", duration,
                            "-vn", "-c:a", "copy",
                            "-y", fileName
                    });
            if (success) {
                TrimSegments.sendFlag(context, 2);
                TrimSegments.stopTrimming(context);
            } else {
                TrimSegments.sendFlag(context, 3);
            }
        }
    }
}
