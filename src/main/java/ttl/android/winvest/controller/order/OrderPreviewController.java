/*
 * Drives the order preview screen in two flows. The quote flow runs doMdsChecking first, then
 * QuoteCheckCallback, then an MDS snapshot through SnapshotQuoteCallback. Streaming is stopped
 * before the snapshot and restarted once the snapshot answers or times out. The fee flow sends
 * preview requests and merges each response into the shared feeMap. For a BUY without skipBuyPass
 * it chains a SELL preview, and only that final pass hands the map to the view and calls
 * afterSubmit.
 */
package ttl.android.winvest.controller.order;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.LinkedHashMap;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.view.order.OrderPreviewView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.req.order.OrderPlacementPreviewReq;
import ttl.android.winvest.model.ui.admin.QuerySignedStockOptionsDocResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.OrderPlacementPreviewResp;
import ttl.android.winvest.runtime.MDSManager;

public class OrderPreviewController extends
		OrderController<OrderPreviewView> {

	/**
	 * Keys are the side character for each net amount and up to six leading characters of each fee
	 * ID. Insertion order is kept, so the view sees entries in the order they were first added
	 * across the BUY and SELL passes.
	 */
	private LinkedHashMap feeMap;

	public OrderPreviewController(OrderPreviewView view) {
		super(view);
		feeMap = new LinkedHashMap();
	}

	public void getQuote(final AccountCategory category, final MarketID marketID, final String symbolCode, final boolean streaming) {
		if (marketID != null && !Utils.isNullOrEmpty(symbolCode)) {
			// Nothing is requested, and the view is not touched, when the market is null or the
			// symbol is empty.
			doMdsChecking(category, new OrderPreviewController.QuoteCheckCallback(category,marketID,symbolCode,streaming));
		}
	}

	public void orderPreview(final AccountCategory category, final MarketID marketID, final Side side,
			final String symbolCode, final BigDecimal price, final BigDecimal qty, final boolean skipBuyPass) {
		mvOrderView.beforeSubmit();
		// The map is cleared at the start of a preview sequence. The chained SELL pass runs with
		// side SELL and skipBuyPass false, so it keeps the BUY entries. A direct SELL call with
		// skipBuyPass false also keeps earlier entries.
		if (skipBuyPass || side == Side.BUY) {
			feeMap.clear();
		}
		OrderPlacementPreviewReq reqMsg = new OrderPlacementPreviewReq();
		reqMsg.setQueryBalance(false);
		reqMsg.setMarketCode(marketID.getCode());
		reqMsg.setSymbolCode(symbolCode);
		String strPrice = price != null ? price.toPlainString() : "";
		String strQty = qty != null ? qty.toPlainString() : "";
		final String strBs = side != null ? side.getSideChar() : " ";
		reqMsg.setPrice(strPrice);
		reqMsg.setQty(strQty);
		reqMsg.setBS(strBs);
		reqMsg.setLanguage(mvWinvestPreferenceManager.getLanguage());
		ServletFactoryManager.getInstance().enqueue(
				"WSMobileOrderPreview", reqMsg,
				new RequestCallback() {

					@Override
					protected void onSuccess(UIModelBase response) {
						OrderPlacementPreviewResp resp = (OrderPlacementPreviewResp) onResponseHandle(response);
						if (resp.getResponseStatus() == ResponseStatus.Success) {
							mvOrderView.setEvaluationRate(resp.getEvaluationRate());
							// The net amount is stored as a pseudo-fee keyed by the side
							// character, so the BUY and SELL net amounts can sit side by side in
							// the map.
							FeeInfoResp buyfee = new FeeInfoResp();
							buyfee.setAmount(resp.getNetAmount());
							buyfee.setSubTxnType(strBs);
							buyfee.setFeeID(strBs);
							feeMap.put(strBs, buyfee);
							for (FeeInfoResp fee : resp.getFees()) {
								String strFeeID = fee.getFeeID();
								// Fee IDs of six or more characters are cut to their first six, so
								// a nine-character ID becomes its first six characters. Shorter
								// IDs are kept whole.
								if (!Utils.isNullOrEmpty(strFeeID)
										&& strFeeID.length() >= 6) {
									strFeeID = strFeeID.substring(0, 6);
								}
								// An existing key is updated in place with the latest amount and
								// charge rate, so the SELL pass overwrites values from the BUY
								// pass under the same key. It does not add to them.
								if (feeMap.containsKey(strFeeID)) {
									FeeInfoResp feeold = (FeeInfoResp) feeMap
											.get(strFeeID);
									feeold.setAmount(fee.getAmount());
									feeold.setChargeRate(fee.getChargeRate());
								} else {
									feeMap.put(strFeeID, fee);
								}
							}
						}
						// The chained SELL call runs whether or not the BUY response succeeded.
						// beforeSubmit is therefore called twice in a BUY sequence but afterSubmit
						// only once.
						if (!skipBuyPass && side == Side.BUY) {
							orderPreview(category, marketID, Side.SELL,
									symbolCode, price, qty, skipBuyPass);
						} else {
							if (feeMap.size() > 0) {
								// 設定fee,net資訊
								mvOrderView.setFeeMap(feeMap);
							}
							mvOrderView.afterSubmit(resp);
						}
					}
				});
	}
	
	
	/**
	 * Carries the quote parameters from getQuote into the response of the MDS check. A snapshot
	 * quote is requested only when that check succeeds and reports the document as signed;
	 * otherwise nothing further happens.
	 */
	class QuoteCheckCallback extends RequestCallback {

		private final AccountCategory category;
		private final MarketID id;
		private final String symbol;
		private final boolean streaming;

		QuoteCheckCallback(final AccountCategory category, MarketID id, String symbol, boolean streaming){
			this.category = category;
			this.id = id;
			this.symbol = symbol;
			this.streaming = streaming;
		}

		@Override
		protected void onSuccess(UIModelBase response) {
			QuerySignedStockOptionsDocResp resp = (QuerySignedStockOptionsDocResp)onResponseHandle(response, false);
			boolean isSigned = WinvestServicesValidatorManager.isSuccessStatus(resp) ? resp.getIsSigned(): false;
			if(isSigned){
				// Any running stream for the symbol is stopped before the snapshot is requested.
				// Both outcomes of SnapshotQuoteCallback start it again.
				MDSManager.getInstance().stopStreamQuote(category, id, symbol, false);
				mvOrderView.beforeSubmit();
				MDSManager.getInstance().getQuote(category, id, symbol, streaming, new OrderPreviewController.QuoteCheckCallback.SnapshotQuoteCallback());
			}else {
				Logr.d("######doMdsChecking signed false and skip mds quote");
			}
		}

		class SnapshotQuoteCallback extends MdsSnapshotCallback{

			@Override
			protected void onSnapshotQuote(MdsQuoteResp resp) {
				if(WinvestServicesValidatorManager.isSuccessStatus(resp)){
					if (resp != null) {
						// A NoRecord response on a market that supports streaming is relabelled
						// Success, so the view treats it as a quote to be filled by the stream.
						// Symbol and market are stamped on the quote either way.
						if (resp.getResponseStatus() == ResponseStatus.NoRecord) {
							if (MDSManager.getInstance().isSupportStreaming(category, id)) {
								resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
							}
							resp.getQuote().setSymbol(symbol);
							resp.getQuote().setMarketID(id.getCode());
							Logr.d("####getQuote have not not record:"
									+ id.getCode() + symbol);
						}
					}
					mvOrderView.setQuoteInfo(resp);
				}else {
					// On failure, a placeholder is sent only for markets whose quote type is a
					// streaming quote. The placeholder is marked Success on the MDS channel,
					// carries symbol, market and symbol type, and has quote type None. It reuses
					// the failed response, or a new one when that is null. For other markets
					// setQuoteInfo is not called.
					if (MDSManager.getInstance().isSupportStreaming(category, id)) {
						StockQuoteType stockQuoteType = MDSManager.getInstance().getQuoteType(category, id);
						if (stockQuoteType.getQuoteServicesType() == QuoteServicesType.StreamingQuote) {
							MdsQuoteResp quoteResp = null;
							if (resp == null) {
								quoteResp = new MdsQuoteResp();
								quoteResp.setQuote(new MdsQuoteInfoResp());
							} else {
								quoteResp = resp;
								if (quoteResp.getQuote() == null) {
									quoteResp.setQuote(new MdsQuoteInfoResp());
								}
							}
							quoteResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
							quoteResp.setChannel(ServerChannel.MDS);
							quoteResp.getQuote().setSymbol(symbol);
							quoteResp.getQuote().setMarketID(id.getCode());
							quoteResp.getQuote().setSymbolType(MDSManager.getInstance().getSymbolType(id, symbol));
							quoteResp.getQuote().setQuoteType(MdsQuoteType.None);
							mvOrderView.setQuoteInfo(quoteResp);
						}
					}
				}
				// Streaming restarts whatever the snapshot outcome was, and afterSubmit closes the
				// submitting state opened in onSuccess.
				MDSManager.getInstance().startStreamQuote(category, id, symbol, false);
				mvOrderView.afterSubmit(resp);
			}

			@Override
			protected void onTimeout(UIModelBase response) {
				super.onTimeout(response);
				MdsQuoteResp quoteResp = new MdsQuoteResp();
				StockQuoteType stockQuoteType = MDSManager.getInstance().getQuoteType(category, id);
				if(MDSManager.getInstance().isSupportStreaming(category, id)){
					if (stockQuoteType.getQuoteServicesType() == QuoteServicesType.StreamingQuote) {
						quoteResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
						quoteResp.setChannel(ServerChannel.MDS);
						MdsQuoteInfoResp mdsQuoteInfoResp = new MdsQuoteInfoResp();
						mdsQuoteInfoResp.setSymbolType(MDSManager.getInstance().getSymbolType(id, symbol));
						mdsQuoteInfoResp.setQuoteType(MdsQuoteType.None);
						mdsQuoteInfoResp.setSymbol(symbol);
						mdsQuoteInfoResp.setMarketID(id.getCode());
						quoteResp.setQuote(mdsQuoteInfoResp);
						mvOrderView.setQuoteInfo(quoteResp);
					}
				}
				MDSManager.getInstance().startStreamQuote(category, id, symbol, false);
				onTimeoutHandle(quoteResp, response);
			}

		}

	}
}
