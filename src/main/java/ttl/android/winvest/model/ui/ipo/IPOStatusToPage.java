package ttl.android.winvest.model.ui.ipo;

import android.app.Activity;

import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * Stateless helper with a single static method.
 */
public class IPOStatusToPage {

    /**
     * The body has no effect for any activity or IPO passed in.
     */
    public static void skipToPage(Activity activity, IPOStockCType eipo) {
        if (activity instanceof BaseNewActivity) {
            // No page is opened for any IPO status.
        }
    }
}
