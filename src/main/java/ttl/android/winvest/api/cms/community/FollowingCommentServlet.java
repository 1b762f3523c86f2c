/*
 * Subscribes to or unsubscribes from a follow target with a form-encoded POST that requires a
 * session. The request's subscribe flag picks the action, which is also a path segment. The URL
 * therefore takes the form v1/customer/{id}/subscribe/{type} or
 * v1/customer/{id}/unsubscribe/{type}, and the body carries only the follow ID. extract returns
 * the server's result on Success.
 */
package ttl.android.winvest.api.cms.community;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.FollowingCommentReqCType;
import ttl.android.winvest.api.cms.model.resp.community.FollowingCommentRespCType;
import ttl.android.winvest.model.req.cms.community.FollowingCommentReq;
import ttl.android.winvest.model.ui.cms.community.FollowingCommentResp;

public class FollowingCommentServlet extends
		CmsService<FollowingCommentRespCType, FollowingCommentReqCType> {

	FollowingCommentReqCType followingCommentReq;

	public FollowingCommentServlet(FollowingCommentReq req) {
		super(req);

		followingCommentReq = new FollowingCommentReqCType();

		ReqMode = HttpReqMode.Post;
		ContentType = HttpFormat.Form;
		mvCheckSession = true;

		mvRespHeader = "FollowingCommentRespCType";

		// mvAction must be set before the next line, which reads it into the path.
		mvAction = req.isSubscribe() ? "subscribe" : "unsubscribe";

		mvParameter = "v1/customer/" + req.getID() + "/" + mvAction + "/" + req.getType();

		followingCommentReq.setFollowID(req.getFollowID());
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new FollowingCommentRespCType(), followingCommentReq, callback);
	}

	@Override
	public FollowingCommentResp executeImpl() {
		FollowingCommentRespCType resp = new FollowingCommentRespCType();
		return (FollowingCommentResp) doSynSend(resp, followingCommentReq);
	}

	@Override
	public UIModelBase extract(FollowingCommentRespCType resp) {
		FollowingCommentResp followingCommentResp = new FollowingCommentResp();
		// On any other status the result is left unset.
		if (resp.getResponseStatus() == ResponseStatus.Success) {
			followingCommentResp.setResult(resp.getResult());
		}

		return followingCommentResp;
	}
}
