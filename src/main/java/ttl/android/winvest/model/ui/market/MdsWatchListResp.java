/*
 * Wraps the list of watch-list quote rows from a response; the raw list field is handed out typed,
 * with no copy or element check.
 */
package ttl.android.winvest.model.ui.market;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class MdsWatchListResp extends UIModelBase {
	private List quoteInfoList;

	public List<MdsWatchListQuoteInfoResp> getQuoteInfoList() {
		return quoteInfoList;
	}

	public void setQuoteInfoList(List<MdsWatchListQuoteInfoResp> quoteInfoList) {
		this.quoteInfoList = quoteInfoList;
	}
}
