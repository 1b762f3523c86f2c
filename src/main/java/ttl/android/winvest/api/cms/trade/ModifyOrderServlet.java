/*
 * Sends an amendment of an existing order group, with a new price and a new quantity, as a
 * form-encoded POST and maps the reply to a ModifyOrderResp. The constructor puts the client ID
 * into the route and fills the body. The send methods reuse that body, and extract copies IDs,
 * hold amount and reasons only when the server reports success.
 */
package ttl.android.winvest.api.cms.trade;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.trade.ModifyOrderReqCType;
import ttl.android.winvest.api.cms.model.resp.trade.ModifyOrderRespCType;
import ttl.android.winvest.api.cms.model.resp.trade.ReasonsCType;
import ttl.android.winvest.model.req.order.OrderAmendReq;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.model.ui.order.ReasonInfoResp;

public class ModifyOrderServlet extends CmsService<ModifyOrderRespCType, ModifyOrderReqCType> {

	/**
	 * Body filled in the constructor and sent unchanged by both send paths.
	 */
	private ModifyOrderReqCType request = new ModifyOrderReqCType();

	public ModifyOrderServlet(OrderAmendReq req) {
		super(req);

		ReqMode = HttpReqMode.Post;
		ContentType = HttpFormat.Form;
		mvRespHeader = "ModifyOrderRespCType";
		mvAction = "modifyOrder";
		// For client "C1" the route becomes "router/order/C1/modify".
		mvParameter = "router/order/" + req.getClientID() + "/modify";

		request.setOrderGroupID(req.getOrderGroupID());
		request.setNewPrice(req.getNewPrice());
		request.setNewQuantity(req.getNewQty());
	}

	@Override
	public UIModelBase extract(ModifyOrderRespCType item) {
		ModifyOrderResp resp = new ModifyOrderResp();
		resp.setIsSuccess(item.getOrderIsSuccess());
		resp.setReturnCode(resp.getIsSuccess() ? ResponseStatus.Success.getResponseStatusValue()
				: ResponseStatus.Error.getResponseStatusValue());
		if (resp.getIsSuccess()) {
			try {
				resp.setOrderGroupID(item.getOrderGroupID());
				resp.setOrderID(item.getOrderID());

				// The hold amount is passed through as the reply gives it, with no parsing step.
				resp.setHoldAmount(item.getHoldAmount());

				// A null reasons list turns into an empty list. Each entry keeps the action, text
				// and message ID.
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
				// An exception midway keeps the fields already copied and the success return code.
				ex.printStackTrace();
			}
		}

		return resp;
	}

	@Override
	public ModifyOrderResp executeImpl() {
		return (ModifyOrderResp) doSynSend(new ModifyOrderRespCType(), this.request);
	}

	@Override
	public void enqueueImpl(RequestCallback respCallback) {
		doAsynSend(new ModifyOrderRespCType(), this.request, respCallback);
		
	}

}
