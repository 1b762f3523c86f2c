/*
 * Fetches a client's order history for a date range with a GET and flattens the reply into an
 * OrderJournalResp. The constructor sets every query value on the request, including the session
 * and consumer fields inherited from CmsService, and then serialises it into the URL, so the GET
 * carries its data in the query string. executeImpl and enqueueImpl pass the same request object.
 * extract copies each order row field by field and records the row count.
 */
package ttl.android.winvest.api.cms.trade;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.trade.OrderHistoryReqCType;
import ttl.android.winvest.api.cms.model.resp.trade.OrderHistoryRespCType;
import ttl.android.winvest.api.cms.model.resp.trade.OrderInfoListCType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.req.order.OrderQueryReq;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderJournalResp;

public class OrderHistoryServlet extends CmsService<OrderHistoryRespCType, OrderHistoryReqCType> {

	private OrderHistoryReqCType request = new OrderHistoryReqCType();

	@Override
	public OrderJournalResp executeImpl() {
		return (OrderJournalResp) doSynSend(new OrderHistoryRespCType(), this.request);
	}
	
	@Override
	public void enqueueImpl(RequestCallback respCallback) {
		doAsynSend(new OrderHistoryRespCType(), this.request, respCallback);
		
	}

	@Override
	public UIModelBase extract(OrderHistoryRespCType item) {
		// Created outside the try so that a failure during conversion still returns a journal
		// object.
		OrderJournalResp journal = new OrderJournalResp();
		try {
			List<OrderInfoResp> orderLists = new ArrayList<OrderInfoResp>();
			if (item.getOrderInfoList() != null) {
				// A null order list yields zero rows, and the counter below is then 0.
				for (OrderInfoListCType order : item.getOrderInfoList()) {
					OrderInfoResp orderResp = new OrderInfoResp();
					orderResp.setAvgPrice(order.getAvgPrice());
					orderResp.setSide(Side.getSidebyText(order.getBS()));
					orderResp.setCancelledQty(order.getCancelQty());
					orderResp.setCurrencyID(order.getCurrencyID());
					orderResp.setGoodTillDate(order.getGoodTillDate());
					orderResp.setInputTime(order.getInputTime());
					orderResp.setInstrumentChineseShortName(order.getInstrumentChineseShortName());
					orderResp.setSymbolCode(order.getInstrumentID());
					orderResp.setInstrumentShortName(order.getInstrumentShortName());
					orderResp.setLasttradeTime(order.getLastTradeTime());
					orderResp.setMarketID(order.getMarketID());
					orderResp.setModifiedTime(order.getModifiedTime());
					orderResp.setOrderGroupID(order.getOrderGroupID());
					orderResp.setOrderID(order.getOrderID());
					orderResp.setOrderType(order.getOrderType());
					orderResp.setFilledQty(order.getFilledQty());
					orderResp.setOSQty(order.getOSQty());
					orderResp.setPendPrice(order.getPendPrice());
					orderResp.setPendQty(order.getPendQty());
					orderResp.setPrice(order.getPrice());
					orderResp.setQty(order.getQty());
					orderResp.setSymbolName(order.getShortName());
					orderResp.setStatusInternal(order.getStatus());
					orderResp.setTradeDate(order.getTradeTime());
					orderResp.setChannelID(order.getChannelID());
					orderResp.setGrossAmt(order.getGrossAmt());
					orderResp.setNetAmt(order.getNetAmt());
					// The flag is fixed to "Y" for every row. The per-order modifiable,
					// cancelable, activable and inactivable flags are copied from the reply below.
					orderResp.setModifyCancelFlag("Y");
					orderResp.setIsModifiable(order.getIsModifiable());
					orderResp.setIsCancelable(order.getIsCancelable());
					orderResp.setIsActivable(order.getIsActivable());
					orderResp.setIsInactivable(order.getIsInactivable());
					orderLists.add(orderResp);
				}
			}
			// Counter and rows are set together, so the counter matches the list size. If an
			// exception hits inside the loop, neither is set.
			journal.setLoopCounter(orderLists.size());
			journal.setLoopRows(orderLists);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return journal;
	}

	public OrderHistoryServlet(OrderQueryReq req) {
		super(req);

		ReqMode = HttpReqMode.Get;
		mvCheckSession = true;
		// The header name is the one QueryOrderServlet also uses, not the name of this class's
		// response type.
		mvRespHeader = "QueryOrderInfoRespCType";
		mvAction = "orderHistory";
		request.setStartDate(req.getStartDate());
		request.setEndDate(req.getEndDate());
		request.setLanguage(mvLang);
		request.setVersion(mvVersionCode);
		request.setDeviceID(mvDevicesID);
		request.setConsumerID(ConsumerID);
		request.setConsumerSecret(ConsumerSecret);
		request.setTimezone(Timezone);
		request.setSessionID(mvSessionID);

		// Built last so toUrlString sees every field set above. mvAction doubles as a path
		// segment, so client "C1" gives "router/client/C1/orderHistory?" followed by the query
		// string.
		mvParameter = "router/client/" + req.getClientID() + "/" + mvAction + "?" + request.toUrlString();
	}

}
