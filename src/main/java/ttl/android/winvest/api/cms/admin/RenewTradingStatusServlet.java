/*
 * Sends a renew request for one customer as a form POST to v1/customer/{userID}/renew, without the
 * session check. The wire request is created empty and never filled, so the user id travels only
 * in the path. Both send methods pass that empty request on. extract returns a new response model
 * with no fields taken from the reply.
 */
package ttl.android.winvest.api.cms.admin;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.RenewTradingStatusReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.RenewTradingStatusRespCType;
import ttl.android.winvest.model.req.cms.admin.RenewTradingStatusCmsReq;
import ttl.android.winvest.model.ui.cms.admin.RenewTradingStatusCmsResp;

public class RenewTradingStatusServlet extends CmsService<RenewTradingStatusRespCType, RenewTradingStatusReqCType> 
{
	/**
	 * Nothing from the UI request is copied into this object.
	 */
	private RenewTradingStatusReqCType renewTradingStatusReq = new RenewTradingStatusReqCType();
	
	public RenewTradingStatusServlet(RenewTradingStatusCmsReq req) 
	{
		super(req);
		ReqMode = HttpReqMode.Post;
		ContentType = HttpFormat.Form;
		mvCheckSession = false;
		mvRespHeader = "RenewTradingStatusRespCType";
		
    	mvAction = "renew";
    	
    	// For example, user id "42" gives "v1/customer/42/renew".
    	mvParameter = "v1/customer/" + req.getUserID() + "/" + mvAction;
	}

	@Override
	public RenewTradingStatusCmsResp executeImpl() 
	{
		return  (RenewTradingStatusCmsResp) doSynSend(new RenewTradingStatusRespCType(), renewTradingStatusReq);
	}

	@Override
	public void enqueueImpl(RequestCallback callback) 
	{
		doAsynSend(new RenewTradingStatusRespCType(), renewTradingStatusReq, callback);
	}

	@Override
	public UIModelBase extract(RenewTradingStatusRespCType temp) 
	{
		// The model is returned as constructed; the status values read below do not reach it.
		RenewTradingStatusCmsResp model = new RenewTradingStatusCmsResp();
		temp.getResponseStatus();
		ResponseStatus status = ResponseStatus.Warning;
		
		return model;
	}

}
