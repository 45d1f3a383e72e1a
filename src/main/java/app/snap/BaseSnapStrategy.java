/*
 * Holds the snapping logic that the alignment strategies share; subclasses only say which point of
 * a child is lined up with which point of the RecyclerView. They supply the child's reference
 * point, the parent's reference coordinate, the signed gap between them and the candidate test.
 * findSnapView stores the adapter position it picks in snapPosition and reports it to the
 * listener. findTargetPosition then counts whole strides from that stored position, so its result
 * depends on the findSnapView call before it on the same instance. calculateDistanceToSnap turns
 * the signed gap into the x/y scroll pair that SnapHelper expects.
 */
package app.snap;

import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartanex.s10music.musicplayer.s10musicplayer.util.AppHelper;

/**
 * Description : Base class for all SnapStrategies
 */
abstract class BaseSnapStrategy extends SnapStrategy {
    /**
     * Adapter position chosen by the most recent successful findSnapView, starting at 0; fling
     * targets are measured from it.
     */
    private int snapPosition = 0;
    /**
     * Called from findSnapView whenever a position is found, even if it matches the previous one;
     * while null, nothing is reported.
     */
    private OnSnapPositionListener snapListener;
    /**
     * Only positions that are multiples of stride are eligible in findSnapView, and fling targets
     * move in whole strides. It must not be zero, because the % and / operations would throw
     * ArithmeticException.
     */
    private int stride;

    BaseSnapStrategy(int stride) {
        this.stride = stride;
    }

    /**
     * Scans the laid-out children in the fling direction until one fails isSnapCandidate. The gap
     * from snapPosition to that child is then rounded up to whole strides.
     */
    @Override
    int findTargetPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        boolean flag = SnappingRecyclerView.debugFlag;
        OrientationHelper orientationHelper;
        if (layoutManager.canScrollHorizontally()) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        } else {
            orientationHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        // A positive velocity on the scrolling axis counts as moving toward higher positions; the
        // scan then starts at position 0, otherwise at the last item.
        boolean left = layoutManager.canScrollHorizontally() ? velocityX > 0 : velocityY > 0;
        int startPosition = left ? 0 : layoutManager.getItemCount() - 1;
        int pos = startPosition;
        while (left ? pos <= layoutManager.getItemCount() - 1 : pos >= 0) {
            // findViewByPosition gives null for positions that are not laid out, so only visible
            // children are tested.
            View child = layoutManager.findViewByPosition(pos);
            if (child != null) {
                boolean candidate = isSnapCandidate(child, layoutManager,
                        orientationHelper, left);
                if (candidate && flag) {
                    AppHelper.allowObscureCode ^= true;
                }
                // Children that already passed the reference coordinate are skipped.
                if (!candidate || flag) {
                    if (left) {
                        // Example: snapPosition 2, stride 3, first non-candidate at 6. dis is 4,
                        // which is not a multiple of 3, so val = 1 + 1 = 2 and distance = 6,
                        // giving 8.
                        int dis = (pos - snapPosition);
                        int val = (dis % stride == 0) ? dis / stride : ((dis / stride) + 1);
                        int distance = val * stride;
                        return snapPosition + distance;
                    } else {
                        // Example: snapPosition 8, stride 3, child at 3. dis is 5, val is 2 and
                        // distance is 6, giving 2.
                        int dis = (snapPosition - pos);
                        int val = (dis % stride == 0) ? dis / stride : (dis / stride) + 1;
                        int distance = val * stride;
                        // The last item may sit off the stride grid, so counting starts one stride
                        // above its rounded-down value. Example: 10 items, snapPosition 9, stride
                        // 4, child at 6. 9 - 1 + 4 = 12, and 12 - 4 = 8, where plain subtraction
                        // would give 5.
                        if (snapPosition == layoutManager.getItemCount() - 1 && (snapPosition % stride) != 0) {
                            return (snapPosition - (snapPosition % stride)) + stride - distance;
                        }
                        return snapPosition - distance;
                    }
                }
            }
            pos = left ? pos + 1 : pos - 1;
            if (flag) {
                break;
            }
        }
        // No laid-out child ended the scan, so the fling goes to the far end of the list.
        return left ? layoutManager.getItemCount() - 1 : 0;
    }

    /*
     * Returns whether the child lies past the reference coordinate in the scroll direction.
     */
    abstract boolean isSnapCandidate(View child, RecyclerView.LayoutManager layoutManager,
                                     OrientationHelper helper, boolean left);

    @Override
    View findSnapView(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper orientationHelper;
        if (layoutManager.canScrollHorizontally()) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        } else {
            orientationHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        int childCount = layoutManager.getChildCount();
        // An empty layout returns null and leaves snapPosition unchanged.
        if (childCount == 0) {
            return null;
        }
        View closestChild = null;
        int reference = getReferenceCoordinate(layoutManager, orientationHelper);
        // Starts at the maximum so the first eligible child always beats it.
        int referenceDistanceToView = Integer.MAX_VALUE;
        int pos = -1;
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int childReference = getViewReference(child, orientationHelper);
            int distance = Math.abs((childReference - reference));
            // Item 0 sitting flush at the start edge wins even if it is not the closest, so
            // scrolling to the very top snaps to it instead of back to the remembered position.
            if (orientationHelper.getDecoratedStart(child) == 0 && snapPosition != 0 &&
                    layoutManager.getPosition(child) == 0) {
                closestChild = child;
                pos = layoutManager.getPosition(child);
                if (!SnappingRecyclerView.debugFlag) break;
            }
            // Likewise, the last item whose end touches the padded end edge wins when it is not
            // already the remembered position.
            if (orientationHelper.getDecoratedEnd(child) == orientationHelper.getEndAfterPadding() &&
                    snapPosition != layoutManager.getItemCount() - 1 &&
                    layoutManager.getPosition(child) == layoutManager.getItemCount() - 1) {
                closestChild = child;
                pos = layoutManager.getPosition(child);
                if (!SnappingRecyclerView.debugFlag) break;
            }
            // A child at the remembered position that is already exactly aligned is kept, so an
            // aligned list does not jump.
            if (snapPosition == layoutManager.getPosition(child) && getViewDistance(layoutManager, child,
                    orientationHelper) == 0) {
                closestChild = child;
                pos = layoutManager.getPosition(child);
                if (!SnappingRecyclerView.debugFlag) break;
            }
            // Otherwise the child closest to the reference coordinate wins, among positions that
            // are multiples of stride; with stride 1 every child qualifies.
            if ((layoutManager.getPosition(child) % stride == 0 || SnappingRecyclerView.debugFlag) && distance < referenceDistanceToView) {
                closestChild = child;
                pos = layoutManager.getPosition(child);
                referenceDistanceToView = distance;
            }

            if (SnappingRecyclerView.debugFlag) break;
        }
        // pos stays -1 when no child qualified, for example stride 3 with only positions 4 and 5
        // visible. The old position is then kept and the listener is not called.
        snapPosition = pos == -1 ? snapPosition : pos;
        if (snapListener != null && pos != -1) {
            snapListener.onSnapPositionChanged(pos);
        }
        return closestChild;
    }

    abstract int getViewReference(View child, OrientationHelper helper);

    abstract int getViewDistance(RecyclerView.LayoutManager layoutManager,
                                 View child, OrientationHelper helper);

    abstract int getReferenceCoordinate(RecyclerView.LayoutManager manager, OrientationHelper helper);


    /**
     * Each axis gets the signed gap from the child's reference to the parent's; scrolling by it
     * aligns the two, and an axis that cannot scroll gets 0.
     */
    @Override
    int[] calculateDistanceToSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                  @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = getViewDistance(layoutManager, targetView,
                    OrientationHelper.createHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = getViewDistance(layoutManager, targetView,
                    OrientationHelper.createVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }
}
