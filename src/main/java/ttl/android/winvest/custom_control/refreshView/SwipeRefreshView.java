/*
 * Extends SwipeRefreshLayout with load-more detection for a linked RecyclerView. Touch Y values
 * seen in onInterceptTouchEvent give the upward drag distance. When the list goes idle,
 * checkAutoLoad tests the flags, that distance and whether the last item is fully visible, and
 * triggerLoad then calls onLoad. checkBottomReached also reports each bottom check through
 * onScrollToBottom. Nothing fires until setRecyclerView installs the scroll listener.
 */
package ttl.android.winvest.custom_control.refreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welnerix.android.view.ttlRecyclerView;

import ttl.android.winvest.adapter.AbsRecyclerAdapter;

public class SwipeRefreshView extends SwipeRefreshLayout {
    private ttlRecyclerView recyclerView;
    private OnLoadListener loadListener;

    /**
     * checkAutoLoad returns false while this is false, so load-more is allowed only after
     * setLoading(true).
     */
    private boolean loading = false;
    private boolean loadMoreEnabled = false;
    private boolean autoLoadMore = true;
    /**
     * Used only when autoLoadMore is off: the first idle stop at the bottom sets it, and the
     * second one triggers the load.
     */
    private boolean bottomNotified = true;

    private int touchSlop;

    private int downY;
    private int upY;


    public SwipeRefreshView(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRefreshView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private synchronized boolean checkAutoLoad() {
        // No load while load-more is off, a refresh is spinning or loading is false.
        if (!loadMoreEnabled || isRefreshing() || !loading) {
            return false;
        }
        if (!autoLoadMore) {
            // A short drag clears the armed state, so the bottom has to be reached twice again.
            if (bottomNotified && !isPullDistanceEnough())
                bottomNotified = false;
            if (checkBottomReached()) {
                if (!bottomNotified)
                    bottomNotified = true;
                else {
                    bottomNotified = false;
                    return true;
                }
            }
            return false;
        }
        // Short-circuits, so checkBottomReached, and the onScrollToBottom it sends, runs only
        // after a long enough drag.
        return isPullDistanceEnough() && checkBottomReached();
    }

    private synchronized boolean checkBottomReached() {
        // Does the last item rendered coincide with the last item in the list, i.e. the list is at the bottom
        RecyclerView rv = this.recyclerView;
        if (rv == null || rv.getAdapter() == null) {
            return false;
        }
        if (recyclerView.getAdapter() instanceof AbsRecyclerAdapter) {
            AbsRecyclerAdapter adapter = (AbsRecyclerAdapter) recyclerView.getAdapter();
            // An AbsRecyclerAdapter with no data is never at the bottom, and no callback is sent.
            if (adapter != null && adapter.getDataCount() < 1)
                return false;
        }
        LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisible = layout.findLastCompletelyVisibleItemPosition();
        int itemCount = layout.getItemCount();
        int countOffset = loadMoreEnabled ? 1 : 0;    // 如果有footview item 算上footview
        // The footer item is counted when load-more is on. With itemCount 5 and last visible 4 the
        // list is at the bottom, but with itemCount 1 it is only the footer, so the result is
        // false.
        boolean ret = (lastVisible == itemCount - 1) && itemCount != countOffset;
        if (loadListener != null)
            loadListener.onScrollToBottom(bottomNotified && ret);
        return ret;
    }

    private boolean isPullDistanceEnough() {
        // Down at 800 and up at 780 with a slop of 24 gives 20, which is less than 24, so the drag
        // is not enough.
        return downY - upY >= touchSlop;
    }

    private void triggerLoad() {
        if (loadListener != null)
            loadListener.onLoad();
    }

    public void setAutoLoadMoreWhenArriveBottom(boolean auto) {
        autoLoadMore = auto;
        if (!auto)
            bottomNotified = false;
    }

    public void setLoadMore(boolean enable) {
        this.loadMoreEnabled = enable;
    }

    public void setLoading(boolean load) {
        this.loading = load;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downY = (int) ev.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                upY = (int) ev.getY();
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = (ttlRecyclerView) recyclerView;
        // The RecyclerView must be a ttlRecyclerView, or the cast above throws. The checks run
        // only when scrolling settles to idle.
        this.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (checkAutoLoad()) {
                        triggerLoad();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void setmLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    public interface OnLoadListener {
        void onLoad();
        void onScrollToBottom(boolean canLoadMore);
    }
}
