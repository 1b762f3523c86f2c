/*
 * Builds order-detail requests from screen input, sends each one asynchronously through
 * ServletFactoryManager, and hands the results back to the OrderDetailView from the request
 * callbacks. The server channel comes from the account category through getServerChannel. The one
 * exception is the non-futures-and-options preview, which uses the default enqueue. Order
 * activation, trade details and preview call beforeSubmit before sending and afterSubmit in the
 * callback. The execution query calls only afterSubmit, and the instrument lookup calls neither.
 * The preview has two response paths: one reads fee and net amount directly from the response, the
 * other totals a fee list.
 */
package ttl.android.winvest.controller.order;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.order.OrderDetailView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.req.order.OrderActiveReq;
import ttl.android.winvest.model.req.order.OrderPlacementPreviewReq;
import ttl.android.winvest.model.req.order.QueryOrderExecutionReq;
import ttl.android.winvest.model.req.order.TradeDetailsReq;
import ttl.android.winvest.model.ui.admin.InstrumentMasterEnquiryResp;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.order.ActiveOrderResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.OrderPlacementPreviewResp;
import ttl.android.winvest.model.ui.order.QueryOrderExecutionResp;
import ttl.android.winvest.model.ui.order.TradeDetailInfo;
import ttl.android.winvest.model.ui.order.TradeDetailsResp;
import ttl.android.winvest.runtime.LoginManager;

public class OrderDetailController extends
		ViewController<OrderDetailView> {

	public OrderDetailController(OrderDetailView view) {
		super(view);
	}

	/**
	 * isActive is final so the callback can pass it back to setResult along with the success flag.
	 * That way the view knows whether the outcome belongs to an activate or a deactivate request.
	 * marketID must be non-null because getCode is called on it directly.
	 */
	public void doActiveOrder(AccountCategory category,
			final boolean isActive, MarketID marketID, String symbolCode,
			String orderID, String orderGroupID, Side BS, OrderType orderType) {
		mvView.beforeSubmit();
		ServerChannel serverChannel = getServerChannel(category);
		OrderActiveReq req = new OrderActiveReq();
		req.setSymbol(symbolCode);
		req.setSide(BS);
		req.setMarketCode(marketID.getCode());
		req.setOrderType(orderType);
		req.setOrderID(orderID);
		req.setOrderGroupID(orderGroupID);
		req.setLanguage(mvWinvestPreferenceManager.getLanguage());
		String servletName;
		// The same request body goes to either servlet; only the servlet name depends on isActive.
		if (isActive) {
			servletName = "WVFMobileActiveOrderServlet";
		} else {
			servletName = "WVFMobileInActiveOrderServlet";
		}
		ServletFactoryManager.getInstance().enqueue(
				serverChannel,
				servletName,
				req, new RequestCallback() {

					@Override
					protected void onSuccess(UIModelBase response) {
						// onResponseHandle processes the raw response first, and its result is
						// cast to ActiveOrderResp. The raw response, not the cast one, is what
						// afterSubmit receives.
						ActiveOrderResp resp = (ActiveOrderResp) onResponseHandle(response);
						mvView.setResult(isActive,
								WinvestServicesValidatorManager
										.isSuccessStatus(resp));
						mvView.afterSubmit(response);
					}
				});
	}

	/**
	 * Looks up the instrument through the inherited queryInstrumentMaster. Only the first entry of
	 * the returned list reaches the view. On a failed status or an empty or null list the view is
	 * not touched, and no beforeSubmit or afterSubmit is called.
	 */
	public void getInstrumentMaster(MarketID marketID, String symbolCode) {
		queryInstrumentMaster(marketID, symbolCode, new RequestCallback() {

			@Override
			protected void onSuccess(UIModelBase response) {
				if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
					InstrumentMasterEnquiryResp resp = (InstrumentMasterEnquiryResp) onResponseHandle(
							response, false);
					if (!Utils.isNullOrEmpty(resp.getInstrumentList())) {
						InstrumentMasterInfoResp info = resp
								.getInstrumentList().get(0);
						mvView.setInstrumentMasterInfoResp(info);
					}
				}

			}
		});
	}

	/**
	 * The client ID comes from the login on the configured default channel, while the request
	 * itself goes out on the channel for the given category. A null marketID is sent as an empty
	 * market code instead of failing.
	 */
	public void getOrderExecutionList(AccountCategory category,
			MarketID marketID, String orderGroupID) {
		QueryOrderExecutionReq reqMsg = new QueryOrderExecutionReq();
		reqMsg.setClientID(LoginManager.Instance(
				WinvestConfig.getInstance().getDefaultChannel())
				.getCurrentTradingClientID(false));
		reqMsg.setMarketCode(marketID == null ? "" : marketID.getCode());
		reqMsg.setOrderGroupID(orderGroupID);
		ServerChannel serverChannel = getServerChannel(category);
		ServletFactoryManager.getInstance().enqueue(serverChannel,
				"WSMobileQueryOrderExecutionServlet", reqMsg,
				new RequestCallback() {

					@Override
					protected void onSuccess(UIModelBase response) {
						QueryOrderExecutionResp resp = (QueryOrderExecutionResp) onResponseHandle(response);
						// On a failed status the execution list on the view is left as it was.
						// afterSubmit still runs, so the view always leaves its submitting state.
						if (WinvestServicesValidatorManager
								.isSuccessStatus(resp)) {
							mvView.setOrderExecutionList(resp
									.getOrderExecutionInfoList());
						}
						mvView.afterSubmit(response);
					}
				});
	}

	public void getTradeDetails(AccountCategory category, String orderGroupID) {
		mvView.beforeSubmit();
		ServerChannel serverChannel = getServerChannel(category);
		TradeDetailsReq req = new TradeDetailsReq();
		// setHistory(false) limits the query to current trades rather than history.
		req.setHistory(false);
		req.setOrderGroupID(orderGroupID);
		ServletFactoryManager.getInstance().enqueue(serverChannel,
				"WVFMobileTradeDetailsServlet", req,
				new RequestCallback() {

					@Override
					protected void onSuccess(UIModelBase response) {
						TradeDetailsResp resp = (TradeDetailsResp) onResponseHandle(response);
						// The list is created before the status check, so setTradeDetails always
						// gets a non-null list. That list is empty when the call fails or returns
						// no rows.
						List<TradeDetailInfo> tradeDetailList = new ArrayList<TradeDetailInfo>();
						if (WinvestServicesValidatorManager
								.isSuccessStatus(resp)) {
							if (!Utils.isNullOrEmpty(resp.getTradeDetailList())) {
								tradeDetailList
										.addAll(resp.getTradeDetailList());
							}
						}
						mvView.setTradeDetails(tradeDetailList);
						mvView.afterSubmit(response);
					}
				});
	}

	/**
	 * getCurrencyID is final because the callback passes it to setFeesAmount on the
	 * futures-and-options path.
	 */
	public void orderPreview(AccountCategory orderCategory,
			String AccountID, final String getCurrencyID, MarketID marketID, Side side,
			OrderType orderType, String symbolCode, BigDecimal price,
			BigDecimal qty) {
		mvView.beforeSubmit();
		OrderPlacementPreviewReq reqMsg = new OrderPlacementPreviewReq();
		if (WinvestConfig.getInstance().getOrderRequestInfoEnable(
				"TransferExchangeEnable")) {
			if (WinvestConfig.getInstance().getExchangeCurrency()
					.contains(getCurrencyID)) {

			}
		}
		reqMsg.setQueryBalance(false);
		reqMsg.setMarketCode(marketID.getCode());
		reqMsg.setSymbolCode(symbolCode);
		reqMsg.setChannelID(AccountID);
		// toPlainString keeps exponent notation out of the request, so a price of 1E+3 is sent as
		// "1000". A null price or quantity becomes an empty string, and a null side becomes a
		// single space.
		String strPrice = price != null ? price.toPlainString() : "";
		String strQty = qty != null ? qty.toPlainString() : "";
		String strBs = side != null ? side.getSideChar() : " ";
		reqMsg.setPrice(strPrice);
		reqMsg.setQty(strQty);
		reqMsg.setBS(strBs);
		// The order type is attached only when there is no usable price. For example, 0.00
		// compares equal to ZERO and gets the order type, while 12.5 is sent without one.
		if (price == null || price.compareTo(BigDecimal.ZERO) == 0) {
			reqMsg.setOrderType(orderType.getCode());
		}
		reqMsg.setLanguage(mvWinvestPreferenceManager.getLanguage());
		// Accounts on the futures-and-options channel group send on their category's channel and
		// read fee and net amount straight from the response. All other accounts use the default
		// enqueue and add up the fee list.
		if (orderCategory.getChannelGroup() == ServerChannelGroup.FNOChannel) {
			ServerChannel serverChannel = getServerChannel(orderCategory);
			ServletFactoryManager.getInstance().enqueue(serverChannel,
					"WSMobileOrderPreview", reqMsg,
					new RequestCallback() {

						@Override
						protected void onSuccess(UIModelBase response) {
							OrderPlacementPreviewResp resp = (OrderPlacementPreviewResp) onResponseHandle(response);
							// The zero defaults mean the view is shown 0 fee and 0 net amount when
							// the status check fails. setPremiun is still called with the
							// response's premium in that case.
							BigDecimal estFee = new BigDecimal(0);
							BigDecimal netAmount = new BigDecimal(0);
							if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
								estFee = resp.getFeeAmt();
								netAmount = resp.getNetAmount();
							}
							mvView.setFeesAmount(getCurrencyID,
									netAmount, estFee);
							mvView.setPremiun(resp.getPremium());
							mvView.afterSubmit(resp);
						}
					});
		} else {
			ServletFactoryManager.getInstance().enqueue(
					"WSMobileOrderPreview", reqMsg,
					new RequestCallback() {

						@Override
						protected void onSuccess(UIModelBase response) {
							OrderPlacementPreviewResp resp = (OrderPlacementPreviewResp) onResponseHandle(response);
							BigDecimal estFee = new BigDecimal(0);
							BigDecimal premium = new BigDecimal(0);
							BigDecimal netAmount = new BigDecimal(0);
							if (resp.getResponseStatus() == ResponseStatus.Success) {
								BigDecimal shortfall = resp.getShortfall();
								int compareTo = BigDecimal.ZERO.compareTo(shortfall);
								netAmount = resp.getNetAmount();
								// The estimated fee is the sum of each fee amount; for example,
								// fees of 12.50 and 3.00 give 15.50.
								for (FeeInfoResp fee: resp.getFees()) {
								    estFee = estFee.add(fee.getAmount());
								}
							}
							// The currency is trimmed for the amount display but passed as
							// received to setFeesList. Both calls run even when the status is not
							// Success.
							mvView.setFeesAmount(Utils.trim(resp.getCurrencyID()),
									netAmount, estFee);
							mvView.setFeesList(resp.getCurrencyID(),resp.getFees());
							mvView.afterSubmit(resp);
						}
					});
		}
	}
}
