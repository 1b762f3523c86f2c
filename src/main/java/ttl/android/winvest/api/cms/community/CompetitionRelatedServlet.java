/*
 * Fetches a client's standing in a competition, such as rank, returns and balances, and copies it
 * into a CompetitionRelatedResp. The request uses the base request type, which carries only the
 * shared client fields. The client's sub-id goes in the path.
 */
package ttl.android.winvest.api.cms.community;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;
import ttl.android.winvest.api.cms.model.resp.community.CompetitionRelatedRespCType;
import ttl.android.winvest.model.req.cms.community.CompetitionRelatedCmsReq;
import ttl.android.winvest.model.ui.cms.community.CompetitionRelatedResp;

public class CompetitionRelatedServlet extends
		CmsService<CompetitionRelatedRespCType, CmsBaseRequsetCType> {

	private CmsBaseRequsetCType reqBody;

	public CompetitionRelatedServlet(
			CompetitionRelatedCmsReq competitionRelatedCmsReq) {
		super(competitionRelatedCmsReq);
		this.reqBody = new CmsBaseRequsetCType();
		this.ReqMode = HttpReqMode.Get;
		this.mvCheckSession = false;
		this.mvRespHeader = "CompetitionRelatedRespCType";
		this.mvAction = "activity";
		reqBody.setLanguage(this.mvLang);
		reqBody.setVersion(this.mvVersionCode);
		reqBody.setDeviceID(this.mvDevicesID);
		reqBody.setConsumerID(ConsumerID);
		reqBody.setConsumerSecret(ConsumerSecret);
		reqBody.setTimezone(Timezone);
		reqBody.setSessionID(this.mvSessionID);
		// mvAction doubles as the last path segment: a sub-id of 9 gives "v1/client/9/activity?"
		// followed by the query from the fields set above.
		this.mvParameter = "v1/client/"
				+ competitionRelatedCmsReq.getSubId()
				+ "/" + this.mvAction
				+ "?" + reqBody.toUrlString();
	}

	@Override
	public CompetitionRelatedResp executeImpl() {
		// The cast matches the CompetitionRelatedResp that extract builds.
		return (CompetitionRelatedResp) doSynSend(
				new CompetitionRelatedRespCType(), reqBody);
	}

	@Override
	public void enqueueImpl(RequestCallback requestCallback) {
		doAsynSend(new CompetitionRelatedRespCType(), reqBody,
				requestCallback);
	}

	@Override
	public UIModelBase extract(CompetitionRelatedRespCType respCType) {
		CompetitionRelatedResp result = new CompetitionRelatedResp();
		// On any other status the result is returned with no fields set. On success the nine
		// values are copied as received, with no conversion.
		if (ResponseStatus.Success == respCType.getResponseStatus()) {
			result.setContestId(respCType.getContestId());
			result.setContestDisplay(respCType.getContestDisplay());
			result.setRank(respCType.getRank());
			result.setGrossProfit(respCType.getGrossProfit());
			result.setDailyReturn(respCType.getDailyReturn());
			result.setMonthlyReturn(respCType.getMonthlyReturn());
			result.setTotalMarketValue(respCType.getTotalMarketValue());
			result.setWithdrawableBalance(respCType.getWithdrawableBalance());
			result.setNetEquity(respCType.getNetEquity());
		}
		return result;

	}
}
