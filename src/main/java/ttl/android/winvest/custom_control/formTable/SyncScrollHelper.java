package ttl.android.winvest.custom_control.formTable;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the parts of a table in step. Horizontal scroll views are paired in the order they are
 * added (a header and its body): scrolling one moves its pair to the same x. Connected lists
 * scroll together vertically: the list the user scrolls moves all the others by the same amount.
 */
public class SyncScrollHelper {

    private final List<ObservableScrollView> slideViews = new ArrayList<ObservableScrollView>();
    private final SparseArray<RecyclerView> recyclerViews = new SparseArray<RecyclerView>();
    private boolean syncing = false;

    public void addSlideView(final ObservableScrollView scrollView) {
        slideViews.add(scrollView);
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView view, int x, int y, int oldx, int oldY) {
                int index = slideViews.indexOf(view);
                int pairIndex = index % 2 == 0 ? index + 1 : index - 1;
                view.setCurrentXOffset(x);
                if (pairIndex >= 0 && pairIndex < slideViews.size()) {
                    ObservableScrollView pair = slideViews.get(pairIndex);
                    if (pair.getScrollX() != x) {
                        pair.scrollTo(x, 0);
                        pair.setCurrentXOffset(x);
                    }
                }
            }
        });
    }

    public void connectSlideView(final RecyclerView recyclerView, final int index) {
        recyclerViews.put(index, recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (syncing || dy == 0 || view.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !view.isAttachedToWindow()) {
                    return;
                }
                syncing = true;
                for (int i = 0; i < recyclerViews.size(); i++) {
                    RecyclerView other = recyclerViews.valueAt(i);
                    if (other != view) {
                        other.scrollBy(0, dy);
                    }
                }
                syncing = false;
            }
        });
    }
}
