/*
 * Asks the server to price an order before it is placed and maps the reply into a placement
 * preview. The constructor copies the symbol, market, quantity, price, order type and side from
 * the preview request, and adds the session's client, account sequence and product IDs.
 * executeImpl and enqueueImpl send that request synchronously or through a callback. extract works
 * out the fee total and the net amount, preferring the server's explicit totals when they are
 * present.
 */
package ttl.android.winvest.api.wvf.order;

import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.order.WFOrderFeeCalculatorReqCType;
import ttl.android.winvest.api.wvf.model.resp.order.WFOrderFeeCalculatorRespCType;
import ttl.android.winvest.model.req.order.OrderPlacementPreviewReq;
import ttl.android.winvest.model.ui.order.OrderPlacementPreviewResp;

public class WFOrderFeeCalculatorServlet
		extends
		WFService<WFOrderFeeCalculatorRespCType, WFOrderFeeCalculatorReqCType> {

	/**
	 * Built by the constructor and shared by both send paths.
	 */
	private WFOrderFeeCalculatorReqCType feeCalculatorReq = new WFOrderFeeCalculatorReqCType();

	@Override
	public OrderPlacementPreviewResp executeImpl() {
		return (OrderPlacementPreviewResp) doSynSend(
				new WFOrderFeeCalculatorRespCType(), feeCalculatorReq);
	}

	@Override
	public UIModelBase extract(WFOrderFeeCalculatorRespCType returnObj) {
		OrderPlacementPreviewResp orderPlacementPreviewResp = new OrderPlacementPreviewResp();
		// Any exception, including one from a null reply, is printed, and the preview is returned
		// with only the fields set before the failure.
		try {
			BigDecimal fee = Utils.parseBigDecimal(returnObj.getFee());
			NBigDecimal commission = Utils.parseBigDecimal(returnObj
					.getCommission());
			// The default fee total is fee plus commission; for example, fee 5 and commission 12
			// give 17. This is replaced by the server's feeAmt when that is non-empty.
			BigDecimal feeAmt = fee.add(commission);
			if (!Utils.isNullOrEmpty(returnObj.getFeeAmt())) {
				feeAmt = Utils.parseBigDecimal(returnObj.getFeeAmt());
			}
			// The net amount defaults to the surplus/deficit value and is overridden by netAmt
			// when the reply carries one.
			BigDecimal netAmt = Utils.parseBigDecimal(returnObj
					.getSurplusDeficit());

			if (!Utils.isNullOrEmpty(returnObj.getNetAmt())) {
				netAmt = Utils.parseBigDecimal(returnObj.getNetAmt());
			}

			netAmt.subtract(feeAmt);

			if (!Utils.isNullOrEmpty(returnObj.getGrossAmount())) {
				Utils.parseBigDecimal(returnObj.getGrossAmount());
			}
			// The premium is parsed directly from the reply, and the commission is the unmodified
			// parsed value.
			orderPlacementPreviewResp.setPremium(Utils
					.parseBigDecimal(returnObj.getPremium()));
			orderPlacementPreviewResp.setCommission(commission);
			orderPlacementPreviewResp.setFeeAmt(feeAmt);
			orderPlacementPreviewResp.setNetAmount(netAmt);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return orderPlacementPreviewResp;
	}

	public WFOrderFeeCalculatorServlet(OrderPlacementPreviewReq request) {
		super(request);
		mvAction = "orderFeeCalculator";
		mvParameter = "orderFeeCalculator";

		feeCalculatorReq.setSeriesId(request.getSymbolCode());
		feeCalculatorReq.setMarketCode(request.getMarketCode());
		feeCalculatorReq.setQty(request.getQty());
		feeCalculatorReq.setPrice(request.getPrice());
		feeCalculatorReq.setOrderType(request.getOrderType());

		feeCalculatorReq.setClientID(getCurrentTradingClientID());
		// The side comes from the request's BS value.
		feeCalculatorReq.setSide(request.getBS());

		feeCalculatorReq.setTradingAccSeq(getCurrentTradingAccSeq());
		feeCalculatorReq.setProductID(getProductID());
	}

	@Override
	public void enqueueImpl(RequestCallback rc) {
		doAsynSend(new WFOrderFeeCalculatorRespCType(), feeCalculatorReq, rc);
	}

}
