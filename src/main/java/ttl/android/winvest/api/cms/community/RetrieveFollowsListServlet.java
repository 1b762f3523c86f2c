/*
 * Fetches a paged list of accounts linked to a customer with a GET to v1/customer/{id}/{code}. The
 * last path segment is the code of the request's message type, so one class serves whichever list
 * that code selects. The constructor puts the page, size and client fields into mvReq and writes
 * them into the query. extract turns each returned entry into a row holding an ID, nick,
 * description and avatar.
 */
package ttl.android.winvest.api.cms.community;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.RetrieveFollowsListReqCType;
import ttl.android.winvest.api.cms.model.resp.community.RetrieveFollowsListInfoCType;
import ttl.android.winvest.api.cms.model.resp.community.RetrieveFollowsListRespCType;
import ttl.android.winvest.model.req.cms.community.RetrieveFollowsListReq;
import ttl.android.winvest.model.ui.cms.community.RetrieveFollowsListResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveListFollowsInfoRows;

public class RetrieveFollowsListServlet extends CmsService<RetrieveFollowsListRespCType, RetrieveFollowsListReqCType>
{
	RetrieveFollowsListReqCType mvReq = new RetrieveFollowsListReqCType();
	public RetrieveFollowsListServlet(RetrieveFollowsListReq mvRequest) {
		super(mvRequest);
		this.ReqMode = HttpReqMode.Get;
		this.mvCheckSession = false;
		this.mvRespHeader = "RetrieveFollowsListRespCType";
		// getMessageType() must not return null, or the constructor throws a NullPointerException
		// before any request is built.
		this.mvAction = mvRequest.getMessageType().getCode();
		this.mvReq.setPage(mvRequest.getPage());
		this.mvReq.setSize(mvRequest.getSize());
		this.mvReq.setConsumerID(ConsumerID);
		this.mvReq.setLanguage(mvLang);
		this.mvReq.setDeviceID(mvDevicesID);
		
		this.mvReq.setConsumerSecret(ConsumerSecret);
		this.mvReq.setVersion(mvVersionCode);
		// For id 7 and code X this gives v1/customer/7/X?<query>, so mvAction and mvReq must be
		// set before this line.
		this.mvParameter = "v1/customer/" + mvRequest.getID() + "/" + mvAction + "?" + mvReq.toUrlString();
	}

	@Override
	public RetrieveFollowsListResp executeImpl() {
		RetrieveFollowsListRespCType resp = new RetrieveFollowsListRespCType();
		return (RetrieveFollowsListResp)doSynSend(resp, mvReq);
	}

	@Override
	public UIModelBase extract(RetrieveFollowsListRespCType mvResultObj) 
	{
		RetrieveFollowsListResp resp = new RetrieveFollowsListResp();

		// Any status other than Success leaves the count and the list unset.
		if (mvResultObj.getResponseStatus() == ResponseStatus.Success)
		{
			resp.setCount(mvResultObj.getCount());
			List<RetrieveFollowsListInfoCType> list = mvResultObj.getRetrieveFollowsList();
			
			List<RetrieveListFollowsInfoRows> infoList = new ArrayList<RetrieveListFollowsInfoRows>();
			
			// A null or empty server list still sets an empty list, so on Success callers get a
			// non-null list.
			if (list != null && list.size() > 0){
				
				for (RetrieveFollowsListInfoCType item : list){
					
					RetrieveListFollowsInfoRows row = new RetrieveListFollowsInfoRows();
					row.setID(item.getID());
					row.setNick(item.getNick());
					row.setDesc(item.getDesc());
					row.setAvatar(item.getAvatar());
					
					infoList.add(row);
				}
			}
			
			resp.setRetrieveFollowsList(infoList);
		}

		return resp;
	}

	@Override
	public void enqueueImpl(RequestCallback cb) {
		RetrieveFollowsListRespCType resp = new RetrieveFollowsListRespCType();

		// Request server
		doAsynSend(resp, mvReq, cb);
	}
}
