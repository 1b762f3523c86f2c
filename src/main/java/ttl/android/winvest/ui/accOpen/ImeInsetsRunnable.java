/*
 * Posted from the keyboard-aware inset listener, it does the same as the header runnable: it sends
 * the top inset and the header height, both through Utils.px2dip, to loadUrlWithInsets, then sets
 * header visibility from headerSupported.
 */
package ttl.android.winvest.ui.accOpen;

import android.graphics.Insets;
import android.view.View;

import com.welnerix.utility.Utils;

class ImeInsetsRunnable implements Runnable {
    final AccountOpenWebActivity activity;
    final Insets insets;

    ImeInsetsRunnable(AccountOpenWebActivity activity, Insets insets) {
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
