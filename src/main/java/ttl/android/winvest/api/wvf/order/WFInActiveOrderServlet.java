/*
 * Works like the activation servlet but with the inactivateOrder action. An OrderActiveReq becomes
 * a request naming the order and the current trading client, account sequence and product, built
 * once in the constructor. executeImpl sends it synchronously and enqueueImpl with a callback.
 * extract reports only order id and success, in the same ActiveOrderResp model the activation
 * servlet returns.
 */
package ttl.android.winvest.api.wvf.order;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.order.WFInActiveOrderReqCType;
import ttl.android.winvest.api.wvf.model.req.order.WFOrderInfoCType;
import ttl.android.winvest.api.wvf.model.resp.order.WFInActiveOrderRespCType;
import ttl.android.winvest.model.req.order.OrderActiveReq;
import ttl.android.winvest.model.ui.order.ActiveOrderResp;

public class WFInActiveOrderServlet extends WFService<WFInActiveOrderRespCType, WFInActiveOrderReqCType> {

	/**
	 * Created by its initializer after super(req) returns, then filled by the constructor body;
	 * unlike cancel and modify, no channel or user id is added.
	 */
	private WFInActiveOrderReqCType inactiveOrderRequest = new WFInActiveOrderReqCType();

	@Override
	public ActiveOrderResp executeImpl() {
		// send request
		return (ActiveOrderResp) doSynSend(new WFInActiveOrderRespCType(), inactiveOrderRequest);
	}

	@Override
	public UIModelBase extract(WFInActiveOrderRespCType responseImpl) {
		ActiveOrderResp activeOrderResp = new ActiveOrderResp();

		activeOrderResp.setOrderID(responseImpl.getOrderId());
		activeOrderResp.setSuccess(responseImpl.isSuccess());

		return activeOrderResp;
	}

	public WFInActiveOrderServlet(OrderActiveReq req) {
		super(req);
		mvAction = "inactivateOrder";
		mvParameter = "inactivateOrder";

		WFOrderInfoCType orderCType = new WFOrderInfoCType();
		orderCType.setSeriesId(req.getSymbol());
		orderCType.setMarketId(req.getMarketID().getCode());
		// Side and order type are dereferenced without null checks, so an OrderActiveReq missing
		// either throws NullPointerException during construction.
		orderCType.setBS(req.getSide().getSideChar());
		orderCType.setOrderType(req.getOrderType().identifier());
		orderCType.setOrderId(req.getOrderID());
		orderCType.setOrderGroupId(req.getOrderGroupID());

		inactiveOrderRequest.setOrderInfo(orderCType);
		inactiveOrderRequest.setClientID(getCurrentTradingClientID());
		inactiveOrderRequest.setTradingAccSeq(getCurrentTradingAccSeq());
		inactiveOrderRequest.setProductID(getProductID());

	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new WFInActiveOrderRespCType(), inactiveOrderRequest, callback);

	}

}
