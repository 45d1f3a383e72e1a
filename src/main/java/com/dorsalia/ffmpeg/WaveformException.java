/*
 * Checked exception that carries the AudioWaveform being loaded; load throws it when the file has
 * no audio track.
 */
package com.dorsalia.ffmpeg;

public class WaveformException extends Exception {
    final AudioWaveform waveform;

    public WaveformException(final AudioWaveform audioWaveform, String message) {
        super(message);
        waveform = audioWaveform;
    }

}
