/*
 * Saves one notification setting as a key/value pair through a JSON POST to v1/app/settings, with
 * the session check enabled. The constructor builds the wire request from the UI request's key and
 * value. Both send paths hand that same object on. extract returns an empty response, so callers
 * get nothing from the reply body.
 */
package ttl.android.winvest.api.cms.admin;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.NotificationSettingReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.NotificationSettingRespCType;
import ttl.android.winvest.model.req.cms.admin.NotificationSettingReq;
import ttl.android.winvest.model.ui.cms.admin.NotificationSettingResp;

public class NotificationSettingServlet extends CmsService<NotificationSettingRespCType, NotificationSettingReqCType>
{
	/**
	 * Starts as null but is assigned in the constructor, so it is set before either send method
	 * can run.
	 */
	private NotificationSettingReqCType notificationSettingReq = null;

	public NotificationSettingServlet(NotificationSettingReq req) 
	{
		super(req);
		
		mvCheckSession = true;		
		mvRespHeader = "NotificationSettingRespCType";
		ContentType = HttpFormat.Json;
		ReqMode = HttpReqMode.Post;
		
		mvAction = "settings";
		notificationSettingReq = new NotificationSettingReqCType();
		// Key and value are copied as given, one pair per request.
		notificationSettingReq.setKey(req.getKey());
		notificationSettingReq.setValue(req.getValue());
		// Resolves to "v1/app/settings".
		mvParameter = "v1/app/" +  mvAction;	
	}

	@Override
	public NotificationSettingResp executeImpl() 
	{
		return (NotificationSettingResp)doSynSend(new NotificationSettingRespCType(), notificationSettingReq);
	}

	@Override
	public void enqueueImpl(RequestCallback callback) 
	{
		doAsynSend(new NotificationSettingRespCType(),notificationSettingReq, callback);		
	}

	@Override
	public UIModelBase extract(NotificationSettingRespCType temp) 
	{		
		return new NotificationSettingResp();
	}

}
