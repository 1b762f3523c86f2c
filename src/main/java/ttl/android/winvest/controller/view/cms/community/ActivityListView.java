/*
 * View callbacks for a community activity screen that receive the activity rows, a success flag
 * for joining, and the information for one event.
 */
package ttl.android.winvest.controller.view.cms.community;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.cms.community.ActivityListRows;
import ttl.android.winvest.model.ui.cms.community.EventInfoResp;

public interface ActivityListView extends ViewBase {
    void setActivityListView(List<ActivityListRows> activityList);
    void setJoinSuccess(boolean isSuccess);
    void setEventInfo(EventInfoResp info);
}
