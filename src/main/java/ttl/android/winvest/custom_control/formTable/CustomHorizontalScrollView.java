/*
 * Keeps a group of horizontal scroll views at the same x position. Each view with an observer set
 * forwards its own scroll changes to it. The observer then scrolls every other registered view to
 * the same x and records that x as the shared offset. A view only sends when setScrollViewObserver
 * was called on it, and it only follows when it was added with addHorizontalScrollView, so two-way
 * syncing needs both calls. Views added later are moved to the recorded offset when they join.
 */
package ttl.android.winvest.custom_control.formTable;

import android.content.Context;
import android.util.AttributeSet;

import com.welnerix.android.view.ttlHorizontalScrollView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomHorizontalScrollView extends ttlHorizontalScrollView {
    private ScrollViewObserver scrollViewObserver;

    /**
     * <p>Description: 一个通过观察者模式来传递滚动播报, 即观察者把滚动数值通知到所有成员</p>
     */
    public static class ScrollViewObserver {
        /**
         * Raw list of registered views; null entries are dropped lazily when notifyOnScrollChanged
         * or reset walks the list.
         */
        List scrollViews = new ArrayList();
        //偏移量
        private int scrollOffset = 0;

        /**
         * Duplicates are ignored. A newly added view is moved straight to the stored offset
         * so it lines up with views that have already scrolled.
         */
        public void addHorizontalScrollView(CustomHorizontalScrollView scrollView) {
            if (scrollViews != null) {
                if (scrollViews.contains(scrollView))
                    return;
                scrollViews.add(scrollView);
                //缓冲布局的偏移量
                scrollView.scrollTo(scrollOffset, 0);
            }
        }

        public void clear() {
            if (scrollViews != null) {
                scrollViews.clear();
            }
        }

        public void notifyOnScrollChanged(CustomHorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {
            // The offset holds the absolute x position l. Views added later are scrolled
            // to this value.
            scrollOffset = l;
            if (scrollViews != null && scrollViews.size() != 0) {
                Iterator iterator = scrollViews.iterator();
                while (iterator.hasNext()) {
                    CustomHorizontalScrollView scrollView2 = (CustomHorizontalScrollView) iterator.next();
                    if (scrollView2 == null) {
                        iterator.remove();
                        continue;
                    }
                    // The sender is skipped because it is already at l. For example, when A
                    // scrolls to 120, B and C each get scrollTo(120, 0) and the offset becomes
                    // 120.
                    if (scrollView2 != scrollView) {
                        scrollView2.scrollTo(l, 0);
                    }
                }
            }
        }

        /**
         * Only acts with two or more views: it keeps the view at index 0 and drops the rest, and
         * reset then scrolls the kept view to 0 and zeroes the offset. With a single view nothing
         * changes, not even the offset.
         */
        public void removeExceptFirst() {
            if (scrollViews != null && scrollViews.size() > 1) {
                CustomHorizontalScrollView scrollView1 = (CustomHorizontalScrollView) scrollViews.get(0);
                scrollViews.clear();
                if (scrollView1 != null) {
                    scrollViews.add(scrollView1);
                }
                reset();
            }
        }

        public void removeHorizontalScrollView(CustomHorizontalScrollView scrollView) {
            if (scrollViews != null) {
                if (scrollViews.contains(scrollView)) {
                    scrollViews.remove(scrollView);
                }
            }
        }

        /**
         * Zeroes the stored offset first, so views added afterwards start at 0, then scrolls each
         * registered view back to the left edge.
         */
        public void reset() {
            scrollOffset = 0;
            if (scrollViews != null && scrollViews.size() > 0) {
                Iterator iterator = scrollViews.iterator();
                while (iterator.hasNext()) {
                    CustomHorizontalScrollView scrollView = (CustomHorizontalScrollView) iterator.next();
                    if (scrollView == null) {
                        iterator.remove();
                        continue;
                    }
                    scrollView.scrollTo(0, 0);
                }
            }
        }

    }

    public CustomHorizontalScrollView(Context context) {
        this(context, null);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The superclass runs first, then the new x is broadcast; t and the old values are passed
     * along, but the observer only uses l.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewObserver != null) {
            scrollViewObserver.notifyOnScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setScrollViewObserver(ScrollViewObserver observer) {
        this.scrollViewObserver = observer;
    }
}
