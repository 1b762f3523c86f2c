/*
 * Declares a callback that receives launch arguments after a stock search and returns a boolean,
 * plus an integer listener id.
 */
package ttl.android.winvest.listener;

import ttl.android.winvest.model.ui.ActivityLaunchArgument;

public interface IAfterSearchStockListener {
    boolean onAfterSearchStock(ActivityLaunchArgument activityLaunchArgument);
    int getListenerID();
}
