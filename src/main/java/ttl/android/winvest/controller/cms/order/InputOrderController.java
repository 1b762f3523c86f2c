/*
 * Feeds the order-input screen with two pieces of data, each fetched asynchronously. One is the
 * holdings and withdrawable balance from the CMS portfolio servlet; the other is a market-data
 * snapshot quote through MDSManager. Each public method checks the market and symbol, builds its
 * request, and writes results into mvOrderView, inherited from OrderController, when the callback
 * fires. getQuote wraps its request in beforeSubmit and afterSubmit on the view, while the
 * portfolio request updates the view without that wrapping.
 */
package ttl.android.winvest.controller.cms.order;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.view.cms.order.InputOrderView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.cms.portfolios.PortfoliosCMSReq;
import ttl.android.winvest.model.ui.cms.portfolio.PortfolioInstrumentInfo;
import ttl.android.winvest.model.ui.cms.portfolio.PortfoliosResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.runtime.MDSManager;

/**
 * Controller for screen Input Order.
 */
public class InputOrderController extends OrderController<InputOrderView> {
	
	public InputOrderController(InputOrderView pvView) {
		super(pvView);
	}
	
	/**
	 * request CMSPortfoliosServlet to get Available Qty & Buying Power
	 */
	public void getAvailQtyAndBuyingPower(final MarketID marketID, final String stockCode) {
		// When the market or symbol is missing, the method returns without any view update, so the
		// view keeps the quantity and buying power it showed before.
		if(marketID == null || Utils.isNullOrEmpty(stockCode)) return;
		
		PortfoliosCMSReq req = new PortfoliosCMSReq();
		// The account is identified by the logged-in user ID and sub trading account from
		// LoginCMSManager, so this must run after login has set them.
		req.setUid(LoginCMSManager.getInstance().getUserID());
		req.setSubID(LoginCMSManager.getInstance().getSubTradingAccID());
		req.setMarketCode(marketID.getCode());
		req.setLanguage(mvWinvestPreferenceManager.getLanguage());
		
		ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSPortfoliosServlet", req, new RequestCallback() {
			@Override
			protected void onSuccess(UIModelBase pvUIModel) {
				PortfoliosResp mvResp = (PortfoliosResp) onResponseHandle(pvUIModel);
				// Get BuyingPower
				BigDecimal mvWithdrawableBalance = BigDecimal.ZERO;
				// Get AvailQty
				long mvAvailQty = 0;
				
				// On a failed status both values keep their defaults, so the view still gets
				// updated, with zero quantity and zero buying power.
				if(WinvestServicesValidatorManager.isSuccessStatus(mvResp)) {
					mvWithdrawableBalance = Utils.parseBigDecimal(mvResp.getWithdrawableBalance());
					List<PortfolioInstrumentInfo> mvListOfInstrumentItems = mvResp.getInstrumentItems();
					
					if(mvListOfInstrumentItems != null) {
						// the last matching item decides the available quantity
						for(PortfolioInstrumentInfo info : mvListOfInstrumentItems) {
							// Matching is an exact, case-sensitive comparison with the instrument
							// ID. The loop never breaks, so if the symbol appears twice with
							// quantities 100 then 300, the result is 300.
							if(stockCode.equals(info.getInstrumentID())) {
								BigDecimal mvQty = Utils.parseBigDecimal(info.getQty());
								// A null parse result counts as 0, and longValue drops any
								// fraction, so 150.7 becomes 150.
								mvAvailQty = mvQty != null ? mvQty.longValue() : 0;
							}
						}
					}
				}
				
				mvOrderView.setAvailableQty(mvAvailQty);
				mvOrderView.setBuyingPower(mvWithdrawableBalance);
			}
		});
	}
	
	/**
	 * get quote.
	 */
	public void getQuote(AccountCategory category, MarketID marketID, String stockSymbol) {
		if(marketID == null || Utils.isNullOrEmpty(stockSymbol)) return;
		
		mvOrderView.beforeSubmit();
		
		MdsSnapshotCallback mvMdsSnapshotCallback = new MdsSnapshotCallback() {
			
			@Override
			protected void onSnapshotQuote(MdsQuoteResp pvMdsQuoteResp) {
				// The quote is shown only on success, but afterSubmit runs either way, so the view
				// leaves its waiting state and can inspect the response itself.
				if(WinvestServicesValidatorManager.isSuccessStatus(pvMdsQuoteResp)) {
					mvOrderView.setQuoteInfo(pvMdsQuoteResp);
				}
				mvOrderView.afterSubmit(pvMdsQuoteResp);
			}
			
			@Override
			protected void onTimeout(UIModelBase pvMdsQuoteResp) {
				super.onTimeout(pvMdsQuoteResp);
				// On timeout, a fresh empty MdsQuoteResp is passed to onTimeoutHandle together
				// with the timeout model.
				onTimeoutHandle(new MdsQuoteResp(), pvMdsQuoteResp);
			}
		};
		
		MDSManager.getInstance().getQuote(category, marketID, stockSymbol, false, mvMdsSnapshotCallback);
	}
}
