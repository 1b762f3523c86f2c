/*
 * Second step of a top-rank request that needs instrument info. When the instrument enquiry
 * succeeds with a non-empty list, it copies currencies into the quote rows through the
 * controller's applyInstrumentCurrency. It then shows the whole top-rank response, restarts
 * streaming if enabled and ends the view's submit cycle. The controller, market, product, rank
 * types and stream flag are all read from the TopRankSnapshotCallback that created it.
 */
package ttl.android.winvest.controller.market;

import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.market.MarketDataView;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfosResp;
import ttl.android.winvest.runtime.MDSManager;

class InstrumentInfoCallback extends RequestCallback {
	
	final TopRankSnapshotCallback topRankCallback;
	/**
	 * The quote list taken from topRankResp; currencies are written into these rows.
	 */
	final List quotes;
	final MdsTopRankResp topRankResp;
	
	InstrumentInfoCallback(TopRankSnapshotCallback topRankCallback, List quotes, MdsTopRankResp topRankResp) {
		this.topRankCallback = topRankCallback;
		this.quotes = quotes;
		this.topRankResp = topRankResp;
	}
	
	@Override
	protected void onSuccess(UIModelBase basemodel) {
		if (WinvestServicesValidatorManager.isSuccessStatus(basemodel)) {
			if (basemodel instanceof InstrumentInfosResp) {
				InstrumentInfosResp instrumentsEnquiryReturn = (InstrumentInfosResp) basemodel;
				List<InstrumentInfoResp> list = instrumentsEnquiryReturn.getInstrumentList();
				if (!Utils.isNullOrEmpty(list)) {
					topRankCallback.controller.applyInstrumentCurrency(quotes, list);
				}
			}
		}
	
		((MarketDataView) topRankCallback.controller.mvView).setTopRankData(topRankResp);
		
		// The ranks are shown even when the enquiry fails, just without currency, and streaming
		// restarts only after that.
		if (topRankCallback.streamEnable) {
			MDSManager.getInstance().startStreamingTopRank(topRankCallback.marketID, topRankCallback.productType, topRankCallback.topRankTypes);
		}
		
		((MarketDataView) topRankCallback.controller.mvView).afterSubmit(topRankResp);
	}
}
