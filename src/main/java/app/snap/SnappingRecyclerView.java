/*
 * RecyclerView that snaps its children. Every constructor leads to the three-argument one, which
 * builds an AlignedSnapHelper from alignment value 0, stride 1 and a SnapScroller bound to this
 * view. The helper is attached again each time the view is attached to a window.
 */
package app.snap;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Description : RecyclerView with snap support.
 */
public class SnappingRecyclerView extends RecyclerView {

    /**
     * Package-visible through getSnapHelper so that SnapScroller can ask it for final offsets.
     */
    private AlignedSnapHelper snapHelper;
    public static boolean debugFlag = false;
    public SnappingRecyclerView(Context context) {
        this(context, null);
    }

    public SnappingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnappingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        SnapAlignment alignment = SnapAlignment.fromValue(0);
        // Stride 1 makes every adapter position eligible as a snap target.
        snapHelper = new AlignedSnapHelper(alignment, 1, new SnapScroller(this, context));
    }

    AlignedSnapHelper getSnapHelper() {
        return snapHelper;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching first makes the helper set its listeners again after a re-attach.
        snapHelper.attachToRecyclerView(null);
        // SnapHelper.attachToRecyclerView throws IllegalStateException if an OnFlingListener is
        // already set, so the old one is cleared first.
        setOnFlingListener(null);
        snapHelper.attachToRecyclerView(this);
    }
}
