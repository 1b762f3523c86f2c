/*
 * Signs the user out with a form-encoded POST to v1/user/logout. The constructor fills the wire
 * request with the language, device id and version taken from inherited fields, and both send
 * methods pass that request on. extract ignores the reply's content and reports success.
 */
package ttl.android.winvest.api.cms.admin;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.LogoutCmsReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.LogoutCmsRespCType;
import ttl.android.winvest.model.req.admin.LogoutReq;
import ttl.android.winvest.model.ui.admin.LogoutResp;

public class LogoutCmsService  extends CmsService<LogoutCmsRespCType, LogoutCmsReqCType> 
{
	/**
	 * Holds only language, device id and version; nothing from the LogoutReq is copied into it.
	 */
	private LogoutCmsReqCType logoutReq = new LogoutCmsReqCType();

	public LogoutCmsService(LogoutReq req) 
	{
		super(req);
		mvCheckSession = false;
		mvRespHeader = "LoginCmsRespCType";
		ContentType = HttpFormat.Form;
		ReqMode = HttpReqMode.Post;
		mvAction = "logout";		
		
		logoutReq.setLanguage(mvLang);
		logoutReq.setDeviceID(mvDevicesID);
		logoutReq.setVersion(mvVersionCode);
		
		mvParameter = "v1/user/" + mvAction;
	}

	@Override
	public LogoutResp executeImpl() 
	{
		return (LogoutResp) doSynSend(new LogoutCmsRespCType(), logoutReq);
	}

	@Override
	public void enqueueImpl(RequestCallback callback) 
	{
		doAsynSend(new LogoutCmsRespCType(), logoutReq, callback);
	}

	@Override
	public UIModelBase extract(LogoutCmsRespCType temp) 
	{
		LogoutResp resp = new LogoutResp();
		
		// Any reply that reaches extract is marked "Y". The reply object itself is not read.
		resp.setIsSuccess("Y");		
		return resp;
	}

}
