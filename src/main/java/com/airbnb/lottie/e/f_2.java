package com.airbnb.lottie.e;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.a.a.v;

/**
 * Various utilities shared throughout the library.
 */
public final class f_2 {
    /**
     * Scratch objects shared by every call so no allocation happens per frame; calls must not
     * overlap across threads.
     */
    private static final PathMeasure a = new PathMeasure();
    private static final Path b = new Path();
    private static final Path c = new Path();
    private static final float[] d = new float[4];
    private static final float e = (float) Math.sqrt(2);
    /**
     * -1 marks that the density has not been read yet.
     */
    private static float f = -1;

    /**
     * Density of the system resources, read once and then cached.
     */
    public static float a() {
        if (f == -1) {
            f = Resources.getSystem().getDisplayMetrics().density;
        }
        return f;
    }

    /**
     * Given a matrix, get a rough estimate of the scale.
     * This takes the matrix scale and applies it to a 45-45 degree
     * vector and then returns half the length of the mapped vector.
     */
    public static float a(Matrix matrix) {
        // Maps (0,0) and (√2,√2), a vector of length 2, so half the mapped length is the scale; a
        // uniform scale of 3 maps it to length 6 and returns 3.
        d[0] = 0;
        d[1] = 0;
        d[2] = e;
        d[3] = e;
        matrix.mapPoints(d);
        return (float) Math.hypot(d[2] - d[0], d[3] - d[1]) / 2f;
    }

    /**
     * Zero arguments are skipped so they don't zero the result; each other one multiplies it by 31
     * times its value, truncated to int. With only a=1, the result is 31 * 17 = 527.
     */
    public static int a(float a, float b, float c, float d) {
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
     * Control points are relative to the start and end points; a straight line is drawn when
     * either is null or both have zero length.
     */
    public static Path a(PointF startPoint, PointF endPoint, PointF cp1, PointF cp2) {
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

    public static void a(Path path, float start, float end, float offset) {
        com.airbnb.lottie.d_2.b("applyTrimPathIfNeeded");
        a.setPath(path, false);
        float length = a.getLength();
        // Leaves the path as is when start 1 and end 0 are given, the path is shorter than 1, or
        // the span covers the whole path within 0.01.
        if ((start == 1f && end == 0f) || length < 1f || Math.abs((end - start) - 1f) < 0.01) {
            com.airbnb.lottie.d_2.c("applyTrimPathIfNeeded");
            return;
        }
        // Fractions become distances; with length 100, start 0.2, end 0.5 and offset 0.9, the
        // range becomes 110 to 140.
        start = length * start;
        end = length * end;
        float newStart = Math.min(start, end);
        float newEnd = Math.max(start, end);
        offset *= length;
        newStart += offset;
        newEnd += offset;

        // If the trim path has rotated around the path, we need to shift it back.
        if (newStart >= length && newEnd >= length) {
            newStart = e_2.a(newStart, length);
            newEnd = e_2.a(newEnd, length);
        }
        if (newStart < 0) {
            newStart = e_2.a(newStart, length);
        }
        if (newEnd < 0) {
            newEnd = e_2.a(newEnd, length);
        }

        // If the start and end are equal, return an empty path.
        if (newStart == newEnd) {
            path.reset();
            com.airbnb.lottie.d_2.c("applyTrimPathIfNeeded");
            return;
        }

        // A start past the end moves back one length so the range crosses the path's end; start 80
        // and end 30 on length 100 give -20 to 30.
        if (newStart >= newEnd) {
            newStart -= length;
        }

        b.reset();
        a.getSegment(newStart, newEnd, b, true);

        // The part beyond either end is cut as a second segment: 0 to newEnd % length, or newStart
        // + length to length.
        if (newEnd > length) {
            c.reset();
            a.getSegment(0, newEnd % length, c, true);
            b.addPath(c);
        } else if (newStart < 0) {
            c.reset();
            a.getSegment(newStart + length, length, c, true);
            b.addPath(c);
        }
        path.set(b);


        com.airbnb.lottie.d_2.c("applyTrimPathIfNeeded");
    }

    /**
     * Start and end are divided by 100 and the offset by 360 to make path fractions; a null trim
     * leaves the path untouched.
     */
    public static void a(Path path, @Nullable v trimPath) {
        if (trimPath == null) {
            return;
        }
        a(path, trimPath.c().e() / 100f, trimPath.d().e() / 100f,
                trimPath.e().e() / 360f);
    }

    /**
     * Compares the triples in order; true when the first is greater or equal, so (1,2,3) vs
     * (1,2,3) gives true and (1,1,9) vs (1,2,0) gives false.
     */
    public static boolean a(int ints1, int intm1, int intd1, int ints2, int intm2, int intd2) {
        if (ints1 < ints2) {
            return false;
        } else if (ints1 > ints2) {
            return true;
        }
        if (intm1 < intm2) {
            return false;
        } else if (intm1 > intm2) {
            return true;
        }
        if (intd1 < intd2) {
            return false;
        }
        return true;
    }
}
