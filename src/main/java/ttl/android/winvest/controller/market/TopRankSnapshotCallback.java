/*
 * Receives the top-rank snapshot that getTopRankBy requested and decides how to finish. When
 * instrument info is needed and there are quotes, it hands the response to an
 * InstrumentInfoCallback and stops there. That callback then handles display, the streaming
 * restart and afterSubmit. Otherwise this class shows the ranks itself, restarts streaming if
 * enabled and calls afterSubmit. On timeout, streaming is still restarted before the timeout is
 * handled.
 */
package ttl.android.winvest.controller.market;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.view.market.MarketDataView;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.runtime.InstrumentCacheManager;
import ttl.android.winvest.runtime.MDSManager;

class TopRankSnapshotCallback extends MdsSnapshotCallback {
	final boolean needInstrument;
	final MarketID marketID;
	final boolean streamEnable;
	final ProductType productType;
	/**
	 * The raw list of requested rank types, reused for every streaming restart.
	 */
	final List topRankTypes;
	final AbsMarketDataController controller;
	
	TopRankSnapshotCallback(AbsMarketDataController controller, boolean needInstrument, MarketID marketID, boolean streamEnable, ProductType productType, List topRankTypes) {
		this.controller = controller;
		this.needInstrument = needInstrument;
		this.marketID = marketID;
		this.streamEnable = streamEnable;
		this.productType = productType;
		this.topRankTypes = topRankTypes;
	}
	
	@Override
	protected void onSnapshotTopRank(MdsTopRankResp response) {
		super.onSnapshotTopRank(response);
		// A failed snapshot shows no data but still restarts streaming and calls afterSubmit.
		if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
			if (needInstrument && !Utils.isNullOrEmpty(response.getQuotes())) {
				List<MdsTopRankQuoteLoopResp> topRankQuotes = response.getQuotes();
				List<String> instrumentCodes = new ArrayList<String>();
				for (MdsTopRankQuoteLoopResp topRankQuote : topRankQuotes) {
					instrumentCodes.add(topRankQuote.getID());
				}
				
				InstrumentCacheManager.getInstance().getMultiInstrumentInfo(ServerChannel.Stock, marketID, instrumentCodes, new InstrumentInfoCallback(this, topRankQuotes, response));
				
				// Returning here leaves the streaming restart and afterSubmit to
				// InstrumentInfoCallback, so each happens once, after the currencies are applied.
				return;
			} else {
				((MarketDataView) controller.mvView).setTopRankData(response);
			}
		}
		if (streamEnable) {
			MDSManager.getInstance().startStreamingTopRank(marketID, productType, topRankTypes);
		}
		((MarketDataView) controller.mvView).afterSubmit(response);
	}
	
	@Override
	protected void onTimeout(UIModelBase timeoutResp) {
		super.onTimeout(timeoutResp);
		
		if (streamEnable) {
			MDSManager.getInstance().startStreamingTopRank(marketID, productType, topRankTypes);
		}
		controller.onTimeoutHandle(new MdsTopRankResp(), timeoutResp);
	}
}
