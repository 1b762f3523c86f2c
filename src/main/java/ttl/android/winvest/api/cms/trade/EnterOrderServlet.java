/*
 * Submits a new order as a form-encoded POST to "router/order" and maps the reply to an
 * EnterOrderResp. The constructor translates an OrderInputReq into the request body and keeps the
 * order type aside. Both send methods reuse that body. extract fills the result partly from the
 * reply and partly from the stored request, so the request must stay unchanged between
 * construction and extraction.
 */
package ttl.android.winvest.api.cms.trade;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.trade.EnterOrderReqCType;
import ttl.android.winvest.api.cms.model.resp.trade.EnterOrderRespCType;
import ttl.android.winvest.api.cms.model.resp.trade.FeesCType;
import ttl.android.winvest.api.cms.model.resp.trade.ReasonsCType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.req.order.OrderInputReq;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.ReasonInfoResp;

public class EnterOrderServlet extends CmsService<EnterOrderRespCType, EnterOrderReqCType> {

	private EnterOrderReqCType request = new EnterOrderReqCType();
	/**
	 * Kept because the body only holds the trimmed identifier string, while extract hands the enum
	 * back to the caller.
	 */
	private OrderType orderType;

	@Override
	public EnterOrderResp executeImpl() {
		return (EnterOrderResp) doSynSend(new EnterOrderRespCType(), this.request);
	}
	
	@Override
	public void enqueueImpl(RequestCallback respCallback) {
		doAsynSend(new EnterOrderRespCType(), this.request, respCallback);
		
	}

	@Override
	public UIModelBase extract(EnterOrderRespCType item) {
		EnterOrderResp resp = new EnterOrderResp();
		resp.setIsSuccess(item.getOrderIsSuccess());
		resp.setReturnCode(resp.getIsSuccess() ? ResponseStatus.Success.getResponseStatusValue()
				: ResponseStatus.Error.getResponseStatusValue());
		if (resp.getIsSuccess())
			try {
				// Symbol, market and side are echoed from the sent request, not read from the
				// reply. The side is rebuilt from the text that was sent.
				resp.setSymbolCode(this.request.getInstrumentID());
				resp.setMarketID(this.request.getMarketID());
				resp.setSide(Side.getSidebyText(this.request.getBS()));
				resp.setOrderType(orderType);
				resp.setGoodTillDate(item.getGoodTillDate());
				resp.setInputTime(item.getInputTime());
				resp.setOrderGroupID(item.getOrderGroupID());
				resp.setOrderID(item.getOrderID());
				resp.setHoldAmount(Utils.parseBigDecimal(item.getHoldAmount()));

				// A null fee list from the server becomes an empty list rather than null. The
				// reason list below works the same way.
				List<FeeInfoResp> fees = new ArrayList<FeeInfoResp>();
				if (item.getFees() != null) {
					for (FeesCType fee : item.getFees()) {
						FeeInfoResp feeResp = new FeeInfoResp();
						feeResp.setAmount(fee.getAmount());
						feeResp.setFeeChineseName(fee.getFeeChineseName());
						feeResp.setFeeID(fee.getFeeID());
						feeResp.setFeeName(fee.getFeeName());
						fees.add(feeResp);
					}
				}
				resp.setFees(fees);

				List<ReasonInfoResp> reasons = new ArrayList<ReasonInfoResp>();
				if (item.getReasons() != null) {
					for (ReasonsCType reason : item.getReasons()) {
						ReasonInfoResp reasonResp = new ReasonInfoResp();
						reasonResp.setReasonAction(reason.getAction());
						reasonResp.setReasonMessageContent(reason.getReason());
						reasonResp.setMessageID(reason.getMessageID());
						reasons.add(reasonResp);
					}
				}
				resp.setReasons(reasons);
			} catch (Exception ex) {
				// Any exception while copying keeps the fields set so far. The response still
				// carries the success flag and return code set above.
				ex.printStackTrace();
			}
		return resp;
	}

	public EnterOrderServlet(OrderInputReq req) {
		super(req);

		ReqMode = HttpReqMode.Post;
		ContentType = HttpFormat.Form;
		mvRespHeader = "EnterOrderRespCType";
		mvAction = "enterOrder";
		mvParameter = "router/order";

		request.setMarketCode(req.getMarketCode());

		// An Unknown side is sent as a single space instead of calling getSideChar on it.
		request.setBS((req.getSide() != Side.Unknown) ? req.getSide().getSideChar() : " ");

		request.setInstrumentID(req.getSymbol());
		request.setPrice(req.getPrice());
		orderType = req.getOrderType();
		// Only the trimmed identifier of the order type goes into the body.
		request.setOrderType(Utils.trim(orderType.identifier()));
		request.setQty(req.getQuantity());
		request.setIsOddLot(req.getIsOddlot());

		// Dividend type only applies to fund orders
		if ((MarketID.FUND.getCode().equals(req.getMarketCode())) && (!Utils.isNullOrEmpty(req.getDividendType()))) {
			// Both conditions must hold: a fund market code and a non-empty dividend type.
			// Otherwise the field stays unset.
			request.setDividendType(req.getDividendType());
		}
	}


}
