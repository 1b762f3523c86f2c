/*
 * Deferred step posted onto the header view. It passes the status-bar top inset and the header's
 * current height, each run through Utils.px2dip, to the one-time parameterized load, then
 * reapplies header visibility from headerSupported.
 */
package ttl.android.winvest.ui.accOpen;

import android.graphics.Insets;
import android.view.View;

import com.welnerix.utility.Utils;

class HeaderInsetsRunnable implements Runnable {
    final AccountOpenWebActivity activity;
    final Insets insets;

    HeaderInsetsRunnable(AccountOpenWebActivity activity, Insets insets) {
        this.activity = activity;
        this.insets = insets;
    }

    @Override
    public void run() {
        activity.loadUrlWithInsets(activity.accountOpenUrl,
        String.valueOf(Utils.px2dip(activity, insets.top)),
        String.valueOf(Utils.px2dip(activity, activity.mvHeaderControl.getHeight())));
        activity.mvHeaderControl.setVisibility(activity.headerSupported ? View.VISIBLE : View.GONE);
    }
}
