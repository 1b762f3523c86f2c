/*
 * Registers the user for a competition with a session-checked, form-encoded POST to
 * v1/activity/{arg}/participate. The body carries the join type, the hacifno value and the trading
 * account taken from the caller's request. extract does not read the response body. A Success
 * status alone marks the result as Applied.
 */
package ttl.android.winvest.api.cms.community;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.JoinCompetitionReqCType;
import ttl.android.winvest.api.cms.model.resp.community.JoinCompetitionRespCType;
import ttl.android.winvest.model.enums.CompetitionParticipate;
import ttl.android.winvest.model.req.cms.community.JoinCompetitionCmsReq;
import ttl.android.winvest.model.ui.cms.community.JoinCompetitionResp;

/**
 * 
 * Join competition.
 *
 */
public class JoinCompetitionServlet extends CmsService<JoinCompetitionRespCType, JoinCompetitionReqCType> {

	private JoinCompetitionReqCType joinCompetitionReq = new JoinCompetitionReqCType();
	
	public JoinCompetitionServlet(JoinCompetitionCmsReq req) {
		super(req);
		
		ReqMode = HttpReqMode.Post;
		ContentType = HttpFormat.Form;
		mvCheckSession = true;
		
		mvRespHeader = "JoinCompetitionRespCType";
		mvAction = "participate";
		
		// The path segment comes from getActualContentArg rather than from an ID field.
		mvParameter = "v1/activity/" + req.getActualContentArg() + "/participate";
		
		// getTypeValue supplies the join type as sent on the wire.
		joinCompetitionReq.setJoinType(req.getTypeValue());
		joinCompetitionReq.setHacifno(req.getHacifno());
		joinCompetitionReq.setTradingAccount(req.getTradingAccount());
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new JoinCompetitionRespCType(), joinCompetitionReq, callback);
	}

	@Override
	public JoinCompetitionResp executeImpl() {
        JoinCompetitionRespCType resp = new JoinCompetitionRespCType();
    	return (JoinCompetitionResp)doSynSend(resp, joinCompetitionReq);
	}

	@Override
	public UIModelBase extract(JoinCompetitionRespCType resp) {
    	JoinCompetitionResp joinCompetitionResp = new JoinCompetitionResp();
    	
    	// Any other status leaves participated unset, so callers can tell a failed join from an
    	// accepted one.
    	if (resp.getResponseStatus() == ResponseStatus.Success) {
    		joinCompetitionResp.setParticipated(CompetitionParticipate.Applied);
    	}
    	
		return joinCompetitionResp;
	}
}
