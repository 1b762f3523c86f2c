/*
 * Sends a new quantity, price and stop price for an existing order and turns the server's reply
 * into a ModifyOrderResp. The constructor fills one ModifyOrderReqCType from the OrderAmendReq. It
 * adds values held by the base class (trading client ID, account sequence, language, channel,
 * session ID and, when enabled, operator ID) and the configured mobile number. executeImpl and
 * enqueueImpl send that request synchronously or with a callback. extract copies the reply's
 * amounts, IDs and reasons, and adds the side and order type kept from the request.
 */
package ttl.android.winvest.api.wvs.order;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.order.ModifyOrderReqCType;
import ttl.android.winvest.api.wvs.model.resp.order.ModifyOrderRespCType;
import ttl.android.winvest.api.wvs.model.resp.order.ReasonsCType;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.req.order.OrderAmendReq;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.ReasonInfoResp;

public class HksMobileModifyOrderServlet extends WSService<ModifyOrderRespCType, ModifyOrderReqCType> {

	/**
	 * Taken from the amend request and only echoed into the response by extract.
	 */
	private Side side;
	private ModifyOrderReqCType modifyOrderReq;
	private OrderType orderType;

	@Override
	public ModifyOrderResp executeImpl() {
		ModifyOrderRespCType resp = new ModifyOrderRespCType();
		return (ModifyOrderResp) super.doSynSend(resp, modifyOrderReq);
	}

	@Override
	public UIModelBase extract(ModifyOrderRespCType resp) {
		// Side and order type are set before the try, so they are still present when reading the
		// reply fails.
		OrderConfirmResp modifyOrderResp = new ModifyOrderResp();
		modifyOrderResp.setSide(side);
		modifyOrderResp.setOrderType(orderType);
		try {
			modifyOrderResp.setIsSuccess(resp.getIsSuccess());
			modifyOrderResp.setOrderGroupID(resp.getOrderGroupID());
			modifyOrderResp.setOrderID(resp.getOrderID());
			modifyOrderResp.setHoldAmount(resp.getHoldAmount());			
			modifyOrderResp.setFeeAmt(resp.getFeeAmt());
			modifyOrderResp.setNetAmt(resp.getNetAmt());
			modifyOrderResp.setLastModifyTime(resp.getModifyTime());

			// Set to an empty list when the server sends no reasons.
			List<ReasonInfoResp> reasonList = new ArrayList<ReasonInfoResp>();
			if (resp.getReasonsList() != null) {
				ReasonInfoResp itemResp;
				// Each reason's action, text and message ID become one ReasonInfoResp, in server
				// order.
				for (ReasonsCType item : resp.getReasonsList()) {
					itemResp = new ReasonInfoResp();
					itemResp.setReasonAction(item.getAction());
					itemResp.setReasonMessageContent(item.getReason());
					itemResp.setMessageID(item.getMessageID());
					reasonList.add(itemResp);
				}
			}
			modifyOrderResp.setReasons(reasonList);
		} catch (Exception e) {
			// Exceptions are printed and swallowed. Fields copied before the failure stay set, and
			// reasons may be left unset.
			e.printStackTrace();
		}
		return modifyOrderResp;
	}

	public HksMobileModifyOrderServlet(OrderAmendReq req) {
		super(req);
		mvAction = "modifyOrder";
		mvParameter = "modifyOrder";
		mvRespHeader = "ModifyOrderReq_CType";
		side = req.getSide();
		modifyOrderReq = new ModifyOrderReqCType();
		modifyOrderReq.setMarketID(req.getMarketCode());
		// Client ID and account sequence always come from the current trading session, never from
		// the request.
		modifyOrderReq.setClientID(getCurrentTradingClientID());
		modifyOrderReq.setOrderID(req.getOrderID());
		modifyOrderReq.setOrderGroupID(req.getOrderGroupID());
		modifyOrderReq.setNewQuantity(req.getNewQty());
		modifyOrderReq.setNewPrice(req.getNewPrice());
		modifyOrderReq.setNewStopPrice(req.getNewStopPrice());
		modifyOrderReq.setLanguage(getLanguage());
		modifyOrderReq.setChannelID(mvChannelID);
		modifyOrderReq.setTradingAccSeq(getCurrentTradingAccSeq());
		modifyOrderReq.setSessionID(mvSessionID);
		modifyOrderReq.setResubmit(req.getResubmit());
		modifyOrderReq.setMobileNo(WinvestConfig.getInstance().getMobileNo());
		orderType = req.getOrderType();
		if (req.getOrderType() != OrderType.STOP_ORDER) {
			req.getOrderType();
		}

		// The operator ID is sent only when the base class has the flag on.
		if (mvOperatorIDEnable) {
			modifyOrderReq.setOperatorID(mvOperatorID);
		}

	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		ModifyOrderRespCType resp = new ModifyOrderRespCType();
		super.doAsynSend(resp, modifyOrderReq, callback);
	}

}
