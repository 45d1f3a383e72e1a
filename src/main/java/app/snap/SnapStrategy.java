package app.snap;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description : Abstract class for different strategies for snapping that implement different snapping behavior
 * based on alignment
 */
abstract class SnapStrategy {
    abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

    abstract int findTargetPosition(RecyclerView.LayoutManager layoutManager,
                                    int velocityX, int velocityY);

    abstract int[] calculateDistanceToSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                           @NonNull View targetView);
}
