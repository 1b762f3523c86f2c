/*
 * Declares a single required callback that receives one financial report response.
 */
package ttl.android.winvest.controller.view.market;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportResp;

public interface MarketFinancialDetailView extends ViewBase {
	
	public void setFinancialReport(MdsFinancialReportResp resp);
}
