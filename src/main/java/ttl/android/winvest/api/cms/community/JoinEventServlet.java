/*
 * Applies the user to a promotion event with a session-checked, form-encoded POST to
 * v1/promotion/{eventID}/apply. The event ID appears both in the path and as the uid in the body,
 * alongside the CIFNO and five custom fields. extract returns a new JoinEventResp for every
 * response, whatever its status.
 */
package ttl.android.winvest.api.cms.community;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.JoinEventReqCType;
import ttl.android.winvest.api.cms.model.resp.community.JoinEventRespCType;
import ttl.android.winvest.model.req.cms.community.JoinEventCmsReq;
import ttl.android.winvest.model.ui.cms.community.JoinEventResp;

/**
 * User join a campaign/event api.
 */
public class JoinEventServlet extends CmsService<JoinEventRespCType, JoinEventReqCType> {

	private JoinEventReqCType joinEventReq = new JoinEventReqCType();

	public JoinEventServlet(JoinEventCmsReq req) {
		super(req);

		ReqMode = HttpReqMode.Post;
		ContentType = HttpFormat.Form;
		mvCheckSession = true;

		mvRespHeader = "JoinEventRespCType";
		mvAction = "promotion";

		// No query string is added, so none of the common language or session fields go on the
		// URL.
		mvParameter = "v1/promotion/" + req.getEventID() + "/apply";

		// The event ID is sent twice: in the path above and here as the uid.
		joinEventReq.setUid(req.getEventID());
		joinEventReq.setCIFNO(req.getCIFNO());
		joinEventReq.setCustomField1(req.getCustomField1());
		joinEventReq.setCustomField2(req.getCustomField2());
		joinEventReq.setCustomField3(req.getCustomField3());
		joinEventReq.setCustomField4(req.getCustomField4());
		joinEventReq.setCustomField5(req.getCustomField5());
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new JoinEventRespCType(), joinEventReq, callback);
	}

	@Override
	public JoinEventResp executeImpl() {
		JoinEventRespCType resp = new JoinEventRespCType();
		return (JoinEventResp) doSynSend(resp, joinEventReq);
	}

	@Override
	public UIModelBase extract(JoinEventRespCType resp) {
		// Nothing from resp is copied, so the result carries no server data on success or failure.
		return new JoinEventResp();
	}
}
