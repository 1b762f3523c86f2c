/*
 * View contract with one callback that receives the competitions response for display.
 */
package ttl.android.winvest.controller.view.cms.community;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.cms.community.CompetitionsResp;

public interface CompetitionsView extends ViewBase {
    void setCompetitionsView(CompetitionsResp competitionsResp);
}
