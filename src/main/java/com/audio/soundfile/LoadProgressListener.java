package com.audio.soundfile;

/**
 * Receives the decoding progress of SoundFile.create.
 */
public interface LoadProgressListener {
    /**
     * @param fractionComplete from 0 to 1, the share of the file read so far
     * @return false to stop decoding
     */
    boolean reportProgress(double fractionComplete);
}
