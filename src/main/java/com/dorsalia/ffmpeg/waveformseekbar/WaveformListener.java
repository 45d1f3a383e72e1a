package com.dorsalia.ffmpeg.waveformseekbar;

/**
 * Receives the touch, fling, zoom and draw events of a WaveformView. Positions are screen x
 * coordinates in pixels.
 */
public interface WaveformListener {
    void waveformTouchStart(float x);

    void waveformTouchMove(float x);

    void waveformTouchEnd();

    void waveformFling(float velocityX);

    void waveformDraw();

    void waveformZoomIn();

    void waveformZoomOut();
}
