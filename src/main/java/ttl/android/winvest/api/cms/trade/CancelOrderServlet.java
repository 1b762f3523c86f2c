/*
 * Builds a form-encoded POST that cancels one order group for a client and turns the server's
 * reply into a CancelOrderResp. The constructor fixes the route and puts the order group ID into
 * the request body. executeImpl and enqueueImpl send that same body, blocking or with a callback,
 * and extract maps the reply.
 */
package ttl.android.winvest.api.cms.trade;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.trade.CancelOrderReqCType;
import ttl.android.winvest.api.cms.model.resp.trade.CancelOrderRespCType;
import ttl.android.winvest.model.req.order.OrderCancelReq;
import ttl.android.winvest.model.ui.order.CancelOrderResp;

public class CancelOrderServlet extends CmsService<CancelOrderRespCType, CancelOrderReqCType> {

	/**
	 * Request body filled once by the constructor and reused by each send.
	 */
	private CancelOrderReqCType request = new CancelOrderReqCType();

	public CancelOrderServlet(OrderCancelReq req) {
		super(req);

		ReqMode = HttpReqMode.Post;
		ContentType = HttpFormat.Form;
		mvRespHeader = "CancelOrderRespCType";
		mvAction = "cancelOrder";
		// The client ID becomes part of the path, so client "C1" gives "router/order/C1/cancel".
		mvParameter = "router/order/" + req.getClientID() + "/cancel";

		request.setOrderGroupID(req.getOrderGroupID());
		request.setPassword("");
	}

	@Override
	public UIModelBase extract(CancelOrderRespCType item) {
		CancelOrderResp resp = new CancelOrderResp();
		resp.setIsSuccess(item.getOrderIsSuccess());
		// The return code follows only the success flag: true maps to the Success value, false to
		// Error.
		resp.setReturnCode(resp.getIsSuccess() ? ResponseStatus.Success.getResponseStatusValue()
				: ResponseStatus.Error.getResponseStatusValue());
		if (resp.getIsSuccess()) {
			// The hold amount is parsed only for a successful cancel; a failed one leaves it
			// unset.
			resp.setHoldAmount(Utils.parseBigDecimal(item.getHoldAmount()));
		}

		return resp;
	}

	@Override
	public CancelOrderResp executeImpl() {
		return (CancelOrderResp) doSynSend(new CancelOrderRespCType(), this.request);
	}

	@Override
	public void enqueueImpl(RequestCallback respCallback) {
		 doAsynSend(new CancelOrderRespCType(), this.request, respCallback);
	}

}
