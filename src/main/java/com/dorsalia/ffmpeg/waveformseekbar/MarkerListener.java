package com.dorsalia.ffmpeg.waveformseekbar;

/**
 * Receives the touch, key and focus events of a MarkerView.
 */
public interface MarkerListener {
    void markerTouchStart(MarkerView marker, float x);

    void markerTouchMove(MarkerView marker, float x);

    void markerTouchEnd(MarkerView marker);

    void markerFocus(MarkerView marker);

    void markerLeft(MarkerView marker, int step);

    void markerRight(MarkerView marker, int step);

    void markerEnter(MarkerView marker);

    void markerKeyUp();

    void markerDraw();
}
