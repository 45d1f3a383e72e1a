/*
 * Checks that a horizontal SnappingRecyclerView, flung hard, comes to rest with an item exactly
 * centred. The check is repeated after the view has been removed from its parent and added back,
 * so the snapping must survive a detach and reattach. flingToCentredItem drives the main looper
 * frame by frame with explicit measure and layout passes, then finds the child whose midpoint lies
 * on the window centre.
 */
package app.snap;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** A horizontal SnappingRecyclerView of 200 px items in a 500 px window. */
@RunWith(RobolectricTestRunner.class)
public class SnappingRecyclerViewTest {

    @Test
    public void aFlingSettlesWithAnItemCentred() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SnappingRecyclerView list = list(activity);
        // A 500 px window puts the centre at x = 250, so an item is centred when its left edge is
        // at 150.
        activity.setContentView(list, new ViewGroup.LayoutParams(500, 300));

        // The fling moves the list on to the next item.
        assertEquals(1, flingToCentredItem(list));
    }

    @Test
    public void aFlingStillSnapsAfterTheListIsRemovedAndAddedBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SnappingRecyclerView list = list(activity);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root, new ViewGroup.LayoutParams(500, 300));
        root.addView(list, new ViewGroup.LayoutParams(500, 300));
        // Detaching and reattaching the same view exercises the view's attach and detach handling
        // before the fling.
        root.removeView(list);
        root.addView(list, new ViewGroup.LayoutParams(500, 300));

        assertEquals(1, flingToCentredItem(list));
    }

    private static SnappingRecyclerView list(Activity activity) {
        SnappingRecyclerView list = new SnappingRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                // Fixed 200 px widths make item centres predictable: item n is centred after
                // scrolling 200n − 150 px.
                item.setLayoutParams(new RecyclerView.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(String.valueOf(position));
            }

            @Override
            public int getItemCount() {
                // Thirty items leave far more content than one fling could exhaust, so the list
                // never hits its end.
                return 30;
            }
        });
        return list;
    }

    /** Flings, lets the list settle and returns the position of the item centred in it. */
    private static int flingToCentredItem(RecyclerView list) {
        // An initial layout creates children so the fling has something to scroll.
        layout(list);
        list.fling(4000, 0);
        // 300 frames of 16 ms give about 4.8 s of main-looper time. Each frame is laid out again
        // so that scrolling moves the children and the list can reach the idle state.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            layout(list);
        }

        assertEquals(RecyclerView.SCROLL_STATE_IDLE, list.getScrollState());
        View centred = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Integer division of left + right can round, so a 1 px tolerance around 250 counts as
            // centred.
            if (Math.abs((child.getLeft() + child.getRight()) / 2 - 250) <= 1) {
                centred = child;
            }
        }
        assertNotEquals("no item centred", null, centred);
        // Turns the centred child back into its adapter position, which both tests expect to be 1.
        return list.getChildAdapterPosition(centred);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 500, 300);
    }
}
