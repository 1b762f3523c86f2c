/*
 * Loads the replies under one comment with a GET to v1/comment/{cid}/replies and maps the result
 * into a ReplyCommentResp. The constructor puts the after cursor, the trimmed size and the client
 * fields on mvReq, then writes the query string into mvParameter. extract copies the parent
 * comment's own fields and, when present, its replies into an AllCommentResp. executeImpl and
 * enqueueImpl share mvReq for the synchronous and asynchronous sends.
 */
package ttl.android.winvest.api.cms.community;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.RepliesReqCType;
import ttl.android.winvest.api.cms.model.resp.community.AllCommentInfoCType;
import ttl.android.winvest.api.cms.model.resp.community.RepliesInfoCType;
import ttl.android.winvest.api.cms.model.resp.community.RepliesRespCType;
import ttl.android.winvest.model.req.cms.community.AllCommentReq;
import ttl.android.winvest.model.ui.cms.community.AllCommentInfo;
import ttl.android.winvest.model.ui.cms.community.AllCommentResp;
import ttl.android.winvest.model.ui.cms.community.ReplyCommentResp;

public class RepliesServlet extends CmsService<RepliesRespCType, RepliesReqCType>
{
	/**
	 * Query model. It must be fully populated before toUrlString is read at the end of the
	 * constructor.
	 */
	private RepliesReqCType mvReq = new RepliesReqCType();
	public RepliesServlet(AllCommentReq mvRequest) {
		super(mvRequest);
		this.mvCheckSession = false;
		this.ReqMode = HttpReqMode.Get;
		this.mvRespHeader = "RepliesRespCType";
		this.mvAction = "replies";
		
		this.mvReq.setAfter(mvRequest.getAfter());
		this.mvReq.setSize(Utils.trim(mvRequest.getCommentSize()));
		
		mvReq.setLanguage(mvLang);
		mvReq.setVersion(mvVersionCode);
		mvReq.setDeviceID(mvDevicesID);
		mvReq.setConsumerID(ConsumerID);
		
		mvReq.setConsumerSecret(ConsumerSecret);
		mvReq.setTimezone(Timezone);
		mvReq.setSessionID(mvSessionID);
		
		// For cid 9 this gives v1/comment/9/replies?<query>, and the query holds only what mvReq
		// contains at this point.
		this.mvParameter = "v1/".concat(String.format("comment/%s/replies", mvRequest.getCid())).concat("?")
		.concat(mvReq.toUrlString());
	}

	@Override
	public ReplyCommentResp executeImpl() {
		RepliesRespCType resp = new RepliesRespCType();
		return (ReplyCommentResp)doSynSend(resp, mvReq);
	}

	@Override
	public UIModelBase extract(RepliesRespCType mvResultObj) 
	{
		// Any status other than Success returns this object with no fields set.
		ReplyCommentResp resp = new ReplyCommentResp();
		
		// Any exception thrown during the mapping is printed and swallowed. The caller then gets
		// resp with whatever fields were set before the failure.
		try
		{
			if (mvResultObj.getResponseStatus() == ResponseStatus.Success)
			{
				resp.setCId(mvResultObj.getCID());
				resp.setAccountID(mvResultObj.getAccountID());
				resp.setAccountNick(mvResultObj.getAccountNick());
				resp.setAccountAvatar(mvResultObj.getAccountAvatar());
				resp.setContent(mvResultObj.getContent());
				resp.setCreateTime(mvResultObj.getCreateTime());
				
				resp.setDlikeCounts(mvResultObj.getDlikeCounts());
				// Only the exact string "Y" counts as liked.
				resp.setIsDLike( "Y".equals(mvResultObj.getIsDLike()) );
				
				resp.setReplyCounts(mvResultObj.getReplyCounts());
				
				
				RepliesInfoCType mvReplies = mvResultObj.getRepliesInfo();
				
				// replyInfo stays unset when the response has no replies block.
				if (mvReplies != null)
				{

					AllCommentResp mvResponse = new AllCommentResp();
					
					mvResponse.setCount(mvReplies.getCount());
					mvResponse.setAfter(mvReplies.getAfter());
					
					List<AllCommentInfo>    mvListCIF = new ArrayList<AllCommentInfo>();
					List<AllCommentInfoCType> list = mvReplies.getCommentList();
					
					// Every reply is kept whatever its pid, and the pid fields are copied so each
					// reply can name the comment it answers. When the list is null,
					// commentInfoList is never set on mvResponse.
					if (list != null){
						
						for (AllCommentInfoCType comment : list){

							AllCommentInfo cif = new AllCommentInfo();
							cif.setCID(comment.getCID());
							cif.setAccountAvatar(comment.getAccountAvatar());
							cif.setAccountID(comment.getAccountID());
							cif.setAccountNick(comment.getAccountNick());
							cif.setContent(comment.getContent());
							cif.setCreateTime(comment.getCreateTime());
							cif.setDlikeCounts(comment.getDlikeCounts());
							cif.setDLike("Y".equals(comment.getIsDLike()));
							
							cif.setPid(comment.getPid());
							cif.setPidAccountId(comment.getPidAccountId());
							cif.setPidAccountNick(comment.getPidAccountNick());
							cif.setPidAccountAvatar(comment.getPidAccountAvatar());
							
							mvListCIF.add(cif);
						}
						
						mvResponse.setCommentInfoList(mvListCIF);
					}
					
					resp.setReplyInfo(mvResponse);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return resp;
	}

	@Override
	public void enqueueImpl(RequestCallback cb) {
		RepliesRespCType resp = new RepliesRespCType();
		doAsynSend(resp, mvReq, cb);
	}
}
