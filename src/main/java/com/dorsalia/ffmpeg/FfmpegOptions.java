package com.dorsalia.ffmpeg;

/**
 * Options of one AudioDecoder run: the listener that hears how far the decoded audio has been
 * read (return false to stop).
 */
public class FfmpegOptions {
    final ProgressListener listener;

    public FfmpegOptions(ProgressListener listener) {
        this.listener = listener;
    }
}
