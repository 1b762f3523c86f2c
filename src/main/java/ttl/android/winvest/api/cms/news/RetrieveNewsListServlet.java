/*
 * Fetches a list of news with a GET that needs no session and converts each returned entry into a
 * NewsListInfoResp. The constructor copies the news type and body-summary setting from the
 * caller's request. It adds client values inherited from CmsService: consumer ID and secret,
 * language, device ID and version code. It then renders all of them into the query string.
 * executeImpl and enqueueImpl send synchronously or asynchronously, each with a fresh response
 * object.
 */
package ttl.android.winvest.api.cms.news;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.news.RetrieveNewsListReqCType;
import ttl.android.winvest.api.cms.model.resp.news.RetrieveNewsListCType;
import ttl.android.winvest.api.cms.model.resp.news.RetrieveNewsListRespCType;
import ttl.android.winvest.model.req.cms.news.RetrieveNewsListReq;
import ttl.android.winvest.model.ui.cms.news.NewsListInfoResp;
import ttl.android.winvest.model.ui.cms.news.RetrieveNewsListResp;

public class RetrieveNewsListServlet extends CmsService<RetrieveNewsListRespCType, RetrieveNewsListReqCType> 
{	
	private RetrieveNewsListReqCType request = new RetrieveNewsListReqCType();

	@Override
	public RetrieveNewsListResp executeImpl()
	{
		return (RetrieveNewsListResp)this.doSynSend(new RetrieveNewsListRespCType(), this.request);
	}

	@Override
	public UIModelBase extract(RetrieveNewsListRespCType respCType)
	{
		RetrieveNewsListResp resp = new RetrieveNewsListResp();
		if(respCType.getResponseStatus() == ResponseStatus.Success)
		{
			List<RetrieveNewsListCType> newsInfos = respCType.getRetrieveNewsList();
			// A null or empty list, like a non-success status, leaves newsListInfos unset instead
			// of setting an empty list.
			if(newsInfos != null && newsInfos.size() > 0)
			{
				List<NewsListInfoResp> infos = new ArrayList<NewsListInfoResp>();
				for(RetrieveNewsListCType info : newsInfos)
				{
					NewsListInfoResp tmpInfo = new NewsListInfoResp();
					tmpInfo.setId(info.getNewsID());
					tmpInfo.setType(info.getNewsType());
					tmpInfo.setTitle(info.getNewsTitle());
					tmpInfo.setBody(info.getNewsBody());
					tmpInfo.setMode(info.getMode());
					tmpInfo.setLink(info.getLink());
					tmpInfo.setUpdated(info.getNewsUpdated());	
					infos.add(tmpInfo);
				}
				resp.setNewsListInfos(infos);
			}
		}
		return resp;
	}
	
	public RetrieveNewsListServlet(RetrieveNewsListReq req) 
	{
		super(req);
		ReqMode = HttpReqMode.Get;
		mvCheckSession = false;
		mvRespHeader = "RetrieveNewsListRespCType";
		mvAction = "news";
		request.setNewsType(req.getNewsType());
		request.setBodySummary(req.getBodySummary());
		request.setConsumerID(ConsumerID);
		request.setLanguage(mvLang);
		request.setDeviceID(mvDevicesID);
		request.setConsumerSecret(ConsumerSecret);
		request.setVersion(mvVersionCode);
		// The query string is rendered only after every setter above has run, so any field set
		// after this line would not reach the URL.
		mvParameter = "v1/" + mvAction + "?" + request.toUrlString();
	}

	@Override
	public void enqueueImpl(RequestCallback callback)
	{
		this.doAsynSend(new RetrieveNewsListRespCType(), this.request, callback);
	}
}
