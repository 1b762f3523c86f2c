/*
 * Posts a comment with a title and body to one content item, identified by its nid, as a
 * form-encoded POST and returns the new comment's id.
 */
package ttl.android.winvest.api.cms.community;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.WriteCommentReqCType;
import ttl.android.winvest.api.cms.model.resp.community.WriteCommentRespCType;
import ttl.android.winvest.model.req.cms.community.WriteCommentReq;
import ttl.android.winvest.model.ui.cms.community.WriteCommentResp;

public class WriteCommentServlet extends CmsService<WriteCommentRespCType, WriteCommentReqCType>{
	private WriteCommentReqCType request;
	public WriteCommentServlet(WriteCommentReq req) {
		super(req);
		request = new WriteCommentReqCType();
		ReqMode = HttpReqMode.Post;
		ContentType = HttpFormat.Form;
		
		mvCheckSession = false;
		mvRespHeader = "WriteCommentRespCType";
		mvAction = "comment";
		// The path carries the nid and the action, so nid 42 gives v1/content/42/comment. Unlike
		// the GET services here, no query string is appended; title and body are the only fields
		// set on the request.
		mvParameter = "v1/content/" + req.getNid() + "/" + mvAction;
		
		request.setTitle(req.getTitle());
		request.setBody(req.getBody());
	}
	
	@Override
	public WriteCommentResp executeImpl() {
		return (WriteCommentResp) doSynSend(new WriteCommentRespCType(), request);
	}

	@Override
	public void enqueueImpl(RequestCallback oCallBack) {
		doAsynSend(new WriteCommentRespCType(), request, oCallBack);
	}

	@Override
	public UIModelBase extract(WriteCommentRespCType cType) {
		WriteCommentResp uimodel = new WriteCommentResp();
		// The comment id is copied only on success; otherwise the returned model carries no id.
		if (cType.getResponseStatus() == ResponseStatus.Success) {
			uimodel.setCid(cType.getCID());
		}
		return uimodel;
	}
}
