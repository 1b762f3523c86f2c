/*
 * Requests the risk assessment result for the current client and copies the reply's score, result,
 * reference ID, dates and remaining and fail counters into a UI model. The constructor fixes POST
 * mode with session checking and fills the request once. executeImpl and enqueueImpl both pass
 * that same request object.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.QueryRiskAssessmentV2ReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.QueryRiskAssessmentV2RespCType;
import ttl.android.winvest.model.req.admin.QueryRiskAssessmentV2Req;
import ttl.android.winvest.model.ui.admin.QueryRiskAssessmentV2Resp;

public class QueryRiskAssessmentV2Servlet extends
		WSService<QueryRiskAssessmentV2RespCType, QueryRiskAssessmentV2ReqCType> {

	private QueryRiskAssessmentV2ReqCType request = new QueryRiskAssessmentV2ReqCType();

	@Override
	public QueryRiskAssessmentV2Resp executeImpl() {
		return (QueryRiskAssessmentV2Resp) doSynSend(new QueryRiskAssessmentV2RespCType(), request);
	}

	/**
	 * Copies the fields one to one and dereferences the reply with no null check or exception
	 * handling.
	 */
	@Override
	public UIModelBase extract(
			QueryRiskAssessmentV2RespCType resp) {
		QueryRiskAssessmentV2Resp response = new QueryRiskAssessmentV2Resp();
		response.setTotalScore(resp.getTotalScore());
		response.setAssessmentResult(resp.getAssessmentResult());
		response.setReferenceID(resp.getReferenceID());
		response.setQuestionnaireDate(resp.getQuestionnaireDate());
		response.setLastModifiedTime(resp.getLastModifiedTime());
		response.setRemainingDayCount(resp.getRemainingDayCount());
		response.setRemainingMonthCount(resp.getRemainingMonthCount());
		response.setFailCount(resp.getFailCount());
		return response;
	}

	/**
	 * Instantiates a new query risk assessment v2 servlet.
	 *
	 * @param req
	 *            the req
	 */
	public QueryRiskAssessmentV2Servlet(QueryRiskAssessmentV2Req req) {
		super(req);
		mvCheckSession = true;
		ReqMode = HttpReqMode.Post;
		mvAction = "queryRiskAssessmentV2";
		mvParameter = mvAction;
		// The session ID is read from the inherited field right after super(req), so it holds the
		// value present at construction, not at send time.
		request.setSessionID(mvSessionID);
		request.setClientID(getClientID());
		request.setDocType(req.getDocType());
		// The fill-by marker is a fixed literal for every request built here.
		request.setFillBy("C");
	}

	@Override
	public void enqueueImpl(RequestCallback cb) {
		doAsynSend(new QueryRiskAssessmentV2RespCType(), request, cb);
	}
}
