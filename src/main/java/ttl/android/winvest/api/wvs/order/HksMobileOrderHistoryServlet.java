/*
 * Queries the order history for a market, instrument and time range and converts each returned
 * order into an OrderInfoResp. The constructor maps a TransactionHistoryReq into one
 * OrderHistoryReqCType. It replaces a missing market or instrument with an empty string and falls
 * back to the current trading client and account when the request names none. executeImpl and
 * enqueueImpl send that request synchronously or with a callback, each with a fresh response
 * holder. extract copies the server fields one by one into the UI model.
 */
package ttl.android.winvest.api.wvs.order;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.order.OrderHistoryReqCType;
import ttl.android.winvest.api.wvs.model.resp.order.OrderHistoryCType;
import ttl.android.winvest.api.wvs.model.resp.order.OrderHistoryRespCType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.req.order.TransactionHistoryReq;
import ttl.android.winvest.model.ui.order.OrderHistoryResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;

public class HksMobileOrderHistoryServlet extends
		WSService<OrderHistoryRespCType, OrderHistoryReqCType> {

	/**
	 * Built once in the constructor and reused by every send.
	 */
	private OrderHistoryReqCType orderHistoryReq;

	@Override
	public OrderHistoryResp executeImpl() {
		OrderHistoryRespCType resp = new OrderHistoryRespCType();
		return (OrderHistoryResp) super.doSynSend(resp, orderHistoryReq);
	}

	@Override
	public UIModelBase extract(OrderHistoryRespCType resp) {
		OrderHistoryResp orderHistoryResp = new OrderHistoryResp();
		try {
			List<OrderHistoryCType> orderHistList = resp.getItems();
			// A null or empty item list leaves the order history list unset, whereas the
			// transaction history servlet always sets a list.
			if (orderHistList != null && !orderHistList.isEmpty()) {
				List<OrderInfoResp> resplist = new ArrayList<OrderInfoResp>();
				OrderInfoResp itemResp;
				for (OrderHistoryCType item : orderHistList) {
					itemResp = new OrderInfoResp();
					itemResp.setMarketID(item.getMarketID());
					itemResp.setCurrencyID(item.getCurrencyID());
					// Some fields are renamed here: instrument ID becomes symbol code, and cancel
					// quantity becomes cancelled quantity.
					itemResp.setSymbolCode(item.getInstrumentID());
					itemResp.setInstrumentChineseShortName(item.getInstrumentCName());
					itemResp.setInstrumentShortName(item.getInstrumentName());
					// The buy/sell text from the server is turned into a Side value.
					itemResp.setSide(Side.getSidebyText(item.getBS()));
					itemResp.setPrice(item.getPrice());
					itemResp.setQty(item.getQty());
					itemResp.setAvgPrice(item.getAvgPrice());
					itemResp.setNetAmt(item.getNetAmt());
					itemResp.setGrossAmt(item.getGrossAmt());
					itemResp.setCancelledQty(item.getCancelQty());
					itemResp.setFilledQty(item.getFilledQty());
					itemResp.setOSQty(item.getOSQty());
					itemResp.setStopPrice(item.getStopPrice());
					itemResp.setGoodTillDate(item.getGoodTillDate());
					itemResp.setPendPrice(item.getPendPrice());
					itemResp.setPendQty(item.getPendQty());
					// The raw server status goes into the internal status field.
					itemResp.setStatusInternal(item.getStatus());
					itemResp.setOrderType(item.getOrderType());
					itemResp.setChannelID(item.getChannelID());
					itemResp.setOrderID(item.getOrderID());
					itemResp.setOrderGroupID(item.getOrderGroupID());
					itemResp.setHistoryDate(item.getHistoryDate());
					itemResp.setInputTime(item.getInputTime());
					itemResp.setModifiedTime(item.getModifiedTime());
					itemResp.setLasttradeTime(item.getLastTradeTime());
					resplist.add(itemResp);
				}
				// The list is set only after every item is mapped, so an exception in the middle
				// of the loop leaves the response with no list at all.
				orderHistoryResp.setOrderHistoryList(resplist);
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed, and an empty OrderHistoryResp comes back.
			e.printStackTrace();
		}
		return orderHistoryResp;

	}

	public HksMobileOrderHistoryServlet(TransactionHistoryReq req) {
		super(req);
		mvAction = "orderHistoryEnquiry";
		mvRespHeader = "OrderHistoryResp_CType";
		mvParameter = "orderHistoryEnquiry";
		orderHistoryReq = new OrderHistoryReqCType();		
		// An empty string replaces a null or empty value, so these wire fields are never null. For
		// example, a null market code is sent as "".
		orderHistoryReq.setMarketID(!Utils.isNullOrEmpty(req.getMarketCode())?req.getMarketCode():"");
		orderHistoryReq.setInstrumentID(!Utils.isNullOrEmpty(req.getInstrumentID())?req.getInstrumentID():"");		
		// Unlike the transaction history request, no session, channel or language is set on this
		// request.
		orderHistoryReq.setFromTime(req.getFormDate());
		orderHistoryReq.setToTime(req.getToDate());
		orderHistoryReq.setDayNo(req.getDayNo());
		// The request's own value wins unless it is null or empty. For example, "" falls back to
		// getCurrentTradingClientID(), and the account sequence works the same way.
		orderHistoryReq.setClientID(Utils.isNullOrEmpty(req.getClientID())?getCurrentTradingClientID():req.getClientID());
		orderHistoryReq.setTradingAccSeq(Utils.isNullOrEmpty(req.getTradingAcc())?getCurrentTradingAccSeq():req.getTradingAcc());

	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		OrderHistoryRespCType resp = new OrderHistoryRespCType();
		super.doAsynSend(resp, orderHistoryReq, callback);
	}

}
