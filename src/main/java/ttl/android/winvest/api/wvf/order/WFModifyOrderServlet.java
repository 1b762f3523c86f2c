/*
 * Translates an OrderAmendReq into a modifyOrder request and the reply into a ModifyOrderResp. The
 * constructor identifies the existing order by id and group id in order info and adds account data
 * from the base class. It also sets the amended price and quantity, flags, optional stop and
 * validity data, and forces every confirmation flag off. executeImpl and enqueueImpl send that one
 * prepared request, synchronously or with a callback, and extract copies ids, success and the NTC
 * flags back.
 */
package ttl.android.winvest.api.wvf.order;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.order.WFModifyOrderReqCType;
import ttl.android.winvest.api.wvf.model.req.order.WFOrderInfoCType;
import ttl.android.winvest.api.wvf.model.resp.order.WFModifyOrderRespCType;
import ttl.android.winvest.model.enums.ValidityType;
import ttl.android.winvest.model.req.order.OrderAmendReq;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;

public class WFModifyOrderServlet extends WFService<WFModifyOrderRespCType, WFModifyOrderReqCType> {

	private WFModifyOrderReqCType modifyOrderRequest = new WFModifyOrderReqCType();

	@Override
	public ModifyOrderResp executeImpl() {
		// send request
		return (ModifyOrderResp) doSynSend(new WFModifyOrderRespCType(), modifyOrderRequest);
	}

	@Override
	public UIModelBase extract(WFModifyOrderRespCType responseImpl) {
		// translate to UI Model
		OrderConfirmResp confirmResp = new ModifyOrderResp();
		// A throwing getter stops the copy; the trace is printed and the partly filled model is
		// still returned.
		try {
			confirmResp.setOrderID(responseImpl.getOrderId());
			confirmResp.setOrderGroupID(responseImpl.getOrderGroupId());

			// status
			confirmResp.setIsSuccess(responseImpl.getSuccess());

			confirmResp.setNTCETradingLimit(responseImpl.isNTCETradingLimit());
			confirmResp.setNTCEDerivation(responseImpl.isNTCEDerivation());
			confirmResp.setNTCLowerDerivation(responseImpl.isNTCLowerDerivation());
			confirmResp.setNTCEDerivationForStopPrice(responseImpl.isNTCEDerivationForStopPrice());
			confirmResp.setNTCLowerDerivationForStopPrice(responseImpl.isNTCLowerDerivationForStopPrice());
			confirmResp.setNTCMaxVolumn(responseImpl.isNTCMaxVolumn());
			confirmResp.setNTCMarginCall(responseImpl.isNTCMarginCall());
			confirmResp.setNTCEPositionWarningLevel1(responseImpl.isNTCEPositionWarningLevel1());
			confirmResp.setNTCEPositionWarningLevel2(responseImpl.isNTCEPositionWarningLevel2());
			confirmResp.setNTCEOpenInterestWarningLevel1(responseImpl.isNTCEOpenInterestWarningLevel1());
			confirmResp.setNTCEOpenInterestWarningLevel2(responseImpl.isNTCEOpenInterestWarningLevel2());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return confirmResp;
	}

	/**
	 * Symbol and market id are read without null checks, and a null market id throws
	 * NullPointerException during construction.
	 */
	public WFModifyOrderServlet(OrderAmendReq req) {
		super(req);
		mvAction = "modifyOrder";
		mvParameter = "modifyOrder";

		// prepare OrderInfo
		WFOrderInfoCType currentOrderCType = new WFOrderInfoCType();
		currentOrderCType.setSeriesId(req.getSymbol());
		currentOrderCType.setMarketId(req.getMarketID().getCode());

		// set to " " when not specified
		currentOrderCType.setBS(req.getSide() != null ? req.getSide().getSideChar() : " ");
		// Side and order type fall back to a single space, but stop type and validity below fall
		// back to an empty string.
		currentOrderCType.setOrderType(req.getOrderType() != null ? req.getOrderType().identifier() : " ");
		currentOrderCType.setOrderId(req.getOrderID());
		currentOrderCType.setOrderGroupId(req.getOrderGroupID());

		modifyOrderRequest.setClientID(getCurrentTradingClientID());
		modifyOrderRequest.setTradingAccSeq(getCurrentTradingAccSeq());
		modifyOrderRequest.setProductID(getProductID());

		modifyOrderRequest.setOrderInfo(currentOrderCType);
		modifyOrderRequest.setChannelID(mvChannelID);
		modifyOrderRequest.setUserID(mvOperatorID);

		// Price and quantity are taken from the amended values, and minQty is sent here although
		// the enter-order builder never sets it.
		modifyOrderRequest.setPrice(req.getNewPrice());
		modifyOrderRequest.setQty(req.getNewQty());
		modifyOrderRequest.setInactive(req.isInactive());

		modifyOrderRequest.setAuctionOrder(req.isAuctionOrder());
		modifyOrderRequest.setTPlus1(req.isTPlus1());
		modifyOrderRequest.setAuctionOrder(req.isAuctionOrder());
		modifyOrderRequest.setMinQty(req.getMinQty());

		// Only stop price and stop type are sent for stop orders; the stop flag itself and the
		// tolerance, time and step values are not set by this builder.
		if (req.isStopOrder()) {
			modifyOrderRequest.setStopPrice(req.getStopPrice());
			// set to "" when req.getStopType == null
			modifyOrderRequest.setStopType(req.getStopType() != null ? req.getStopType().getCode() : "");
		}

		// set to "" when req.getValidity() is null
		modifyOrderRequest.setValidity(req.getValidity() != null ? req.getValidity().getFutCode() : "");
		// For ValidityType.DATE only the date is copied; unlike order entry, no validity time is
		// sent.
		if (req.getValidity() == ValidityType.DATE) {
			modifyOrderRequest.setValiditydate(req.getValiditydate());
		}

		// The same eighteen confirmation flags and bypass flag as in order entry are all forced to
		// false, with no way to set them from OrderAmendReq.
		modifyOrderRequest.setConfirmExceedTradingLimit(false);
		modifyOrderRequest.setConfirmExceedDerivation(false);
		modifyOrderRequest.setConfirmExceedDerivationForStopPrice(false);
		modifyOrderRequest.setConfirmLowerDerivation(false);
		modifyOrderRequest.setConfirmLowerDerivationForStopPrice(false);
		modifyOrderRequest.setConfirmMaxVolume(false);
		modifyOrderRequest.setConfirmMarginCall(false);
		modifyOrderRequest.setConfirmExceedPerOrderLimit(false);
		modifyOrderRequest.setConfirmExceedPositionLimit(false);
		modifyOrderRequest.setConfirmExceedMaxShortCallAmount(false);
		modifyOrderRequest.setConfirmStatusNeedApproval(false);
		modifyOrderRequest.setConfirmExceedOrderQty(false);
		modifyOrderRequest.setConfirmInsufficientFund(false);
		modifyOrderRequest.setConfirmMarginCallClient(false);
		modifyOrderRequest.setConfirmExceedPositionWarningLevel1(false);
		modifyOrderRequest.setConfirmExceedPositionWarningLevel2(false);
		modifyOrderRequest.setConfirmExceedOpenInterestWarningLevel1(false);
		modifyOrderRequest.setConfirmExceedOpenInterestWarningLevel2(false);
		modifyOrderRequest.setCheckLimitByPassWarning(false);

	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new WFModifyOrderRespCType(), modifyOrderRequest, callback);

	}

}
