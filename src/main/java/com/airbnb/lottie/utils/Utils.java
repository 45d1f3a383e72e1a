/*
 * Static drawing helpers: a cached screen density, a rough scale read from a matrix, straight or
 * cubic paths, a hash of four floats, trimming a path to a fractional window that can wrap past
 * its end, and comparison of version triples. The trim code and getScale keep their work in static
 * scratch objects that every call shares, so two calls running at once would overwrite each
 * other's state. The Path overload of applyTrimPathIfNeeded does the work, and the TrimPathContent
 * overload only converts its values into fractions for it.
 */
package com.airbnb.lottie.utils;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.L;
import com.airbnb.lottie.animation.content.TrimPathContent;

/**
 * Various utilities shared throughout the library.
 */
public final class Utils {
    /**
     * Scratch objects reused on every call instead of being allocated each time.
     */
    private static final PathMeasure pathMeasure = new PathMeasure();
    private static final Path tempPath = new Path();
    private static final Path tempPath2 = new Path();
    private static final float[] points = new float[4];
    private static final float SQRT_2 = (float) Math.sqrt(2);
    /**
     * -1 means density has not been read yet; a real density is positive, so it never matches.
     */
    private static float dpScale = -1;

    /**
     * Density of the system resources, read once and then cached.
     */
    public static float dpScale() {
        if (dpScale == -1) {
            dpScale = Resources.getSystem().getDisplayMetrics().density;
        }
        return dpScale;
    }

    /**
     * Given a matrix, get a rough estimate of the scale.
     * This takes the matrix scale and applies it to a 45-45 degree
     * vector and then returns half the length of the mapped vector.
     */
    public static float getScale(Matrix matrix) {
        points[0] = 0;
        points[1] = 0;
        // The vector (√2, √2) has length 2, so halving the mapped length gives 1 for the identity.
        // Under a uniform scale of 3 it maps to (3√2, 3√2) with length 6, and the method returns
        // 3. Mapping the origin too cancels out any translation.
        points[2] = SQRT_2;
        points[3] = SQRT_2;
        matrix.mapPoints(points);
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]) / 2f;
    }

    /**
     * Multiplies by 31 and by each nonzero component, truncating to int at each step, and skips
     * zeros. (2, 0, 0, 0) gives 17·31·2 = 1054, and a = 0.01 gives (int) 5.27 = 5.
     */
    public static int hashFor(float a, float b, float c, float d) {
        int result = 17;
        if (a != 0.0f) {
            result = (int) (31 * result * a);
        }
        if (b != 0.0f) {
            result = (int) (31 * result * b);
        }
        if (c != 0.0f) {
            result = (int) (31 * result * c);
        }
        if (d != 0.0f) {
            result = (int) (31 * result * d);
        }
        return result;
    }

    /**
     * cp1 and cp2 are offsets from the start and end points. A null or both-zero pair gives a
     * straight line.
     */
    public static Path createPath(PointF startPoint, PointF endPoint, PointF cp1, PointF cp2) {
        Path path = new Path();
        path.moveTo(startPoint.x, startPoint.y);
        if (cp1 == null || cp2 == null || (cp1.length() == 0 && cp2.length() == 0)) {
            path.lineTo(endPoint.x, endPoint.y);
        } else {
            path.cubicTo(startPoint.x + cp1.x, startPoint.y + cp1.y, endPoint.x + cp2.x,
                    endPoint.y + cp2.y, endPoint.x, endPoint.y);
        }
        return path;
    }

    /**
     * start, end and offset are fractions of the path length. Returns unchanged when start is 1
     * and end is 0, when the path is shorter than 1 unit, or when the window covers the whole path
     * to within 0.01.
     */
    public static void applyTrimPathIfNeeded(Path path, float start, float end, float offset) {
        L.beginSection("applyTrimPathIfNeeded");
        pathMeasure.setPath(path, false);
        float length = pathMeasure.getLength();
        if ((start == 1f && end == 0f) || length < 1f || Math.abs((end - start) - 1f) < 0.01) {
            L.endSection("applyTrimPathIfNeeded");
            return;
        }
        // Example with length 100, start 0.2, end 0.5 and offset 0.9: this gives 20 and 50, then
        // 110 and 140 after the offset, and both wrap to 10 and 40.
        start = length * start;
        end = length * end;
        float newStart = Math.min(start, end);
        float newEnd = Math.max(start, end);
        offset *= length;
        newStart += offset;
        newEnd += offset;

        // If the trim path has rotated around the path, we need to shift it back.
        if (newStart >= length && newEnd >= length) {
            newStart = MiscUtils.floorMod(newStart, length);
            newEnd = MiscUtils.floorMod(newEnd, length);
        }
        if (newStart < 0) {
            newStart = MiscUtils.floorMod(newStart, length);
        }
        if (newEnd < 0) {
            newEnd = MiscUtils.floorMod(newEnd, length);
        }

        // If the start and end are equal, return an empty path.
        if (newStart == newEnd) {
            path.reset();
            L.endSection("applyTrimPathIfNeeded");
            return;
        }

        // A start after the end means the window crosses the end of the path. With length 100,
        // start 80 and end 30, start becomes -20, and the result joins 0..30 with 80..100.
        if (newStart >= newEnd) {
            newStart -= length;
        }

        tempPath.reset();
        pathMeasure.getSegment(newStart, newEnd, tempPath, true);

        // Covers a window where only the end has passed the length. Start 90 and end 120 take
        // 90..100 plus 0..20.
        if (newEnd > length) {
            tempPath2.reset();
            pathMeasure.getSegment(0, newEnd % length, tempPath2, true);
            tempPath.addPath(tempPath2);
        } else if (newStart < 0) {
            tempPath2.reset();
            pathMeasure.getSegment(newStart + length, length, tempPath2, true);
            tempPath.addPath(tempPath2);
        }
        path.set(tempPath);


        L.endSection("applyTrimPathIfNeeded");
    }

    /**
     * Start and end are divided by 100 and offset by 360, so an offset of 360 shifts the window by
     * one full length.
     */
    public static void applyTrimPathIfNeeded(Path path, @Nullable TrimPathContent trimPath) {
        if (trimPath == null) {
            return;
        }
        applyTrimPathIfNeeded(path, trimPath.getStart().getValue() / 100f, trimPath.getEnd().getValue() / 100f,
                trimPath.getOffset().getValue() / 360f);
    }

    /**
     * Compares major, then minor, then patch, and equal versions pass. For example, 4.2.0 against
     * a minimum of 4.1.9 returns true at the minor check.
     */
    public static boolean isAtLeastVersion(int major, int minor, int patch, int minMajor, int minMinor, int minPatch) {
        if (major < minMajor) {
            return false;
        } else if (major > minMajor) {
            return true;
        }
        if (minor < minMinor) {
            return false;
        } else if (minor > minMinor) {
            return true;
        }
        if (patch < minPatch) {
            return false;
        }
        return true;
    }
}
