/*
 * View contract that receives a list of top ranking rows together with an int named previousSize.
 */
package ttl.android.winvest.controller.view.cms.community;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.cms.community.TopRankingRows;

public interface TopRankingViewList extends ViewBase {
    public void setTopRankingViewList(int previousSize, List<TopRankingRows> topRankingList);
}
