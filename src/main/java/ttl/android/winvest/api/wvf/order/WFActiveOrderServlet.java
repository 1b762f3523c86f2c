/*
 * Turns an OrderActiveReq into an activateOrder request for the WF service and maps the reply back
 * to an ActiveOrderResp. The constructor fills the request once, from the order fields and from
 * the base class's current trading client, account sequence and product. executeImpl sends it
 * synchronously and enqueueImpl asynchronously with a callback. extract copies only the order id
 * and success flag.
 */
package ttl.android.winvest.api.wvf.order;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.order.WFActiveOrderReqCType;
import ttl.android.winvest.api.wvf.model.req.order.WFOrderInfoCType;
import ttl.android.winvest.api.wvf.model.resp.order.WFActiveOrderRespCType;
import ttl.android.winvest.model.req.order.OrderActiveReq;
import ttl.android.winvest.model.ui.order.ActiveOrderResp;

public class WFActiveOrderServlet 
	extends WFService<WFActiveOrderRespCType,WFActiveOrderReqCType>{
	
	/**
	 * Created by the field initializer, which runs after super(req) returns and before the
	 * constructor body fills it; unlike cancel, enter and modify, no channel or user id is ever
	 * added.
	 */
	private WFActiveOrderReqCType activeOrderRequest = new WFActiveOrderReqCType();
	


	@Override
	public ActiveOrderResp executeImpl() {
		// send request
		return (ActiveOrderResp) doSynSend(new WFActiveOrderRespCType(), activeOrderRequest);
	}

	@Override
	public UIModelBase extract(WFActiveOrderRespCType responseImpl) {
		ActiveOrderResp activeOrderResp = new ActiveOrderResp();
		
		activeOrderResp.setOrderID( responseImpl.getOrderId() );
		activeOrderResp.setSuccess( responseImpl.isSuccess() );
		
		return activeOrderResp;
	}

	public WFActiveOrderServlet( OrderActiveReq req ){
		super(req);
		mvAction 	 = "activateOrder";
		mvParameter  = "activateOrder";
		
		WFOrderInfoCType orderCType = new WFOrderInfoCType();
		// Market id, side and order type are read without null checks, so a request missing any of
		// them throws NullPointerException during construction.
		orderCType.setSeriesId( req.getSymbol() );
		orderCType.setMarketId( req.getMarketID().getCode() );
		orderCType.setBS( req.getSide().getSideChar() );
		orderCType.setOrderType( req.getOrderType().identifier() );
		orderCType.setOrderId( req.getOrderID() );
		orderCType.setOrderGroupId( req.getOrderGroupID() );
		
		activeOrderRequest.setOrderInfo(orderCType);
		activeOrderRequest.setClientID(getCurrentTradingClientID());
		activeOrderRequest.setTradingAccSeq(getCurrentTradingAccSeq());
		activeOrderRequest.setProductID(getProductID());
		
		
		
	}
	
	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new WFActiveOrderRespCType(),activeOrderRequest,callback);
		
	}

}
