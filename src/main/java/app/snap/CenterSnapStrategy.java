/*
 * Snaps children so that the midpoint of each one lines up with the midpoint of the RecyclerView.
 */
package app.snap;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description : Implementation of {@link BaseSnapStrategy} to snap Child views at the Center of the
 * {@link android.support.v7.widget.RecyclerView}.
 */
class CenterSnapStrategy extends BaseSnapStrategy {

    CenterSnapStrategy(int stride) {
        super(stride);
    }

    @Override
    int getViewReference(View child, OrientationHelper helper) {
        // Midpoint including decorations: start 100 and measurement 50 give 125.
        return helper.getDecoratedStart(child) + (helper.getDecoratedMeasurement(child) / 2);
    }

    @Override
    int getReferenceCoordinate(RecyclerView.LayoutManager manager, OrientationHelper helper) {
        final int referenceCoordinate;
        // With clipToPadding the midpoint of the padded area is used (start padding 16 and space
        // 300 give 166); without it, half of getEnd().
        if (manager.getClipToPadding()) {
            referenceCoordinate = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            referenceCoordinate = helper.getEnd() / 2;
        }
        return referenceCoordinate;
    }

    @Override
    int getViewDistance(RecyclerView.LayoutManager layoutManager, View child, OrientationHelper helper) {
        // A positive value means the child's centre lies beyond the parent's centre, and scrolling
        // by it brings the two together.
        return getViewReference(child, helper) - getReferenceCoordinate(layoutManager, helper);
    }

    @Override
    boolean isSnapCandidate(View child, RecyclerView.LayoutManager layoutManager,
                            OrientationHelper helper, boolean left) {
        // Tests the sign of the gap: below zero when moving toward higher positions, above zero
        // otherwise.
        return left ? getViewDistance(layoutManager, child, helper) < 0 : getViewDistance(layoutManager,
                child, helper) > 0;
    }
}
