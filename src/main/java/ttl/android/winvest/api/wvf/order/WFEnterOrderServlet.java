/*
 * Translates an OrderInputReq into an enterOrder request and the reply into an EnterOrderResp. The
 * constructor does all the building: order info with symbol, market, side and type, then account
 * data from the base class, price, quantity and flags. It also adds optional stop and validity
 * details and a fixed set of confirmation flags. executeImpl sends the prepared request
 * synchronously and enqueueImpl asynchronously, both reusing the same object built once per
 * servlet instance. extract copies ids, input time, success and the NTC flags into the UI model.
 */
package ttl.android.winvest.api.wvf.order;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.order.WFEnterOrderReqCType;
import ttl.android.winvest.api.wvf.model.req.order.WFOrderInfoCType;
import ttl.android.winvest.api.wvf.model.resp.order.WFEnterOrderRespCType;
import ttl.android.winvest.model.enums.ValidityType;
import ttl.android.winvest.model.req.order.OrderInputReq;
import ttl.android.winvest.model.ui.order.EnterOrderResp;

public class WFEnterOrderServlet extends WFService<WFEnterOrderRespCType,WFEnterOrderReqCType> {

	private WFEnterOrderReqCType enterOrderRequest;
	
	@Override
	public EnterOrderResp executeImpl() {
		return (EnterOrderResp) doSynSend(new WFEnterOrderRespCType(),enterOrderRequest);
	}

	@Override
	public UIModelBase extract(WFEnterOrderRespCType responseImpl) {
		// translate to UI Model
		EnterOrderResp enterOrderResp = new EnterOrderResp();
		// Any exception from a getter ends the copying early; the stack trace is printed and the
		// model is returned with the fields not yet set left at their defaults.
		try {
			enterOrderResp.setOrderID(responseImpl.getOrderId());
			enterOrderResp.setOrderGroupID(responseImpl.getOrderGroupId());
			// Fallback when the response carries no group id: with order id 123 and a null or
			// empty group id, the group id set above is replaced by 123.
			if(Utils.isNullOrEmpty(responseImpl.getOrderGroupId())){
				// orderGroupId not return case set to orderId 
				enterOrderResp.setOrderGroupID(responseImpl.getOrderId());
			}
			enterOrderResp.setInputTime(responseImpl.getInputTime());
			
			// status
			enterOrderResp.setIsSuccess(responseImpl.getSuccess());
			
			// The eleven NTC flags are copied one for one from the response; none of them changes
			// the success value set above.
			enterOrderResp.setNTCETradingLimit(responseImpl.isNTCETradingLimit());
			enterOrderResp.setNTCEDerivation(responseImpl.isNTCEDerivation());
			enterOrderResp.setNTCLowerDerivation(responseImpl.isNTCLowerDerivation());
			enterOrderResp.setNTCEDerivationForStopPrice(responseImpl.isNTCEDerivationForStopPrice());
			enterOrderResp.setNTCLowerDerivationForStopPrice(responseImpl.isNTCLowerDerivationForStopPrice());
			enterOrderResp.setNTCMaxVolumn(responseImpl.isNTCMaxVolumn());
			enterOrderResp.setNTCMarginCall(responseImpl.isNTCMarginCall());
			enterOrderResp.setNTCEPositionWarningLevel1(responseImpl.isNTCEPositionWarningLevel1());
			enterOrderResp.setNTCEPositionWarningLevel2(responseImpl.isNTCEPositionWarningLevel2());
			enterOrderResp.setNTCEOpenInterestWarningLevel1(responseImpl.isNTCEOpenInterestWarningLevel1());
			enterOrderResp.setNTCEOpenInterestWarningLevel2(responseImpl.isNTCEOpenInterestWarningLevel2());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return enterOrderResp;
	}

	public WFEnterOrderServlet(OrderInputReq req){
		super(req);
		mvAction 	 = "enterOrder";
		mvParameter  = "enterOrder";
		
		//Fill OrderInfo
		WFOrderInfoCType orderInfo = new WFOrderInfoCType();
		orderInfo.setSeriesId(req.getSymbol());
		orderInfo.setMarketId(req.getMarketID().getCode());
		
		// set to " " when B/S not specified 
		orderInfo.setBS(req.getSide() != null ? req.getSide().getSideChar() : " ");
		// Order type falls back to a single space too; unlike the cancel, modify and activation
		// builders, no order id or group id is set on orderInfo.
		orderInfo.setOrderType(req.getOrderType() != null ? req.getOrderType().identifier() : " ");

		enterOrderRequest = new WFEnterOrderReqCType();
		enterOrderRequest.setOrderInfo(orderInfo);
		enterOrderRequest.setClientID(getCurrentTradingClientID());
		enterOrderRequest.setTradingAccSeq(getCurrentTradingAccSeq());
		enterOrderRequest.setProductID(getProductID());

		enterOrderRequest.setChannelID(mvChannelID);
		enterOrderRequest.setUserID(mvOperatorID);
		enterOrderRequest.setPrice(req.getPrice());
		// Position, stop type, order type and validity all use a single space when null, whereas
		// the cancel builder uses an empty string.
		enterOrderRequest.setPosition(req.getPosition() != null ? req.getPosition().getCode() : " ");
		
		enterOrderRequest.setQty(req.getQuantity());
		enterOrderRequest.setInactive(req.isInactive());
		enterOrderRequest.setToler(req.getToler());
		enterOrderRequest.setAuctionOrder(req.isAuctionOrder());
		enterOrderRequest.setTPlus1(req.isTPlus1());

		enterOrderRequest.setStopOrder(req.isStopOrder());
		// Stop price, type, tolerance, time and the step values are sent only for stop orders;
		// otherwise they keep the request type's defaults.
		if(req.isStopOrder()){
			enterOrderRequest.setStopPrice(req.getStopPrice());
			enterOrderRequest.setStopType(req.getStopType() != null ? req.getStopType().getCode() : " ");
			enterOrderRequest.setStopToler(req.getStopToler());
			enterOrderRequest.setStopTime(req.getStopTime());
			enterOrderRequest.setStopStep(req.getStopStep());
			enterOrderRequest.setProfitStep(req.getProfitStep());
			enterOrderRequest.setLossStep(req.getLossStep());
		}
		// Order type is sent twice, on orderInfo and on the request itself, with the same space
		// fallback.
		enterOrderRequest.setOrderType(req.getOrderType() != null ? req.getOrderType().identifier() : " ");
		
		//set to " " when req.getValidity() is null
		enterOrderRequest.setValidity(req.getValidity() != null ? req.getValidity().getFutCode() : " ");
		// Validity date and time are copied only for ValidityType.DATE; any other validity,
		// including null, leaves them unset.
		if(req.getValidity() == ValidityType.DATE){
			enterOrderRequest.setValiditydate(req.getValiditydate());
			enterOrderRequest.setValiditytime(req.getValiditytime());
		}
		
		// All eighteen confirmation flags and the bypass flag are sent as false, and nothing in
		// OrderInputReq can change them.
		enterOrderRequest.setConfirmExceedTradingLimit(false);
		enterOrderRequest.setConfirmExceedDerivation(false);
		enterOrderRequest.setConfirmExceedDerivationForStopPrice(false);
		enterOrderRequest.setConfirmLowerDerivation(false);
		enterOrderRequest.setConfirmLowerDerivationForStopPrice(false);
		enterOrderRequest.setConfirmMaxVolume(false);
		enterOrderRequest.setConfirmMarginCall(false);
		enterOrderRequest.setConfirmExceedPerOrderLimit(false);
		enterOrderRequest.setConfirmExceedPositionLimit(false);
		enterOrderRequest.setConfirmExceedMaxShortCallAmount(false);
		enterOrderRequest.setConfirmStatusNeedApproval(false);
		enterOrderRequest.setConfirmExceedOrderQty(false);
		enterOrderRequest.setConfirmInsufficientFund(false);
		enterOrderRequest.setConfirmMarginCallClient(false);
		enterOrderRequest.setConfirmExceedPositionWarningLevel1(false);
		enterOrderRequest.setConfirmExceedPositionWarningLevel2(false);
		enterOrderRequest.setConfirmExceedOpenInterestWarningLevel1(false);
		enterOrderRequest.setConfirmExceedOpenInterestWarningLevel2(false);
		enterOrderRequest.setCheckLimitByPassWarning(false);

	}
	
	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new WFEnterOrderRespCType(),enterOrderRequest,callback);
		
	}

}
