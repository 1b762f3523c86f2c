/*
 * Builds a GET request for one customer's activity list and turns the reply into a UI model. The
 * constructor fills the shared client fields on reqBody and then turns them into the query string
 * in mvParameter. executeImpl and enqueueImpl pass the same reqBody to CmsService, one
 * synchronously and one with a callback. extract maps each reply row into an ActivityListRows
 * object.
 */
package ttl.android.winvest.api.cms.community;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.ActivityListReqCType;
import ttl.android.winvest.api.cms.model.resp.community.ActivityListCType;
import ttl.android.winvest.api.cms.model.resp.community.ActivityListRespCType;
import ttl.android.winvest.model.enums.ActivityProgressType;
import ttl.android.winvest.model.req.cms.community.ActitityListCmsReq;
import ttl.android.winvest.model.ui.cms.community.ActivityListResp;
import ttl.android.winvest.model.ui.cms.community.ActivityListRows;

/**
 * Fetches the activity list of a customer.
 */
public class ActivityListServlet extends
		CmsService<ActivityListRespCType, ActivityListReqCType> {
	private ActivityListReqCType reqBody;

	public ActivityListServlet(ActitityListCmsReq actitityListCmsReq) {
		super(actitityListCmsReq);
		this.reqBody = new ActivityListReqCType();
		this.mvCheckSession = false;

		this.ReqMode = HttpReqMode.Get;
		this.mvAction = "activities";
		reqBody.setLanguage(mvLang);
		reqBody.setVersion(this.mvVersionCode);
		reqBody.setDeviceID(this.mvDevicesID);
		reqBody.setConsumerID(ConsumerID);
		reqBody.setConsumerSecret(ConsumerSecret);
		reqBody.setTimezone(Timezone);
		reqBody.setSessionID(this.mvSessionID);
		// The path is built after every reqBody setter so toUrlString sees all of them; a uid of
		// 42 gives "v1/customer/42/activities?" followed by the query. Changing reqBody after this
		// line does not change the URL.
		this.mvParameter = "v1/customer/" + actitityListCmsReq.getUid() + "/"
				+ this.mvAction.concat("?")
						.concat(reqBody.toUrlString());

	}

	@Override
	public ActivityListResp executeImpl() {

		// extract below builds an ActivityListResp, the type this cast expects.
		return (ActivityListResp) doSynSend(new ActivityListRespCType(),
				reqBody);
	}

	@Override
	public void enqueueImpl(RequestCallback requestCallback) {
		doAsynSend(new ActivityListRespCType(), reqBody, requestCallback);
	}

	@Override
	public UIModelBase extract(ActivityListRespCType respCType) {
		ActivityListResp result = new ActivityListResp();
		try {
			result.setCount(respCType.getCount());
			List<ActivityListRows> activityListRows=new ArrayList<>();
			// A null activity list in the reply still gives the result an empty, non-null row
			// list.
			if(respCType.getMvActivityList() != null){
				for(ActivityListCType item:respCType.getMvActivityList()){
					ActivityListRows rows=new ActivityListRows();
					rows.setId(item.getId());
					rows.setTitle(item.getTitle());
					rows.setPoster(item.getPoster());
					// Begin and end arrive as strings and go through Utils.parseLong and then
					// Utils.parseDate before being stored.
					rows.setBegin(Utils.parseDate(Utils.parseLong(item.getBegin())));
					rows.setEnd(Utils.parseDate(Utils.parseLong(item.getEnd())));
					// Progress is mapped through ActivityProgressType, and the applied flag
					// through Utils.parseBoolean, rather than copied raw.
					rows.setProgress(ActivityProgressType.getActivityProgressType(item.getProgress()));
					rows.setLink(item.getLink());
					rows.setPrivacy(item.getPrivacy());
					rows.setApplied(Utils.parseBoolean(item.getApplied()));
					activityListRows.add(rows);
				}
			}
			result.setMvActivityListRows(activityListRows);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}
}
