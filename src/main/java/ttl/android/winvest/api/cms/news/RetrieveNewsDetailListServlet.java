/*
 * Fetches a single news item by ID with a GET that skips the session check, and copies its id,
 * type, title, body and update time into a NewsListInfoResp. The constructor puts the ID both in
 * the request and in the path. executeImpl and enqueueImpl send synchronously or asynchronously,
 * each with a fresh response object.
 */
package ttl.android.winvest.api.cms.news;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.news.RetrieveNewsDetailReqCType;
import ttl.android.winvest.api.cms.model.resp.news.RetrieveNewsDetailRespCType;
import ttl.android.winvest.model.req.cms.news.RetrieveNewsDetailReq;
import ttl.android.winvest.model.ui.cms.news.NewsListInfoResp;

public class RetrieveNewsDetailListServlet extends CmsService<RetrieveNewsDetailRespCType, RetrieveNewsDetailReqCType> 
{	
	private RetrieveNewsDetailReqCType request = new RetrieveNewsDetailReqCType();

	@Override
	public NewsListInfoResp executeImpl()
	{
		return (NewsListInfoResp)this.doSynSend(new RetrieveNewsDetailRespCType(), this.request);
	}

	@Override
	public UIModelBase extract(RetrieveNewsDetailRespCType respCType)
	{
		NewsListInfoResp resp = new NewsListInfoResp();
		// A non-success status returns a model with none of its fields set.
		if(respCType.getResponseStatus() == ResponseStatus.Success)
		{
			resp.setId(respCType.getNewsID());
			resp.setType(respCType.getNewsType());
			resp.setTitle(respCType.getNewsTitle());
			resp.setBody(respCType.getNewsBody());
			resp.setUpdated(respCType.getNewsUpdated());
		}
		return resp;
	}
	
	public RetrieveNewsDetailListServlet(RetrieveNewsDetailReq req)
	{
		super(req);
		ReqMode = HttpReqMode.Get;
		mvCheckSession = false;
		mvRespHeader = "RetrieveNewsDetailRespCType";
		mvAction = "news";
		request.setNewsID(req.getNewsID());
		// mvAction has to be assigned before this line because it forms part of the path; for
		// example, ID 42 gives v1/news/42.
		mvParameter = "v1/" + mvAction + "/" + req.getNewsID();
	}

	@Override
	public void enqueueImpl(RequestCallback callback)
	{
		this.doAsynSend(new RetrieveNewsDetailRespCType(), this.request, callback);
	}
}
