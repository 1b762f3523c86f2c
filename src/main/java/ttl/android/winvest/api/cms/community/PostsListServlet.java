/*
 * Fetches a page of one customer's posts from the CMS with a GET request and maps the reply into
 * UI models. The constructor copies the caller's paging, comment and instrument options and the
 * inherited client fields into mvReq, then writes its query string into mvParameter once, so later
 * changes to mvReq do not alter that string. executeImpl sends synchronously and enqueueImpl
 * asynchronously, both with the same mvReq. extract converts each post and its top-level comments,
 * and convertReplyComments converts the replies under each of those comments.
 */
package ttl.android.winvest.api.cms.community;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.PostsListReqCType;
import ttl.android.winvest.api.cms.model.resp.community.AllCommentInfoCType;
import ttl.android.winvest.api.cms.model.resp.community.AllCommentRespCType;
import ttl.android.winvest.api.cms.model.resp.community.PostsListInfoRespCType;
import ttl.android.winvest.api.cms.model.resp.community.PostsListRespCType;
import ttl.android.winvest.model.req.cms.community.AllCommentReq;
import ttl.android.winvest.model.ui.cms.community.AllCommentInfo;
import ttl.android.winvest.model.ui.cms.community.AllCommentResp;
import ttl.android.winvest.model.ui.cms.community.PostsListInfo;
import ttl.android.winvest.model.ui.cms.community.PostsListResp;

public class PostsListServlet extends CmsService<PostsListRespCType, PostsListReqCType>
{
	/**
	 * Request model built once in the constructor and passed to both the synchronous and the
	 * asynchronous send.
	 */
	PostsListReqCType mvReq;
	public PostsListServlet(AllCommentReq mvRequest) {
		super(mvRequest);
		mvReq = new PostsListReqCType();
		this.mvCheckSession = false;
		this.ReqMode = HttpReqMode.Get;
		this.mvAction = "PostsList";
		this.mvRespHeader = "PostsListRespCType";
		// Copies the client settings inherited from CmsService into the query model so they travel
		// with every request.
		mvReq.setLanguage(mvLang);
		mvReq.setVersion(mvVersionCode);
		mvReq.setDeviceID(mvDevicesID);
		mvReq.setConsumerID(ConsumerID);
		
		mvReq.setConsumerSecret(ConsumerSecret);
		mvReq.setTimezone(Timezone);
		mvReq.setSessionID(mvSessionID);
		
		mvReq.setIncludeComments(mvRequest.getIncludeComment());
		mvReq.setBefore(mvRequest.getBefore());
		mvReq.setAfter(mvRequest.getAfter());
		
		// Comment size and replies count pass through Utils.trim before going into the query.
		mvReq.setSize(Utils.trim(mvRequest.getCommentSize()));
		mvReq.setShowRepliesCount(Utils.trim(mvRequest.getShowRepliesCount()));
		
		// Joins the instrument IDs with commas, e.g. ["700","5"] builds "700,5," and the trailing
		// comma is then removed to leave "700,5". A null list leaves the builder empty, so the
		// instrument parameter becomes an empty string.
		List<String> list = mvRequest.getInstrumentIDs();
		StringBuilder sbu = new StringBuilder();
		
		if (list != null){

			for (String item : list)
				sbu.append(item).append(",");
			
			if (sbu.length() > 1)
				sbu.deleteCharAt(sbu.length()-1);
		}

		mvReq.setInstrument(sbu.toString());
		
		// Every setter on mvReq must run before this line because toUrlString is read only here,
		// e.g. uid 42 gives v1/customer/42/posts?<query>.
		this.mvParameter = "v1/".concat(String.format("customer/%s/posts", mvRequest.getUid())).concat("?")
		.concat(mvReq.toUrlString());
	}

	@Override
	public PostsListResp executeImpl() {
		PostsListRespCType resp = new PostsListRespCType();
		// The cast matches the PostsListResp type that extract builds.
		return (PostsListResp)doSynSend(resp, mvReq);
	}

	@Override
	public UIModelBase extract(PostsListRespCType mvResultObj) 
	{
		// Any status other than Success returns this object with none of its fields set.
		PostsListResp resp = new PostsListResp();
		
		if (mvResultObj.getResponseStatus() == ResponseStatus.Success){
			resp.setCount(mvResultObj.getCount());
			resp.setBefore(mvResultObj.getBefore());
			resp.setAfter(mvResultObj.getAfter());
			
			List<PostsListInfo> mvInfoList = new ArrayList<PostsListInfo>();

			// A null post list from the server still leaves an empty list, not null, on the
			// response.
			if (mvResultObj.getPostsListInfoList()!= null){
				
				for (PostsListInfoRespCType item : mvResultObj.getPostsListInfoList()){
					PostsListInfo info = new PostsListInfo();
					
					info.setNid(item.getNid());
					info.setSummary(item.getSummary());
					info.setCommentsCount(item.getCommentsCount());
					info.setCreated(item.getCreated());
					info.setTitle(item.getTitle());
					
					// Comma-separated attachments become a fixed-size list from Arrays.asList, and
					// split drops trailing empty entries, so "a.jpg,b.jpg," gives two items. A
					// null or empty value leaves attaches unset on the info.
					if (!Utils.isNullOrEmpty(item.getAttaches())){
						List<String> mvAttachments = Arrays.asList(item.getAttaches().split(","));
						info.setAttaches(mvAttachments);
					}
					
					info.setDlikeCounts(item.getDlikeCounts());
					// Only the exact string "Y" maps to true; null or any other value maps to
					// false.
					info.setIsLike( "Y".equals(item.getLike()) );
					info.setFavoriteCounts(item.getFavoriteCounts());
					info.setIsFavorite( "Y".equals(item.getFavorite()) );
					
					if (!Utils.isNullOrEmpty(item.getInstrument())){
						List<String> mvInstruments = Arrays.asList(item.getInstrument().split(","));
						info.setInstruments(mvInstruments);
					}
					
					info.setAccountId(item.getAccountId());
					info.setAccountNick(item.getAccountNick());
					info.setAccountAvatar(item.getAccountAvatar());
					info.setIsFollowing ( "Y".equals(item.getFollowing()) );
					
					// When the post carries no comment block, allComment stays unset on the info.
					AllCommentRespCType mvAllComments = item.getAllComment();
					
					if (mvAllComments != null){
						AllCommentResp mvResponse = new AllCommentResp();
						
						mvResponse.setCount(mvAllComments.getCount());
						mvResponse.setAfter(mvAllComments.getAfter());
						
						List<AllCommentInfo>    mvListCIF = new ArrayList<AllCommentInfo>();
						List<AllCommentInfoCType> list = mvAllComments.getCommentList();
						
						if (list != null){
							for (AllCommentInfoCType comment : list){
								
								// Keeps only entries whose pid is null or empty, which are the
								// top-level comments. Entries with a pid are skipped, so the list
								// can be shorter than the count copied from the server.
								if (Utils.isNullOrEmpty(comment.getPid())){

									AllCommentInfo cif = new AllCommentInfo();
									cif.setCID(comment.getCID());
									cif.setAccountAvatar(comment.getAccountAvatar());
									cif.setAccountID(comment.getAccountID());
									cif.setAccountNick(comment.getAccountNick());
									cif.setContent(comment.getContent());
									cif.setCreateTime(comment.getCreateTime());
									cif.setDlikeCounts(comment.getDlikeCounts());
									cif.setDLike("Y".equals(comment.getIsDLike()));
									cif.setReplyCounts(comment.getReplyCounts());
									
									List<AllCommentInfoCType> replyCommentList = comment.getReplyList();
									// The replies nested under each top-level comment are
									// converted separately, and this always yields a list, even
									// when the server sent none.
									cif.setReplyCommentList(convertReplyComments(replyCommentList));
									
									mvListCIF.add(cif);
								}
							}
						}
						
						mvResponse.setCommentInfoList(mvListCIF);
						info.setAllComment(mvResponse);
					}
					mvInfoList.add(info);
				}
			}
			
			resp.setPostsListInfoList(mvInfoList);
		}

		return resp;
	}
	
	/**
	 * Maps reply entries to AllCommentInfo and also copies the pid fields that link each reply to
	 * its parent. Null or empty input returns a new empty list.
	 */
	private List convertReplyComments(List<AllCommentInfoCType> replyCommentList) 
	{
		List<AllCommentInfo> listReplies = new ArrayList<AllCommentInfo>();
		
		if (Utils.isNullOrEmpty(replyCommentList))
			return listReplies;

		for (AllCommentInfoCType item : replyCommentList) 
		{
			AllCommentInfo rpItem = new AllCommentInfo();

			rpItem.setCID(item.getCID());
			rpItem.setAccountAvatar(item.getAccountAvatar());
			rpItem.setAccountID(item.getAccountID());
			rpItem.setAccountNick(item.getAccountNick());
			rpItem.setContent(item.getContent());
			rpItem.setCreateTime(item.getCreateTime());
			rpItem.setDlikeCounts(item.getDlikeCounts());
			rpItem.setDLike("Y".equals(item.getIsDLike()));
			rpItem.setPid(item.getPid());
			rpItem.setPidAccountId(item.getPidAccountId());
			rpItem.setPidAccountNick(item.getPidAccountNick());
			rpItem.setPidAccountAvatar(item.getPidAccountAvatar());

			listReplies.add(rpItem);
		}

		return listReplies;
	}

	@Override
	public void enqueueImpl(RequestCallback cb) {
		PostsListRespCType resp = new PostsListRespCType();
		doAsynSend(resp, mvReq, cb);
	}
}
