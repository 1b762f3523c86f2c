/*
 * Posts a reply to one comment as form data to v1/comment/{cid}/reply. The cid appears both in the
 * path and in the body model, along with the title and body. On Success, extract returns only the
 * new reply's cid.
 */
package ttl.android.winvest.api.cms.community;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.ReplyCommentReqCType;
import ttl.android.winvest.api.cms.model.resp.community.ReplyCommentRespCType;
import ttl.android.winvest.model.req.cms.community.ReplyCommentReq;
import ttl.android.winvest.model.ui.cms.community.ReplyCommentResp;

public class ReplyCommentServlet extends CmsService<ReplyCommentRespCType, ReplyCommentReqCType>
{
	ReplyCommentReqCType mvReq = new ReplyCommentReqCType();
	public ReplyCommentServlet(ReplyCommentReq mvRequest) {
		super(mvRequest);
		this.ReqMode = HttpReqMode.Post;
		this.ContentType = HttpFormat.Form;
		this.mvCheckSession = false;
		this.mvRespHeader = "ReplyCommentRespCType";
		this.mvAction = "reply";
		// mvAction must be assigned before this line because it supplies the last path segment,
		// e.g. cid 15 gives v1/comment/15/reply.
		this.mvParameter = "v1/comment/" + mvRequest.getCid() + "/" + mvAction;
		this.mvReq.setCid(mvRequest.getCid());
		this.mvReq.setTitle(mvRequest.getTitle());
		this.mvReq.setBody(mvRequest.getBody());
	}

	@Override
	public ReplyCommentResp executeImpl() {
		ReplyCommentRespCType resp = new ReplyCommentRespCType();
		return (ReplyCommentResp)doSynSend(resp, mvReq);
	}

	@Override
	public UIModelBase extract(ReplyCommentRespCType mvResultObj) 
	{
		ReplyCommentResp resp = new ReplyCommentResp();
		
		// Any other status gives an empty ReplyCommentResp.
		if (mvResultObj.getResponseStatus() == ResponseStatus.Success){
			resp.setCId(mvResultObj.getCid());
		}
		
		return resp;
	}
	
	@Override
	public void enqueueImpl(RequestCallback cb) {
		ReplyCommentRespCType resp = new ReplyCommentRespCType();
		doAsynSend(resp, mvReq, cb);
	}
}
