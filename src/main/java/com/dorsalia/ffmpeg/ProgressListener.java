package com.dorsalia.ffmpeg;

/**
 * Listener which receives information about intermediate result
 */
public interface ProgressListener {
    /**
     * Called to indicate intermediate status report
     *
     * @param fractionComplete value from 0 to 1 indicating how much work has been done
     * @return true if work should continue
     */
    boolean onProgress(double fractionComplete);
}
