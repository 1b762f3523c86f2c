/*
 * Snaps a RecyclerView to whole pages by tracking the scroll offset itself: onScrolled sums dx and
 * dy, the scroll listener records where a drag starts and snaps when scrolling stops off a
 * boundary, and the fling listener picks a page from the fling direction. Both paths end in
 * scrollToPage, which clamps the page and smooth-scrolls by the missing distance, and the page is
 * announced once the view rests on a boundary. updateLayoutManger must run again after the layout
 * manager changes.
 */
package ttl.android.view.pageRecyclerView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a RecyclerView into a pager: a page is the view's own width (or height when it scrolls
 * vertically) and holds pageIndexOffsetDivisor items. A drag or fling ends on a page boundary,
 * and the listener hears each new page index.
 */
public class PagingScrollHelper {

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    private RecyclerView recyclerView;
    private onPageChangeListener pageChangeListener;
    private int pageIndexOffsetDivisor = 1;
    private boolean vertical;
    /**
     * These offsets are summed from onScrolled since the last reset, not read back from the view,
     * so they count from wherever the list stood at updateLayoutManger.
     */
    private int offsetX;
    private int offsetY;
    private int dragStartOffset;
    private int currentPage;

    private final RecyclerView.OnFlingListener flingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            int velocity = vertical ? velocityY : velocityX;
            // This is the page holding the drag start, and a positive fling goes one past it: with
            // page size 1000, a start of 2000 gives page 3.
            int page = pageOf(dragStartOffset);
            if (velocity > 0) {
                page++;
            } else if (velocity < 0 && getOffset() < dragStartOffset) {
                // A backward fling that really moved back from an aligned start of 2000 goes to
                // page 1, while from 2500 it returns to page 2, the start of the page it was in.
                page = pageOf(dragStartOffset) - (dragStartOffset % Math.max(1, getPageSize()) == 0 ? 1 : 0);
            }
            scrollToPage(page);
            // Returning true consumes the fling, so the RecyclerView does not run its own.
            return true;
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                dragStartOffset = getOffset();
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int pageSize = getPageSize();
                // Stopping at 1700 with page size 1000 rounds to page 2 and scrolls 300 more; when
                // that scroll stops on the boundary, the else branch announces the page.
                if (pageSize > 0 && getOffset() % pageSize != 0) {
                    // a drag that ended without a fling snaps to the nearest page
                    scrollToPage(Math.round(getOffset() / (float) pageSize));
                } else {
                    notifyPage(pageOf(getOffset()));
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            offsetX += dx;
            offsetY += dy;
        }
    };

    public void setUpRecycleView(RecyclerView view) {
        if (view == null) {
            return;
        }
        recyclerView = view;
        view.setOnFlingListener(flingListener);
        // Removing the listener first keeps a second setup on the same view from registering it
        // twice.
        view.removeOnScrollListener(scrollListener);
        view.addOnScrollListener(scrollListener);
        updateLayoutManger();
    }

    /** Picks up the orientation of the current layout manager and starts over at the first page. */
    public void updateLayoutManger() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        vertical = layoutManager != null && layoutManager.canScrollVertically();
        offsetX = 0;
        offsetY = 0;
        dragStartOffset = 0;
        currentPage = 0;
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /** How many items one page holds. */
    public void setPageIndexOffsetDivisor(int divisor) {
        this.pageIndexOffsetDivisor = divisor > 0 ? divisor : 1;
    }

    public int getPageCount() {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return 0;
        }
        int items = recyclerView.getAdapter().getItemCount();
        // Ceiling division: 7 items at 3 per page give 3 pages.
        return (items + pageIndexOffsetDivisor - 1) / pageIndexOffsetDivisor;
    }

    /** Scrolls to the page that holds the item at position. */
    public void scrollToPosition(int position) {
        scrollToPage(position / pageIndexOffsetDivisor);
    }

    private void scrollToPage(int page) {
        if (recyclerView == null) {
            return;
        }
        int pageCount = getPageCount();
        if (page >= pageCount) {
            // With no items pageCount is 0, so page becomes -1 and is then raised to 0.
            page = pageCount - 1;
        }
        if (page < 0) {
            page = 0;
        }
        int distance = page * getPageSize() - getOffset();
        if (distance == 0) {
            // No scroll starts here, so no idle state will follow to announce the page.
            notifyPage(page);
        } else if (vertical) {
            recyclerView.smoothScrollBy(0, distance);
        } else {
            recyclerView.smoothScrollBy(distance, 0);
        }
    }

    private void notifyPage(int page) {
        // Only a change is announced, and currentPage starts at 0, so landing on the first page
        // after a reset says nothing.
        if (page != currentPage) {
            currentPage = page;
            if (pageChangeListener != null) {
                pageChangeListener.onPageChange(page);
            }
        }
    }

    private int pageOf(int offset) {
        int pageSize = getPageSize();
        return pageSize > 0 ? offset / pageSize : 0;
    }

    private int getOffset() {
        return vertical ? offsetY : offsetX;
    }

    private int getPageSize() {
        if (recyclerView == null) {
            return 0;
        }
        return vertical ? recyclerView.getHeight() : recyclerView.getWidth();
    }
}
