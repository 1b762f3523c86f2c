/*
 * Builds a cancelOrder request from an OrderCancelReq and maps the reply to a CancelOrderResp. The
 * constructor fills order info to identify the order by id and group id. It then adds the client,
 * channel, operator, account sequence and product from base class state. executeImpl sends it
 * synchronously, enqueueImpl with a callback, and extract copies back the order id and success
 * flag.
 */
package ttl.android.winvest.api.wvf.order;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.order.WFCancelOrderReqCType;
import ttl.android.winvest.api.wvf.model.req.order.WFOrderInfoCType;
import ttl.android.winvest.api.wvf.model.resp.order.WFCancelOrderRespCType;
import ttl.android.winvest.model.req.order.OrderCancelReq;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;

public class WFCancelOrderServlet extends WFService<WFCancelOrderRespCType, WFCancelOrderReqCType> {

	/**
	 * Stays null until the constructor body assigns it, so the send methods see it only once
	 * construction has finished.
	 */
	private WFCancelOrderReqCType cancelOrderRequest = null;

	@Override
	public CancelOrderResp executeImpl() {
		return (CancelOrderResp) doSynSend(new WFCancelOrderRespCType(), cancelOrderRequest);
	}

	@Override
	public UIModelBase extract(WFCancelOrderRespCType responseImpl) {
		// Created as CancelOrderResp, the type executeImpl casts to; if either copy throws, the
		// stack trace is printed and the partly filled object is still returned.
		OrderConfirmResp confirmResp = new CancelOrderResp();
		try {
			confirmResp.setOrderID(responseImpl.getOrderId());
			confirmResp.setIsSuccess(responseImpl.isSuccess());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return confirmResp;
	}

	public WFCancelOrderServlet(OrderCancelReq req) {
		super(req);
		mvAction = "cancelOrder";
		mvParameter = "cancelOrder";

		WFOrderInfoCType currentOrderCType = new WFOrderInfoCType();

		// Fill OrderInfo Data
		currentOrderCType.setSeriesId(req.getSymbol());
		currentOrderCType.setMarketId(req.getMarketID().getCode());
		// A missing side or order type is sent as an empty string here, while the market id has no
		// null guard.
		currentOrderCType.setBS(req.getSide() != null ? req.getSide().getSideChar() : "");
		currentOrderCType.setOrderType(req.getOrderType() != null ? req.getOrderType().identifier() : "");
		currentOrderCType.setOrderId(req.getOrderID());
		currentOrderCType.setOrderGroupId(req.getOrderGroupID());

		cancelOrderRequest = new WFCancelOrderReqCType();
		cancelOrderRequest.setOrderInfo(currentOrderCType);
		cancelOrderRequest.setClientID(getCurrentTradingClientID());
		cancelOrderRequest.setChannelID(mvChannelID);
		cancelOrderRequest.setUserID(mvOperatorID);
		cancelOrderRequest.setTradingAccSeq(getCurrentTradingAccSeq());
		cancelOrderRequest.setProductID(getProductID());

	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new WFCancelOrderRespCType(), cancelOrderRequest, callback);
	}

}
