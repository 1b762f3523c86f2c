/*
 * Asks the server to preview an order before it is placed and maps the reply to
 * OrderPlacementPreviewResp. The preview covers net amount, fees, shortfall, maximum buy quantity,
 * bond interest and settlement date. The constructor copies the required order fields and keeps
 * the buy/sell text in bs so extract can echo it. It passes each optional string field through
 * Utils.trim only when non-null, so absent values are left unset. executeImpl and enqueueImpl send
 * the one request synchronously or with a callback. extract copies the reply field by field and
 * builds the fee list.
 */
package ttl.android.winvest.api.wvs.order;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.order.OrderPlacementPreviewReqCType;
import ttl.android.winvest.api.wvs.model.resp.order.FeesCType;
import ttl.android.winvest.api.wvs.model.resp.order.OrderPlacementPreviewRespCType;
import ttl.android.winvest.model.req.order.OrderPlacementPreviewReq;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.OrderPlacementPreviewResp;

public class OrderPlacementPreviewServlet extends WSService<OrderPlacementPreviewRespCType, OrderPlacementPreviewReqCType> {
	
	/**
	 * Built once in the constructor and reused by both send paths.
	 */
	private OrderPlacementPreviewReqCType orderPlacementPreviewReq;
	/**
	 * The buy/sell text from the request, copied into the response because extract sets BS from
	 * here rather than from the reply.
	 */
	private String bs;

	@Override
	public OrderPlacementPreviewResp executeImpl() {
		OrderPlacementPreviewRespCType resp = new OrderPlacementPreviewRespCType();
		return (OrderPlacementPreviewResp) super.doSynSend(resp, orderPlacementPreviewReq);
	}

	@Override
	public UIModelBase extract(OrderPlacementPreviewRespCType resp) {
		OrderPlacementPreviewResp orderPlacementPreviewResp = new OrderPlacementPreviewResp();
		try{
			// Fields are copied in order, so an exception at any step leaves every later field
			// unset, including fees, BS and settle date.
			orderPlacementPreviewResp.setSymbolCName(resp.getInstrumentChineseShortName());
			orderPlacementPreviewResp.setSymbolName(resp.getInstrumentShortName());
			orderPlacementPreviewResp.setNetAmount(resp.getNetAmt());
			orderPlacementPreviewResp.setFeeAmt(resp.getFeeAmt());
			orderPlacementPreviewResp.setCurrencyID(resp.getCurrencyID());
			orderPlacementPreviewResp.setEvaluationRate(resp.getEvaluationRate());
			// Shortfall, max buy quantity, bond interest and subscription fee rate go through
			// Utils.parseBigDecimal, while net amount and fee amount are passed on as received.
			orderPlacementPreviewResp.setShortfall(Utils.parseBigDecimal(resp.getShortfall()));
			orderPlacementPreviewResp.setMaxBuyQty(Utils.parseBigDecimal(resp.getMaxBuyQty()));
			List<FeeInfoResp> fees = new ArrayList<FeeInfoResp>();
			// The fee list is set even when the server sends none, in which case it is empty.
			if(resp.getFeesList() != null){
				FeeInfoResp itemResp;
				// Each fee keeps its amount, names, ID, sub-transaction type and charge rate, in
				// server order.
				for(FeesCType item : resp.getFeesList()){
					itemResp = new FeeInfoResp();
					itemResp.setAmount(item.getAmount());
					itemResp.setFeeChineseName(item.getFeeChineseName());
					itemResp.setFeeID(item.getFeeID());
					itemResp.setSubTxnType(item.getSubTxnType());
					itemResp.setFeeName(item.getFeeName());
					itemResp.setChargeRate(item.getChargeRate());
					fees.add(itemResp);
				}							
			}			
			orderPlacementPreviewResp.setFees(fees);
			orderPlacementPreviewResp.setBS(bs);
			orderPlacementPreviewResp.setBankACID(resp.getBankACID());
			orderPlacementPreviewResp.setBondInterest(Utils.parseBigDecimal(resp.getBondInterest()));
			orderPlacementPreviewResp.setInterestDays(resp.getInterestDays());
			orderPlacementPreviewResp.setSubscriptionFeeRate(Utils.parseBigDecimal(resp.getSubscriptionFeeRate()));
			orderPlacementPreviewResp.setSettleDate(resp.getSettleDate());
		}catch (Exception e) {
			// Exceptions are printed and swallowed, and the partly filled response is returned.
			e.printStackTrace();
		}
		return orderPlacementPreviewResp;
	}
		
	

	public OrderPlacementPreviewServlet(OrderPlacementPreviewReq req) {
		super(req);
		mvRespHeader = "OrderPlacementPreviewReq_CType";
		mvAction = "orderPlacementPreview";
		mvParameter = "orderPlacementPreview";
		orderPlacementPreviewReq = new OrderPlacementPreviewReqCType();
		orderPlacementPreviewReq.setInstrumentID(req.getSymbolCode());
		orderPlacementPreviewReq.setPrice(req.getPrice());
		orderPlacementPreviewReq.setQty(req.getQty());
		bs = req.getBS();
		orderPlacementPreviewReq.setBS(req.getBS());
		// The order type is sent only when non-empty. Otherwise the wire request keeps its own
		// default.
		if (!Utils.isNullOrEmpty(req.getOrderType())) {
			orderPlacementPreviewReq.setOrderType(req.getOrderType());
		}
		orderPlacementPreviewReq.setMarketID(req.getMarketCode());
		// The session channel is the default, and a non-empty channel on the request overrides it.
		// For example, a request channel of "" keeps mvChannelID.
		orderPlacementPreviewReq.setChannelID(mvChannelID);
		if (!Utils.isNullOrEmpty(req.getChannelID())) {
			orderPlacementPreviewReq.setChannelID(req.getChannelID());
		}
		// Client and account always come from the current trading session, unlike the history
		// servlets, which accept values from the request.
		orderPlacementPreviewReq.setClientID(getCurrentTradingClientID());
		orderPlacementPreviewReq.setTradingAccSeq(getCurrentTradingAccSeq());
		// The two boolean flags are sent as "Y" or "N".
		orderPlacementPreviewReq.setQueryBalance(req.isQueryBalance() ?"Y" : "N");
		orderPlacementPreviewReq.setCalculateQty(req.isCalculateQty() ?"Y" : "N");		
		// getLanguage() on the request must not be null, or the constructor throws
		// NullPointerException.
		orderPlacementPreviewReq.setLanguage(req.getLanguage().getValue());	
		
		// For each optional field below, null means the field is left unset, and any other value
		// is passed through Utils.trim before it is set.
		if (req.getConsideration() != null) {
			orderPlacementPreviewReq.setConsideration(Utils.trim(req.getConsideration()));
		}
		if (req.getMarkUpSpread() != null) {
			orderPlacementPreviewReq.setMarkUpSpread(Utils.trim(req.getMarkUpSpread()));
		}
		if (req.getBondInterest() != null) {
			orderPlacementPreviewReq.setBondInterest(Utils.trim(req.getBondInterest()));
		}
		if(req.getOrderCapacity() != null){
			orderPlacementPreviewReq.setOrderCapacity(Utils.trim(req.getOrderCapacity()));
		}
		// The margin percentage, limit and price cap follow the same rule as the other optional
		// fields.
		if(req.getMarginPercentage() != null){
			orderPlacementPreviewReq.setMarginPercentage(Utils.trim(req.getMarginPercentage()));
		}
		
		if(req.getMarginLimit() != null){
			orderPlacementPreviewReq.setMarginLimit(Utils.trim(req.getMarginLimit()));
		}
		
		if(req.getMarginPriceCap() != null){
			orderPlacementPreviewReq.setMarginPriceCap(Utils.trim(req.getMarginPriceCap()));
		}
		
		// The original price, original quantity, filled quantity and original net amount follow
		// the same null check.
		if(req.getOriginalPrice() != null){
			orderPlacementPreviewReq.setOriginalPrice(Utils.trim(req.getOriginalPrice()));
		}
		
		if(req.getOriginalQty() != null){
			orderPlacementPreviewReq.setOriginalQty(Utils.trim(req.getOriginalQty()));
		}
		
		if(req.getFilledQty() != null){
			orderPlacementPreviewReq.setFilledQty(Utils.trim(req.getFilledQty()));
		}
		
		if(req.getOriginalNetAmt() != null){
			orderPlacementPreviewReq.setOriginalNetAmt(Utils.trim(req.getOriginalNetAmt()));
		}
		
		if(req.getTradeConsideration()!= null){
			orderPlacementPreviewReq.setTradeConsideration(Utils.trim(req.getTradeConsideration()));
		}
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		OrderPlacementPreviewRespCType resp = new OrderPlacementPreviewRespCType();
		// A fresh response holder is used for each asynchronous send, and the request built in the
		// constructor is reused.
		super.doAsynSend(resp, orderPlacementPreviewReq, callback);
	}

}
