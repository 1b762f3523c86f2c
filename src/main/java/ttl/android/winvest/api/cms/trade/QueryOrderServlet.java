/*
 * Queries a client's orders by date range and status with a GET and maps the reply into the same
 * OrderJournalResp shape that OrderHistoryServlet produces. The constructor fills the request,
 * including session and consumer values inherited from CmsService, and then turns it into the
 * query string of the route. Both send methods reuse that request. extract converts each returned
 * order row and counts the rows.
 */
package ttl.android.winvest.api.cms.trade;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.trade.QueryOrderInfoReqCType;
import ttl.android.winvest.api.cms.model.resp.trade.OrderInfoListCType;
import ttl.android.winvest.api.cms.model.resp.trade.QueryOrderInfoRespCType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.req.order.OrderQueryReq;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderJournalResp;

public class QueryOrderServlet extends CmsService<QueryOrderInfoRespCType, QueryOrderInfoReqCType> {

	private QueryOrderInfoReqCType request = new QueryOrderInfoReqCType();

	@Override
	public OrderJournalResp executeImpl() {
		// The cast assumes the result of doSynSend is the OrderJournalResp that extract builds.
		return (OrderJournalResp) this.doSynSend(new QueryOrderInfoRespCType(), this.request);
	}
	
	@Override
	public void enqueueImpl(RequestCallback respCallback) {
		doAsynSend(new QueryOrderInfoRespCType(), this.request, respCallback);
		
	}

	@Override
	public UIModelBase extract(QueryOrderInfoRespCType item) {
		// Built before the try so the caller gets a journal object even when conversion throws.
		OrderJournalResp journal = new OrderJournalResp();
		try {
			List<OrderInfoResp> orderLists = new ArrayList<OrderInfoResp>();
			// A null list from the server produces zero rows rather than an error.
			if (item.getOrderInfoList() != null) {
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
					// Every row gets "Y" here whatever the order. The individual modify, cancel,
					// activate and inactivate flags come from the reply.
					orderResp.setModifyCancelFlag("Y");
					orderResp.setIsModifiable(order.getIsModifiable());
					orderResp.setIsCancelable(order.getIsCancelable());
					orderResp.setIsActivable(order.getIsActivable());
					orderResp.setIsInactivable(order.getIsInactivable());
					orderLists.add(orderResp);
				}
			}
			// The counter is taken from the built list, so it matches the rows. An exception
			// inside the loop skips both, leaving the journal without them.
			journal.setLoopCounter(orderLists.size());
			journal.setLoopRows(orderLists);
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
		return journal;
	}

	public QueryOrderServlet(OrderQueryReq req) {
		super(req);

		ReqMode = HttpReqMode.Get;
		mvCheckSession = true;
		mvRespHeader = "QueryOrderInfoRespCType";
		// Unlike OrderHistoryServlet, this action name is not used as part of the path.
		mvAction = "enquiryOrder";
		request.setStartDate(req.getStartDate());
		request.setEndDate(req.getEndDate());
		// The status filter is the one field this constructor sets beyond what the history
		// servlet's constructor sets.
		request.setStatus(req.getStatus());
		
		request.setLanguage(mvLang);
		request.setVersion(mvVersionCode);
		request.setDeviceID(mvDevicesID);
		request.setConsumerID(ConsumerID);
		request.setConsumerSecret(ConsumerSecret);
		request.setTimezone(Timezone);	
		request.setSessionID(mvSessionID);	
				
		// Built after every setter so toUrlString includes all of them. The route is
		// "router/order?" followed by the serialised query, with no client ID in the path.
		mvParameter = "router/order?" + request.toUrlString();
	}

}
