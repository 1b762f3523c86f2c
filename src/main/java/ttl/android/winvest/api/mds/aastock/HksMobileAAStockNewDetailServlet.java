/*
 * Fetches the full content of one news item as JSON from the news host and copies its title, body,
 * time, source and ID into a MdsNewDetailResp. The constructor builds the query from the requested
 * news ID and the quote language of the requested language. Both send methods reset
 * SERVICE_LOCATION to mvAAStockNews before sending.
 */
package ttl.android.winvest.api.mds.aastock;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.aastock.model.req.AAStockNewDetailReqCType;
import ttl.android.winvest.api.mds.aastock.model.resp.AAStockNewDetailRespCType;
import ttl.android.winvest.model.req.mds.MdsNewsDetailReq;
import ttl.android.winvest.model.ui.mds.MdsNewDetailResp;

public class HksMobileAAStockNewDetailServlet extends MdsAAStockService<AAStockNewDetailRespCType, AAStockNewDetailReqCType>
{

	private AAStockNewDetailReqCType newDetailReq;

	@Override
	public MdsNewDetailResp executeImpl()
	{
		// Already assigned in the constructor; it is assigned again here so each send targets the
		// news host.
		SERVICE_LOCATION = mvAAStockNews;
		return (MdsNewDetailResp) doSynSend(new AAStockNewDetailRespCType(), newDetailReq);
	}

	@Override
	public UIModelBase extract(AAStockNewDetailRespCType response)
	{
		MdsNewDetailResp resp = new MdsNewDetailResp();
		// A null reply yields an empty model that still carries the success code.
		if (response != null)
		{
			resp.setContent(response.getContent());
			resp.setDatetime(response.getDatetime());
			resp.setNewsid(response.getNewsid());
			resp.setSource(response.getSource());
			resp.setTitle(response.getTitle());
		}
		// The return code is always success; no field of the reply is checked.
		resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
		return resp;
	}

	public HksMobileAAStockNewDetailServlet(MdsNewsDetailReq req)
	{
		super(req);
		mvCheckSession = false;
		ContentFormat = HttpFormat.Json;
		newDetailReq = new AAStockNewDetailReqCType();
		SERVICE_LOCATION = mvAAStockNews;
		mvAction = "getnewscontent";
		mvRespHeader = "getnewscontent";
		// req.getLanguage() is dereferenced, so the request must carry a language.
		mvParameter = "DataFeed/getnewscontent.ashx?broker=" + mvBrokerID + "&id=" + req.getNewID() + "&language=" + req.getLanguage().getQuoteLang()
				+ "&source=AAFN&validationtype=1&token=" + mvMarketDataToken;
	}

	@Override
	public void enqueueImpl(RequestCallback callback)
	{
		SERVICE_LOCATION = mvAAStockNews;
		doAsynSend(new AAStockNewDetailRespCType(), newDetailReq, callback);
	}

}
