/*
 * Requests a page of the ranking ladder for a given user over GET and converts the reply into a
 * TopRankingResp. The constructor copies duration, event, order, page and size into the request,
 * along with the base service's client and session values. It then builds the path from the
 * caller's user id and that request's query string. Both send methods reuse the single request
 * object, and extract copies each ranked entry field by field into a row.
 */
package ttl.android.winvest.api.cms.community;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.TopRankingReqCType;
import ttl.android.winvest.api.cms.model.resp.community.TopRankingCType;
import ttl.android.winvest.api.cms.model.resp.community.TopRankingRespCType;
import ttl.android.winvest.model.req.cms.community.TopRankingReq;
import ttl.android.winvest.model.ui.cms.community.TopRankingResp;
import ttl.android.winvest.model.ui.cms.community.TopRankingRows;

public class TopRankingServlet extends CmsService<TopRankingRespCType, TopRankingReqCType> {
	private TopRankingReqCType request;
	
	public TopRankingServlet(TopRankingReq req) {
		super(req);
		request = new TopRankingReqCType();
		mvCheckSession = false;
		ReqMode = HttpReqMode.Get;
		mvAction = "ladder";
		
		request.setDuration(req.getDuration());
		request.setEvent(req.getEvent());
		request.setOrder(req.getOrder());
		request.setPage(req.getPage());
		request.setSize(req.getSize());
		request.setLanguage(mvLang);
		request.setVersion(mvVersionCode);
		request.setDeviceID(mvDevicesID);
		request.setConsumerID(ConsumerID);
		request.setConsumerSecret(ConsumerSecret);
		request.setTimezone(Timezone);
		request.setSessionID(mvSessionID);
		
		// Must follow the setters above, since toUrlString serializes whatever they stored.
		mvParameter = "v1/customer/" + req.getUserID() + "/ladder?" + request.toUrlString();
	}

	@Override
	public TopRankingResp executeImpl() {
		return (TopRankingResp) doSynSend(new TopRankingRespCType(), request);
	}

	@Override
	public void enqueueImpl(RequestCallback oCallBack) {
		doAsynSend(new TopRankingRespCType(), request, oCallBack);
	}

	@Override
	public UIModelBase extract(TopRankingRespCType cType) 
	{
		TopRankingResp uimodel = new TopRankingResp();
		
		try 
		{
			uimodel.setLast(cType.getLast());
			uimodel.setCount(Utils.parseInt(cType.getCount()));
			
			TopRankingRows row = null;
			List<TopRankingRows> topRankingRowsList = new ArrayList<TopRankingRows>();
			
			// A missing list still produces an empty, non-null list on the model.
			if (cType.getMvTopRankingList() != null) 
			{
				for (TopRankingCType type : cType.getMvTopRankingList()) 
				{
					row = new TopRankingRows();
					
					row.setId(type.getMvId());
					row.setNick(type.getMvNick());
					row.setRank(type.getMvRanking());
					row.setAvatar(type.getMaAvatar());
					row.setSubscribe(type.getMvSubscribe());
					row.setGross_profit(type.getMvGrossProfit());
					row.setNetEquityEqd(type.getMvNetEquityEqd());
					row.setTrades(type.getMvTrades());
					row.setFans(type.getMvFans());
					row.setAcc_open_date(type.getMvAccOpenDate());
					row.setAccount_type(type.getMvAccountType());
					row.setBroker(type.getMvBroker());
					row.setSub_id(type.getMvSubId());
					row.setSub_name(type.getMvSubName());
					
					topRankingRowsList.add(row);
				}
			}
			
			uimodel.setTopRankingList(topRankingRowsList);
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		
		return uimodel;
	}
}
