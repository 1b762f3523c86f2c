/*
 * Replaces smoothScrollToPosition with a LinearSmoothScroller that moves at a fixed time per inch
 * and lines the target item up with the list's start edge, in either orientation.
 */
package ttl.android.view.banner;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose smoothScrollToPosition moves at an even, unhurried pace, so an
 * auto-playing list (the sub news banner) glides from item to item.
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    /** Milliseconds per inch of scrolling. */
    private static final float MILLISECONDS_PER_INCH = 150f;

    public ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 420 dpi this is 150 / 420, about 0.36 ms, so a
                // 1080-pixel move takes roughly 390 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }

            @Override
            protected int getVerticalSnapPreference() {
                // The target item's start edge ends flush with the list's start edge, vertically
                // and horizontally alike.
                return SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
