/*
 * Runs a one-time layout adjustment on the first scroll of the login content. The activity's
 * marginAdjusted flag guards it and the listener removes itself, so the adjustment runs only once.
 * The work is posted 10 ms later as a ScrollToPositionRunnable that carries the given top margin.
 */
package ttl.android.winvest.ui.home;

import android.view.ViewTreeObserver;

class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    final LoginActivity activity;
    final int marginTop;

    ScrollChangedListener(LoginActivity loginActivity, int top) {
        this.activity = loginActivity;
        this.marginTop = top;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public void onScrollChanged() {
        if (!this.activity.marginAdjusted) {
            this.activity.marginAdjusted = true;
            this.activity.contentScroll.postDelayed(new ScrollToPositionRunnable(this), 10);
            this.activity.contentScroll.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
    }
}
