/*
 * Reads a device's notification settings with a GET whose query string carries the request fields.
 * The constructor fills the wire request with the uuid, consumer id and secret, language, device
 * id and version. It then builds the path from the uuid and that query string, and both send
 * methods reuse the same request. extract copies the app-promotion flag into the UI model,
 * printing any exception and still returning the model.
 */
package ttl.android.winvest.api.cms.admin;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.NotificationSettingsStatusReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.NotificationSettingsStatusRespCType;
import ttl.android.winvest.model.req.cms.admin.NotificationSettingsStatusReq;
import ttl.android.winvest.model.ui.cms.admin.NotificationSettingsStatusResp;

public class NotificationSettingsStatusServlet extends
		CmsService<NotificationSettingsStatusRespCType, NotificationSettingsStatusReqCType>
{
	/**
	 * Filled once in the constructor; its fields feed the query string as well as the send calls.
	 */
	private NotificationSettingsStatusReqCType notificationSettingsStatusReq = new NotificationSettingsStatusReqCType();
	
	public NotificationSettingsStatusServlet(NotificationSettingsStatusReq req) 
	{
		super(req);
		
		ReqMode = HttpReqMode.Get;
		mvCheckSession = true;
		mvRespHeader = "NotificationSettingsStatusRespCType";
		mvAction = "settings";
		
		notificationSettingsStatusReq.setUuid(req.getUuid());
		notificationSettingsStatusReq.setConsumerID(ConsumerID);		
		notificationSettingsStatusReq.setLanguage(mvLang);		
		notificationSettingsStatusReq.setDeviceID(mvDevicesID);
		notificationSettingsStatusReq.setConsumerSecret(ConsumerSecret);
		notificationSettingsStatusReq.setVersion(mvVersionCode);
		
		// The query string is produced after all fields are set, so setting a field later would
		// not change the URL. For example, uuid "abc" gives "v1/app/abc/settings?" followed by the
		// encoded fields.
		mvParameter = "v1/app/" + req.getUuid() + "/" + mvAction +"?" + notificationSettingsStatusReq.toUrlString();	
	}

	@Override
	public NotificationSettingsStatusResp executeImpl() 
	{
		return (NotificationSettingsStatusResp) doSynSend(new NotificationSettingsStatusRespCType(), notificationSettingsStatusReq);
	}

	@Override
	public void enqueueImpl(RequestCallback callback) 
	{
		doAsynSend(new NotificationSettingsStatusRespCType(), notificationSettingsStatusReq, callback);	
	}

	@Override
	public UIModelBase extract(NotificationSettingsStatusRespCType temp) 
	{
		NotificationSettingsStatusResp model = new NotificationSettingsStatusResp();
		
		try 
		{
			// If this throws, the model comes back without the flag rather than the error reaching
			// the caller.
			model.setNtfAppPromote(temp.getNtfAppPromote());
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return model;				
	}

}
