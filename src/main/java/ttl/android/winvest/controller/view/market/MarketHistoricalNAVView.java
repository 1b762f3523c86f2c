/*
 * Declares one required callback that receives a list of historical NAV records along with a
 * fromPage string.
 */
package ttl.android.winvest.controller.view.market;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.mds.MdsStockHistoryInfoResp;

public interface MarketHistoricalNAVView extends ViewBase {
	
	public void getHistoricalNAV(List<MdsStockHistoryInfoResp> resp, String fromPage);
}
