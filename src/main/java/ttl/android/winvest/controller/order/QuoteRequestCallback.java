/*
 * Holds the parameters of one getQuote call and handles the doMdsChecking reply. When the document
 * is signed, it stops the current trading session and stream for that market and symbol, marks the
 * view busy, and asks MDSManager for a quote. The SnapshotQuoteCallback it passes reads this
 * object's fields. When the document is unsigned, it only logs, so no quote is requested.
 */
package ttl.android.winvest.controller.order;

import com.welnerix.log.Logr;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.QuerySignedStockOptionsDocResp;
import ttl.android.winvest.runtime.MDSManager;

class QuoteRequestCallback extends RequestCallback {

	final MarketID marketId;
	final AccountCategory category;
	final String symbol;
	final boolean streaming;
	final InputOrderController controller; 
	
	QuoteRequestCallback(InputOrderController controller, MarketID marketID, AccountCategory category, String symbol, boolean streaming) {
		this.controller = controller;
		this.marketId = marketID;
		this.category = category;
		this.symbol = symbol;
		this.streaming = streaming;
	}

	@Override
	protected void onSuccess(UIModelBase response) {
		QuerySignedStockOptionsDocResp resp = (QuerySignedStockOptionsDocResp) controller.onResponseHandle(response, false);
		boolean signed = false;
		if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
			signed = resp.getIsSigned();
		}
		if(signed)
		{
			// SnapshotQuoteCallback restarts this session and stream after the snapshot or the
			// timeout.
			MDSManager.getInstance().stopTradingSession(marketId);
			MDSManager.getInstance().stopStreamQuote(category, marketId,
					symbol,true);
			
			// This beforeSubmit is closed by afterSubmit in onSnapshotQuote. On a timeout,
			// onTimeoutHandle runs instead.
			controller.mvOrderView.beforeSubmit();

			MDSManager.getInstance().getQuote(category, marketId, symbol,streaming, new SnapshotQuoteCallback(this));
		}
		else
		{
			Logr.d("######doMdsChecking signed false and skip mds quote");
		}
	}

}
