/*
 * Receives the MDS snapshot for a quote request made by QuoteRequestCallback and gives the order
 * view the quote or an empty placeholder. Whatever the outcome, it then restarts the trading
 * session and the stream for the requested market and symbol. Market, category, symbol and the
 * controller all come from the QuoteRequestCallback it holds.
 */
package ttl.android.winvest.controller.order;

import com.welnerix.log.Logr;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.runtime.MDSManager;

class SnapshotQuoteCallback extends MdsSnapshotCallback {

	final QuoteRequestCallback callback;

	SnapshotQuoteCallback(QuoteRequestCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected void onSnapshotQuote(MdsQuoteResp response) {

		if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
			// A NoRecord reply only gets here if it passed the status check. On streaming-capable
			// markets its code is rewritten to Success. In every case the requested symbol and
			// market are stamped on the quote.
			if (response != null && response.getResponseStatus() == ResponseStatus.NoRecord) {
				if (MDSManager.getInstance().isSupportStreaming(callback.category,callback.marketId)) {
					response.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
				}
				// The quote object inside a NoRecord reply is used without a null check.
				response.getQuote().setSymbol(callback.symbol);
				response.getQuote().setMarketID(callback.marketId.getCode());
				Logr.d("####getQuote have not not record:" + callback.marketId.getCode() + callback.symbol);
			}
			callback.controller.mvOrderView.setQuoteInfo(response);
		}
		else
		{
			// If the snapshot fails on a streaming market, a blank quote marked Success is shown
			// so the stream can fill it. A null response or quote gets a fresh, empty one first.
			// Without streaming support the view receives no quote.
			if (MDSManager.getInstance().isSupportStreaming(callback.category,callback.marketId)) 
			{
				// only is support quote servers get snapshot fail should show quote buy streaming
				if (MDSManager.getInstance().getQuoteType(callback.category,callback.marketId).getQuoteServicesType() == QuoteServicesType.StreamingQuote) 
				{
					MdsQuoteResp quoteResp = response;
					if (quoteResp == null)
					{
						quoteResp = new MdsQuoteResp();
					}
					if (quoteResp.getQuote() == null)
					{
						quoteResp.setQuote(new MdsQuoteInfoResp());
					}
					// Both failure and timeout placeholders carry the Success code, the MDS
					// channel and quote type None.
					quoteResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
					quoteResp.setChannel(ServerChannel.MDS);
					quoteResp.getQuote().setSymbol(callback.symbol);
					quoteResp.getQuote().setMarketID(callback.marketId.getCode());
					quoteResp.getQuote().setSymbolType(MDSManager.getInstance().getSymbolType(callback.marketId, callback.symbol));
					quoteResp.getQuote().setQuoteType(MdsQuoteType.None);
					callback.controller.mvOrderView.setQuoteInfo(quoteResp);
				}
			}
		}
		
		// Reached after success, NoRecord and failure alike, undoing the stop made in
		// QuoteRequestCallback before the snapshot.
		MDSManager.getInstance().startTradingSession(callback.marketId);
		MDSManager.getInstance().startStreamQuote(callback.category, callback.marketId, callback.symbol, true);
		// Closes the busy state opened in QuoteRequestCallback, passing the original response,
		// which may be the failed one.
		callback.controller.mvOrderView.afterSubmit(response);
	}

	/**
	 * The view receives a placeholder only on a streaming-capable market whose quote service is
	 * StreamingQuote. Otherwise quoteResp stays a bare new MdsQuoteResp. The stream restarts
	 * either way, and onTimeoutHandle receives both the built reply and the original response.
	 */
	@Override
	protected void onTimeout(UIModelBase response) {
		super.onTimeout(response);

		MdsQuoteResp quoteResp = new MdsQuoteResp();
		// The quote type is read before the streaming check and is only used inside it.
		StockQuoteType envMdsQuoteType = MDSManager.getInstance().getQuoteType(callback.category,callback.marketId);

		if (MDSManager.getInstance().isSupportStreaming(callback.category,callback.marketId)) 
		{
			// only is support quote servers get snapshot fail should show quote buy streaming
			if (envMdsQuoteType.getQuoteServicesType() == QuoteServicesType.StreamingQuote) {
				quoteResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
				quoteResp.setChannel(ServerChannel.MDS);
				MdsQuoteInfoResp quoteInfo = new MdsQuoteInfoResp();
				quoteInfo.setSymbolType(MDSManager.getInstance().getSymbolType(callback.marketId, callback.symbol));
				quoteInfo.setQuoteType(MdsQuoteType.None);
				quoteInfo.setSymbol(callback.symbol);
				quoteInfo.setMarketID(callback.marketId.getCode());
				quoteResp.setQuote(quoteInfo);
				callback.controller.mvOrderView.setQuoteInfo(quoteResp);
			}
		}
		MDSManager.getInstance().startTradingSession(callback.marketId);
		MDSManager.getInstance().startStreamQuote(callback.category, callback.marketId, callback.symbol, true);
		callback.controller.onTimeoutHandle(quoteResp, response);
	}
}
