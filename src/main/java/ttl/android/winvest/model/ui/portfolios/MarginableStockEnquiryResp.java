/*
 * Wraps the list of marginable stock rows from a marginable stock enquiry, stored as a raw List
 * behind typed accessors.
 */
package ttl.android.winvest.model.ui.portfolios;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class MarginableStockEnquiryResp extends UIModelBase {

	private List marginableStockLoopList;

	public List<MarginableStockLoopResp> getMarginableStockLoopList() {
		return marginableStockLoopList;
	}

	public void setMarginableStockLoopList(List<MarginableStockLoopResp> marginableStockLoopList) {
		this.marginableStockLoopList = marginableStockLoopList;
	}

}
