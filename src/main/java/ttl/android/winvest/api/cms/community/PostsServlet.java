/*
 * Creates a community post by sending form data in a POST to v1/content, with the session check
 * turned on. The constructor fills mvReq with the type, title, body and comma-joined instrument
 * IDs. On Success, extract returns only the new post's nid.
 */
package ttl.android.winvest.api.cms.community;

import java.util.List;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.PostsReqCType;
import ttl.android.winvest.api.cms.model.resp.community.PostsRespCType;
import ttl.android.winvest.model.req.cms.community.PostCommentReq;
import ttl.android.winvest.model.ui.cms.community.PostCommentResp;

public class PostsServlet extends CmsService<PostsRespCType, PostsReqCType>
{
	private PostsReqCType mvReq = new PostsReqCType();
	public PostsServlet(PostCommentReq mvRequest) {
		super(mvRequest);
		this.ReqMode = HttpReqMode.Post;
		this.ContentType = HttpFormat.Form;
		this.mvCheckSession = true;
		this.mvRespHeader = "PostsRespCType";
		this.mvAction = "Post";
		
		this.mvParameter = "v1/".concat("content");
		mvReq.setPostType(mvRequest.getType());
		
		mvReq.setPostTitle(mvRequest.getTitle());
		mvReq.setPostBody(mvRequest.getBody());
		
		List<String> list = mvRequest.getInstrumentIDs();
		// Instrument is set only for a non-empty list. The size check means the builder always
		// ends with a comma for deleteCharAt to remove, e.g. ["1","2"] becomes "1,2".
		if (list != null && list.size() > 0){
			StringBuilder sbu = new StringBuilder();
			
			for (String item : list)
				sbu.append(item).append(",");
			
			sbu.deleteCharAt(sbu.length()-1);
			mvReq.setInstrument(sbu.toString());
		}
	}

	@Override
	public PostCommentResp executeImpl() {
		PostsRespCType resp = new PostsRespCType();
		return (PostCommentResp)doSynSend(resp, mvReq);
	}

	@Override
	public UIModelBase extract(PostsRespCType mvResultObj) 
	{
		PostCommentResp resp = new PostCommentResp();
		
		// Any status other than Success yields a PostCommentResp with no nid set.
		if (mvResultObj.getResponseStatus() == ResponseStatus.Success){
			resp.setNId(mvResultObj.getNid());
		}
		
		return resp;
	}
	
	@Override
	public void enqueueImpl(RequestCallback cb) {
		PostsRespCType resp = new PostsRespCType();
		doAsynSend(resp, mvReq, cb);
	}
}
