/*
 * Renders audio gains as vertical bars and converts between pixels, frames, seconds and
 * milliseconds at five fixed zoom levels. Either setSoundFile overload feeds setGains, which
 * scales the heights, precomputes the whole file's pixel width at each level and picks the
 * starting level. Until then onDraw draws nothing, and maxPos and the converters have no data to
 * work from. Selection start, end, offset and playback position come in through setParameters and
 * setPlayback, and this class changes them only in rescale. setListener must come before any
 * touch, because the gesture and touch paths call the listener directly.
 */
package com.dorsalia.ffmpeg.waveformseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.audio.soundfile.SoundFile;
import com.dorsalia.ffmpeg.AudioWaveform;

/**
 * Draws the frame gains of a SoundFile, the selection between start and end and the playback
 * line. Positions are pixels at the current zoom level; each level halves the pixels per frame of
 * the one before. Touches, flings, pinch zooms and draws go to the WaveformListener.
 */
public class WaveformView extends View {
    /**
     * Pixels per frame at each level, with index 0 the most zoomed in: at 2.0 one frame spans two
     * pixels, and at 0.125 one pixel covers eight frames.
     */
    private static final double[] ZOOM_FACTORS = {2.0, 1.0, 0.5, 0.25, 0.125};

    private final Paint selectedPaint = new Paint();
    private final Paint unselectedPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint playbackPaint = new Paint();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private WaveformListener listener;
    private SoundFile soundFile;
    /**
     * Frame gains divided by the largest gain, filled by setGains and read pixel by pixel through
     * heightAt.
     */
    private float[] heights;
    /**
     * Width in pixels of the whole file at each level; for example, 1000 frames gives 2000, 1000,
     * 500, 250 and 125.
     */
    private int[] lenByZoomLevel;
    private int zoomLevel;
    private int sampleRate;
    private int samplesPerFrame;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Waveform pixel shown at the view's left edge, in pixels of the current level.
     */
    private int offset;
    /**
     * Starts at -1, which no drawn column reached from a non-negative offset can equal, so no
     * playback line appears before setPlayback.
     */
    private int playbackPos = -1;
    /**
     * Horizontal finger span at the last zoom step; onScale measures change against it.
     */
    private float initialScaleSpan;
    private boolean initialized;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        selectedPaint.setColor(Color.parseColor("#0DE6FE"));
        unselectedPaint.setColor(Color.GRAY);
        borderPaint.setColor(Color.WHITE);
        playbackPaint.setColor(Color.YELLOW);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                listener.waveformFling(vx);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                // Only the horizontal span is used, so a vertical pinch never zooms.
                initialScaleSpan = Math.abs(d.getCurrentSpanX());
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float span = Math.abs(d.getCurrentSpanX());
                // Every 40-pixel change since the last step fires one zoom request and resets the
                // reference, so one long pinch can step several levels. For example, a span
                // growing from 100 to 150 fires waveformZoomIn once, and the next step needs 190.
                if (span - initialScaleSpan > 40) {
                    listener.waveformZoomIn();
                    initialScaleSpan = span;
                } else if (span - initialScaleSpan < -40) {
                    listener.waveformZoomOut();
                    initialScaleSpan = span;
                }
                return true;
            }
        });
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public boolean hasSoundFile() {
        return soundFile != null;
    }

    /**
     * Takes the gains of the file, scaled to 0..1 against the loudest frame, and starts at the most
     * detailed zoom level at which the whole file fits in the view.
     */
    public void setSoundFile(SoundFile file) {
        soundFile = file;
        setGains(file.getSampleRate(), file.getSamplesPerFrame(), file.getFrameGains(), file.getNumFrames());
    }

    /**
     * The second editor's ffmpeg decode (RingdroidEditActivity): one gain per bin of samples.
     */
    public void setSoundFile(AudioWaveform file) {
        setGains(file.getSampleRate(), file.getSamplesPerBin(), file.getWaveform(), file.getBinCount());
    }

    private void setGains(int sampleRate, int samplesPerFrame, int[] gains, int numFrames) {
        this.sampleRate = sampleRate;
        this.samplesPerFrame = samplesPerFrame;
        // max starts at 1, so an empty or all-zero gain array divides by 1 rather than 0.
        float max = 1;
        for (int i = 0; i < numFrames; i++)
            max = Math.max(max, gains[i]);
        heights = new float[numFrames];
        for (int i = 0; i < numFrames; i++)
            heights[i] = gains[i] / max;
        lenByZoomLevel = new int[ZOOM_FACTORS.length];
        for (int i = 0; i < ZOOM_FACTORS.length; i++)
            lenByZoomLevel[i] = (int) (numFrames * ZOOM_FACTORS[i]);
        // Picks the first, most detailed level whose full width fits the measured width, and stays
        // at the coarsest level if none fits. For example, 1000 frames in a 600-pixel view: 2000
        // and 1000 are too wide and 500 fits, so level 2 is chosen.
        zoomLevel = ZOOM_FACTORS.length - 1;
        for (int i = 0; i < ZOOM_FACTORS.length; i++) {
            if (lenByZoomLevel[i] <= getMeasuredWidth()) {
                zoomLevel = i;
                break;
            }
        }
        initialized = true;
        invalidate();
    }

    public void applyDensity(float density) {
        borderPaint.setStrokeWidth(1.5f * density);
        playbackPaint.setStrokeWidth(density);
        invalidate();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Full waveform width at the current level; it needs setGains to have run first.
     */
    public int maxPos() {
        return lenByZoomLevel[zoomLevel];
    }

    private double zoomFactor() {
        return ZOOM_FACTORS[zoomLevel];
    }

    public double pixelsToSeconds(int pixels) {
        // One pixel covers samplesPerFrame / zoomFactor samples. For example, at 44100 Hz, 1152
        // samples per frame and factor 1.0, 100 pixels give 100 * 1152 / 44100, about 2.61
        // seconds.
        return pixels * (double) samplesPerFrame / (sampleRate * zoomFactor());
    }

    public int pixelsToMillisecs(int pixels) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest whole value.
        return (int) (pixels * (1000.0 * samplesPerFrame) / (sampleRate * zoomFactor()) + 0.5);
    }

    public int millisecsToPixels(int msecs) {
        return (int) (msecs * 1.0 * sampleRate * zoomFactor() / (1000.0 * samplesPerFrame) + 0.5);
    }

    public int secondsToPixels(double seconds) {
        return (int) (zoomFactor() * seconds * sampleRate / samplesPerFrame + 0.5);
    }

    public int secondsToFrames(double seconds) {
        // Frames do not depend on the zoom level, so zoomFactor is not applied here.
        return (int) (seconds * sampleRate / samplesPerFrame + 0.5);
    }

    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    public void setParameters(int start, int end, int offset) {
        selectionStart = start;
        selectionEnd = end;
        this.offset = offset;
    }

    public int getStart() {
        return selectionStart;
    }

    public int getEnd() {
        return selectionEnd;
    }

    public int getOffset() {
        return offset;
    }

    public void zoomIn() {
        if (zoomLevel > 0)
            rescale(zoomLevel - 1);
    }

    public void zoomOut() {
        if (zoomLevel < ZOOM_FACTORS.length - 1)
            rescale(zoomLevel + 1);
    }

    /**
     * Moves to another zoom level, keeping the selection on the same times and the same time at
     * the centre of the view.
     */
    private void rescale(int level) {
        // Going from factor 1.0 to 2.0 gives a ratio of 2, so a selection at 300..400 becomes
        // 600..800.
        double ratio = ZOOM_FACTORS[level] / ZOOM_FACTORS[zoomLevel];
        zoomLevel = level;
        selectionStart = (int) (selectionStart * ratio);
        selectionEnd = (int) (selectionEnd * ratio);
        // The centre is rescaled and the offset rebuilt from it. For example, offset 100 in a
        // 600-pixel view has its centre at 400; this becomes 800, giving offset 500. The clamp at
        // 0 lets the centre drift near the start of the file.
        int center = (int) ((offset + getMeasuredWidth() / 2) * ratio);
        offset = Math.max(0, center - getMeasuredWidth() / 2);
        invalidate();
    }

    /**
     * Height (0..1) at a pixel: the loudest frame that the pixel covers.
     */
    private float heightAt(int pixel) {
        double factor = zoomFactor();
        // At factor 2, pixels 10 and 11 both read frame 5; at factor 0.125, pixel 10 covers frames
        // 80 to 87. last is at least first + 1, so each pixel reads a frame, and pixels past the
        // end give 0.
        int first = (int) (pixel / factor);
        int last = Math.max(first + 1, (int) ((pixel + 1) / factor));
        float h = 0;
        for (int i = first; i < last && i < heights.length; i++)
            h = Math.max(h, heights[i]);
        return h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!initialized)
            return;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int ctr = height / 2;
        // One column per pixel, stopping at the view's width or the waveform's end, whichever
        // comes first.
        int count = Math.min(maxPos() - offset, width);
        for (int i = 0; i < count; i++) {
            int x = offset + i;
            // The selection is half-open: selectionEnd itself is drawn unselected.
            Paint paint = x >= selectionStart && x < selectionEnd ? selectedPaint : unselectedPaint;
            // Scaling by ctr - 1 keeps the tallest bar inside the view, and the +1 below gives a
            // silent frame a one-pixel line.
            int h = (int) (heightAt(x) * (ctr - 1));
            canvas.drawLine(i, ctr - h, i, ctr + 1 + h, paint);
            if (x == playbackPos)
                canvas.drawLine(i, 0, i, height, playbackPaint);
        }
        // Border lines are drawn even when the selection is off screen; the 0.5 centres them on
        // their pixel.
        canvas.drawLine(selectionStart - offset + 0.5f, 0, selectionStart - offset + 0.5f, height, borderPaint);
        canvas.drawLine(selectionEnd - offset + 0.5f, 0, selectionEnd - offset + 0.5f, height, borderPaint);
        if (listener != null)
            listener.waveformDraw();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first. A fling consumes the event; otherwise down,
        // move and up reach the listener, and other actions such as a second finger's down fall
        // through.
        scaleDetector.onTouchEvent(event);
        if (gestureDetector.onTouchEvent(event))
            return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.waveformTouchStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.waveformTouchMove(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.waveformTouchEnd();
                break;
        }
        return true;
    }
}
