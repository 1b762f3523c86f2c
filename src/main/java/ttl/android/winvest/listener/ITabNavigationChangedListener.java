/*
 * Declares a callback told that tab navigation changed, receiving a tab type and launch arguments.
 */
package ttl.android.winvest.listener;

import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;

public interface ITabNavigationChangedListener {
    void onTabNavigationChanged(TabType tabType, ActivityLaunchArgument args);
}
