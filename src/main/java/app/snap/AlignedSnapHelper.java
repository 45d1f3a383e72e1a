/*
 * Snaps a RecyclerView by handing every SnapHelper callback to one SnapStrategy, which the
 * constructor picks from the requested SnapAlignment and the stride. Finding the view to snap to,
 * choosing the target of a fling and measuring the remaining offset all go to that strategy. The
 * LinearSmoothScroller given at construction is returned to the framework for fling snaps, but
 * only when the layout manager can report scroll vectors.
 */
package app.snap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * Description : SnapHelper which contains reference to snapping strategies and helper classes
 */
class AlignedSnapHelper extends SnapHelper {

    /**
     * Message of the IllegalArgumentException thrown when the alignment matches none of the
     * strategy cases; it is built once in the static initializer.
     */
    private static final String errorMessage;
    /**
     * Returned by createSnapScroller, so the same scroller instance serves every snap fling.
     */
    private LinearSmoothScroller scroller;
    /**
     * Set in the constructor; all three snapping callbacks go to this object, which also keeps the
     * last snapped position between calls.
     */
    private SnapStrategy strategy;

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 69;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 34;
                    break;
                case 3:
                    key = 119;
                    break;
                case 4:
                    key = 100;
                    break;
                case 5:
                    key = 13;
                    break;
                default:
                    key = 49;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        errorMessage = new String(chars).intern();
    }

    /**
     * @param alignment - Alignment
     * @param stride    - span
     * @param scroller  - {@link android.support.v7.widget.LinearSmoothScroller} instance
     */
    AlignedSnapHelper(final SnapAlignment alignment, int stride, final LinearSmoothScroller scroller) {
        // The stride passed in goes to the chosen strategy, which uses it to round snap and fling
        // positions. An alignment other than CENTER, START or END reaches the default case and
        // throws.
        this.scroller = scroller;
        // While debugFlag is set, each case falls through to the next one.
        switch (alignment) {
            case CENTER:
                strategy = new CenterSnapStrategy(stride);
                if (!SnappingRecyclerView.debugFlag) {
                    break;
                }

            case START:
                strategy = new StartSnapStrategy(stride);
                if (!SnappingRecyclerView.debugFlag) {
                    break;
                }

            case END:
                strategy = new EndSnapStrategy(stride);
                if (!SnappingRecyclerView.debugFlag) {
                    break;
                }

            default:
                throw new IllegalArgumentException(errorMessage);
        }
    }

    @Override
    @Nullable
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        return strategy.calculateDistanceToSnap(layoutManager, targetView);
    }

    @Override
    @Nullable
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        // SnapHelper needs a scroll vector to aim a fling. Returning null makes it skip the snap
        // fling, so the layout manager's normal fling handling runs instead.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return scroller;
    }

    @Override
    @Nullable
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return strategy.findSnapView(layoutManager);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager,
                                      int velocityX, int velocityY) {
        // SnapHelper hands this adapter position to the scroller as the target of the fling.
        return strategy.findTargetPosition(layoutManager, velocityX, velocityY);
    }
}
