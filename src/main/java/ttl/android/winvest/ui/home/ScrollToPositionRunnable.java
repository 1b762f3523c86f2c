/*
 * Applies the deferred scroll adjustment: it sets the option layout's top margin, scrolls the
 * content to its first child's measured height, and passes the same margin twice to
 * adjustBottomMargins.
 */
package ttl.android.winvest.ui.home;

import android.widget.LinearLayout;

class ScrollToPositionRunnable implements Runnable {
    final ScrollChangedListener listener;

    ScrollToPositionRunnable(ScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ((LinearLayout.LayoutParams) this.listener.activity.optionLayout.getLayoutParams()).setMargins(0, this.listener.marginTop, 0, 0);
        this.listener.activity.contentScroll.scrollTo(0, this.listener.activity.contentScroll.getChildAt(0).getMeasuredHeight());
        this.listener.activity.adjustBottomMargins(this.listener.marginTop, this.listener.marginTop);
    }
}
