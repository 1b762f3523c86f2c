/*
 * Fetches a customer's game list from the CMS with a GET and maps it into UI-side competition
 * records. The constructor fills one request object with language, version, device, consumer
 * credentials, timezone and session. It then builds the query path from the user ID plus that
 * object's URL string. enqueueImpl and executeImpl send the same object, asynchronously or
 * synchronously. extract copies each returned game into a CompetitionInfo and sets no list when
 * the status is not Success or the list is empty.
 */
package ttl.android.winvest.api.cms.community;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.CompetitionsReqCType;
import ttl.android.winvest.api.cms.model.resp.community.CompetitionInfoCType;
import ttl.android.winvest.api.cms.model.resp.community.CompetitionsRespCType;
import ttl.android.winvest.model.enums.CompetitionParticipate;
import ttl.android.winvest.model.req.cms.community.CompetitionsCmsReq;
import ttl.android.winvest.model.ui.cms.community.CompetitionInfo;
import ttl.android.winvest.model.ui.cms.community.CompetitionsResp;

/**
 * Retrieves game list.
 */
public class CompetitionsServlet extends CmsService<CompetitionsRespCType, CompetitionsReqCType> {

	/**
	 * Built once per instance and read by both send paths, so the fields set in the constructor go
	 * with every call.
	 */
	private CompetitionsReqCType competitionsReq = new CompetitionsReqCType();

	public CompetitionsServlet(CompetitionsCmsReq req) {
		super(req);

		ReqMode = HttpReqMode.Get;
		mvCheckSession = false;

		mvRespHeader = "CompetitionsRespCType";
		mvAction = "games";

		competitionsReq.setLanguage(mvLang);
		competitionsReq.setVersion(mvVersionCode);
		competitionsReq.setDeviceID(mvDevicesID);
		competitionsReq.setConsumerID(ConsumerID);
		competitionsReq.setConsumerSecret(ConsumerSecret);
		competitionsReq.setTimezone(Timezone);
		competitionsReq.setSessionID(mvSessionID);

		//Parameter
		String paramUrl = "v1/customer/" + req.getUserID() + "/games?"
				+ competitionsReq.toUrlString();

		// Path plus query; for example, user ID 42 gives v1/customer/42/games? followed by the
		// encoded common fields. toUrlString runs after every setter above, so all of them are
		// included.
		mvParameter = paramUrl;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new CompetitionsRespCType(), competitionsReq, callback);
	}

	@Override
	public CompetitionsResp executeImpl() {
		CompetitionsRespCType resp = new CompetitionsRespCType();
		// The cast only succeeds if doSynSend returns a CompetitionsResp, such as the one extract
		// builds.
		return (CompetitionsResp) doSynSend(resp, competitionsReq);
	}

	@Override
	public UIModelBase extract(CompetitionsRespCType resp) {
		CompetitionsResp competitionsResp = new CompetitionsResp();
		// On any other status the returned model is empty, with no competition list set.
		if (resp.getResponseStatus() == ResponseStatus.Success) {
			List<CompetitionInfoCType> competitionList = resp
					.getCompetitionList();
			// A null or empty list means setCompetitionInfos is never called, so callers get no
			// list rather than an empty one.
			if (competitionList != null && competitionList.size() > 0) {
				List<CompetitionInfo> competitionInfos = new ArrayList<CompetitionInfo>();
				for (CompetitionInfoCType item : competitionList) {
					CompetitionInfo competitionInfo = new CompetitionInfo();
					competitionInfo.setGameID(item.getGameID());
					competitionInfo.setTitle(item.getTitle());
					competitionInfo.setPoster(item.getPoster());
					competitionInfo.setStartTime(item.getStartTime());
					competitionInfo.setEndTime(item.getEndTime());
					// The raw participated value is turned into a CompetitionParticipate by that
					// enum's lookup method.
					competitionInfo.setParticipated(CompetitionParticipate
							.getCompetitionParticipate(item.getParticipated()));
					competitionInfo.setOrder(item.getOrder());
					competitionInfo.setState(item.getState());
					competitionInfo.setIsSupportRegister(item
							.getIsSupportRegister());
					// Only the exact string "Y" counts as public, so "y", "N" or null all give
					// false. Calling equals on the literal means a null value cannot throw.
					competitionInfo.setPublic("Y".equals(item.getIsPublic()));

					competitionInfos.add(competitionInfo);
				}
				competitionsResp.setCompetitionInfos(competitionInfos);
			}
		}

		return competitionsResp;
	}
}
