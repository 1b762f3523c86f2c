/*
 * Posts a search keyword as a form to "search/keyword/history", with the session check enabled.
 * The constructor copies the keyword into the wire request, and both send methods pass that
 * request on. extract returns an empty SearchCheckUploadCmsResp, so no data from the reply reaches
 * the caller.
 */
package ttl.android.winvest.api.cms.admin;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.SearchCheckUploadCmsReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.SearchCheckUploadCmsRespCType;
import ttl.android.winvest.model.req.cms.community.SearchCheckUploadCmsReq;
import ttl.android.winvest.model.ui.cms.admin.SearchCheckUploadCmsResp;

public class SearchCheckUploadCmsServlet extends
		CmsService<SearchCheckUploadCmsRespCType, SearchCheckUploadCmsReqCType>
{
	/**
	 * Carries only the keyword; it is filled once in the constructor.
	 */
	private SearchCheckUploadCmsReqCType searchCheckUploadReq = new SearchCheckUploadCmsReqCType();

	public SearchCheckUploadCmsServlet(SearchCheckUploadCmsReq req) 
	{
		super(req);
		ReqMode = HttpReqMode.Post;
		ContentType = HttpFormat.Form;
		mvCheckSession = true;		
		mvRespHeader = "SearchCheckUploadCmsRespCType";
		
		mvAction = "history";		
		// Resolves to "search/keyword/history"; mvAction supplies the last segment.
		mvParameter = "search" +  "/keyword/" +  mvAction;	
		searchCheckUploadReq.setKeyword(req.getKeyWord());
	}

	@Override
	public SearchCheckUploadCmsResp executeImpl() 
	{
		return (SearchCheckUploadCmsResp) doSynSend(new SearchCheckUploadCmsRespCType(), searchCheckUploadReq);
	}

	@Override
	public void enqueueImpl(RequestCallback callback) 
	{
		doAsynSend(new SearchCheckUploadCmsRespCType(), searchCheckUploadReq, callback);
	}

	@Override
	public SearchCheckUploadCmsResp extract(SearchCheckUploadCmsRespCType temp) 
	{
		// A new, unfilled response is returned whatever the reply contains.
		return new SearchCheckUploadCmsResp();
	}

}
