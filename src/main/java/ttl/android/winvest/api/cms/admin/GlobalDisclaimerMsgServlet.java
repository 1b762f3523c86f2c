/*
 * Fetches a disclaimer message with an HTML GET from a URL path given by the caller, and returns
 * its text in a UI response. The constructor sets the request settings and copies that path into
 * the wire request. Both send methods point SERVICE_LOCATION at the path before sending. extract
 * copies the returned result string into the message content.
 */
package ttl.android.winvest.api.cms.admin;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.GlobalDisclaimerMsgReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.GlobalDisclaimerMsgRespCType;
import ttl.android.winvest.model.req.cms.admin.GlobalDisclaimerMsgReq;
import ttl.android.winvest.model.ui.cms.admin.GlobalDisclaimerMsgResp;

public class GlobalDisclaimerMsgServlet extends CmsService<GlobalDisclaimerMsgRespCType, GlobalDisclaimerMsgReqCType> 
{

	/**
	 * Wire request built once for each servlet. Only its URL path is set, and both send methods
	 * read that path back.
	 */
	private GlobalDisclaimerMsgReqCType globalDisclaimerReq = new GlobalDisclaimerMsgReqCType();
	
	public GlobalDisclaimerMsgServlet(GlobalDisclaimerMsgReq req) 
	{
		super(req);

		ReqMode = HttpReqMode.Get;
		ContentFormat = HttpFormat.Html;
		mvCheckSession = false;
		mvRespHeader = "GlobalDisclaimerMsgRespCType";
		mvAction = "globalDisclaimer";
		globalDisclaimerReq.setUrlPath(req.getUrlPath());
	}

	@Override
	public GlobalDisclaimerMsgResp executeImpl() 
	{
		// SERVICE_LOCATION is assigned on every send, so the location used is whatever path this
		// instance holds at that moment.
		SERVICE_LOCATION = globalDisclaimerReq.getUrlPath();		
		return (GlobalDisclaimerMsgResp) doSynSend(new GlobalDisclaimerMsgRespCType(), globalDisclaimerReq);
	}

	@Override
	public void enqueueImpl(RequestCallback callback) 
	{
		SERVICE_LOCATION = globalDisclaimerReq.getUrlPath();
		doAsynSend(new GlobalDisclaimerMsgRespCType(), globalDisclaimerReq, callback);
	}

	@Override
	public UIModelBase extract(GlobalDisclaimerMsgRespCType temp) 
	{
		GlobalDisclaimerMsgResp resp = new GlobalDisclaimerMsgResp();
		// The raw result string becomes the message content unchanged; nothing here parses the
		// HTML.
		resp.setMessageContent(temp.getResult());		
		return resp;
	}

}
