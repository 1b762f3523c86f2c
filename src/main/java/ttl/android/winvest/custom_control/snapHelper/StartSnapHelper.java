/*
 * Snap helper that lines the chosen item up with the list's start edge, after the padding.
 * findSnapView picks the first visible item if at least half of it shows, otherwise the next one.
 * calculateDistanceToFinalSnap gives the scroll needed to bring that item's start to the edge. One
 * OrientationHelper per direction is cached and rebuilt when the layout manager changes.
 */
package ttl.android.winvest.custom_control.snapHelper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the item nearest to the list's start edge to that edge, where LinearSnapHelper centres
 * it. At the end of the list the last item is left where it is.
 */
public class StartSnapHelper extends LinearSnapHelper {

    private OrientationHelper horizontalHelper;
    private OrientationHelper verticalHelper;

    private OrientationHelper helperFor(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.canScrollHorizontally()) {
            // The helper holds its layout manager, so it is rebuilt when the list gets a new one.
            if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            return horizontalHelper;
        }
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        OrientationHelper helper = helperFor(layoutManager);
        // Example: with 16 px of start padding and the item starting at 40, the list scrolls 24
        // forward; an item starting at -30 scrolls 46 back.
        int distance = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distance;
        } else {
            out[1] = distance;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
        int first = linearManager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        // Once the last item is fully visible, no view is returned, so the list is not pulled back
        // from its end.
        if (linearManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            return null;
        }
        View firstView = layoutManager.findViewByPosition(first);
        if (firstView == null) {
            return null;
        }
        OrientationHelper helper = helperFor(layoutManager);
        // The first item's end, measured from the list's edge, gives how much of it still shows.
        int visible = helper.getDecoratedEnd(firstView);
        // Example: for an item 200 px long, an end at 120 keeps this item and an end at 80 moves
        // on to the next. The check for more than 0 drops items of zero size.
        if (visible >= helper.getDecoratedMeasurement(firstView) / 2 && visible > 0) {
            return firstView;
        }
        // If the next item has not been laid out, this is null and no snap happens.
        return layoutManager.findViewByPosition(first + 1);
    }
}
