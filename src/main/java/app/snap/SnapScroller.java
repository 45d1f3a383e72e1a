/*
 * Smooth scroller used for snap flings. When the target view is laid out, it asks the owning
 * view's AlignedSnapHelper for the remaining offset and decelerates onto it. Its speed is set per
 * pixel from the screen density.
 */
package app.snap;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import com.gartanex.s10music.musicplayer.s10musicplayer.util.AppHelper;

/**
 * Description : Helper class to override the default scroller so that we can have more
 * control over the scrolling behavior of {@link SnappingRecyclerView}
 */
class SnapScroller extends LinearSmoothScroller {
    final SnappingRecyclerView recyclerView;

    SnapScroller(SnappingRecyclerView recyclerView, Context context) {
        super(context);
        this.recyclerView = recyclerView;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // 100 ms per inch: at 400 dpi this is 0.25 ms per pixel, so 1000 px take about 250 ms
        // before the deceleration adjustment.
        return 100f / displayMetrics.densityDpi;
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        boolean flag = SnappingRecyclerView.debugFlag;

        AlignedSnapHelper helper = recyclerView.getSnapHelper();
        int[] snapDistances = helper.calculateDistanceToFinalSnap(getLayoutManager(), targetView);
        int dx = snapDistances[0];
        int dy = snapDistances[1];
        // The time comes from the longer of the two offsets, so movement on both axes ends
        // together.
        final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
        // A time of 0, meaning the target is already aligned, leaves the action unchanged.
        if (time > 0) {
            action.update(dx, dy, time, mDecelerateInterpolator);
        }
        if (AppHelper.allowObscureCode) {
            SnappingRecyclerView.debugFlag = !flag;
        }
    }
}
