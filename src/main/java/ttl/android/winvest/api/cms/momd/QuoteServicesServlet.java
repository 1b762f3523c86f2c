/*
 * Fetches the current user's quote service packages with a session-checked GET and turns each
 * returned item into a QuoteServiceInfoResp. The constructor builds the full path from the user ID
 * in LoginCMSManager and the requested status, so the query uses whichever user is logged in at
 * construction time. executeImpl and enqueueImpl send the same empty base request, synchronously
 * or asynchronously, each with a fresh response object.
 */
package ttl.android.winvest.api.cms.momd;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;
import ttl.android.winvest.api.cms.model.req.momd.QuoteServicesReq;
import ttl.android.winvest.api.cms.model.resp.momd.QuoteServicesRespCType;
import ttl.android.winvest.model.ui.cms.config.ClientConfigResp;
import ttl.android.winvest.model.ui.cms.momd.QuoteServiceInfoResp;
import ttl.android.winvest.model.ui.cms.momd.QuoteServicesListResp;
import ttl.android.winvest.runtime.LoginCMSManager;

public class QuoteServicesServlet extends CmsService<QuoteServicesRespCType, CmsBaseRequsetCType> 
{	
	private CmsBaseRequsetCType request = new CmsBaseRequsetCType();

	@Override
	public ClientConfigResp executeImpl()
	{
		return (ClientConfigResp)this.doSynSend(new QuoteServicesRespCType(), this.request);
	}

	@Override
	public UIModelBase extract(QuoteServicesRespCType respCType)
	{
		QuoteServicesListResp resp = new QuoteServicesListResp();
		// On a non-success status the list is never set, so callers get a model with no list at
		// all rather than an empty one.
		if(respCType.getResponseStatus() == ResponseStatus.Success)
		{
			List<QuoteServiceInfoResp> infos = new ArrayList<QuoteServiceInfoResp>();
			List<QuoteServicesRespCType.QuoteServiceItemCType> items =  respCType.getResults();
			for(QuoteServicesRespCType.QuoteServiceItemCType item : items)
			{
				QuoteServiceInfoResp info = new QuoteServiceInfoResp();
				info.setOrderno(item.getOrderno());
				info.setTitle(item.getTitle());
				info.setPackageName(item.getPackageName());
				info.setServiceProvider(item.getServiceProvider());
				info.setServiceType(item.getServiceType());
				info.setStatus(item.getStatus());
				info.setStartAt(item.getStartAt());
				info.setEndAt(item.getEndAt());
				infos.add(info);
			}
			resp.setQuoteServiceInfos(infos);
		}
		return resp;
	}

	public QuoteServicesServlet(QuoteServicesReq req)
	{
		super(req);
		ReqMode = HttpReqMode.Get;
		mvCheckSession = true;
		mvRespHeader = "CmsBaseRequsetCType";
		mvAction = "packages";
		// For user ID u1 and status A the path is momd/quoteservices/u1/packages?status=A, with
		// the status inserted exactly as given and not encoded.
		mvParameter = "momd/quoteservices/" + LoginCMSManager.getInstance().getUserID() + "/packages?status=" + req.getStatus();
	}

	@Override
	public void enqueueImpl(RequestCallback callback)
	{
		this.doAsynSend(new QuoteServicesRespCType(), this.request, callback);
	}

}
