/*
 * Loads a paged feed of posts for one user over GET and maps it into a PostsListResp of
 * PostsListInfo rows. The constructor builds the query from the caller's request: user id, feed
 * filter, included user, before and after markers, page and size, plus the base service's client
 * and session values. The user id also goes into the path. executeImpl and enqueueImpl send that
 * request synchronously or via a callback. extract copies the paging fields and each row,
 * splitting comma lists and turning Y flags into booleans.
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
import ttl.android.winvest.api.cms.model.req.community.UserActivityStreamReqCType;
import ttl.android.winvest.api.cms.model.resp.community.UserActivityStreamCType;
import ttl.android.winvest.api.cms.model.resp.community.UserActivityStreamRespCType;
import ttl.android.winvest.model.req.cms.community.AllCommentReq;
import ttl.android.winvest.model.ui.cms.community.PostsListInfo;
import ttl.android.winvest.model.ui.cms.community.PostsListResp;

public class UserActivityStreamServlet extends CmsService<UserActivityStreamRespCType, UserActivityStreamReqCType> {
	UserActivityStreamReqCType request;
	
	public UserActivityStreamServlet(AllCommentReq req) {
		super(req);
		request = new UserActivityStreamReqCType();
		ReqMode = HttpReqMode.Get;
		mvCheckSession = false;
		mvRespHeader = "UserActivityStreamRespCType";
		mvAction = "feeds";
		
		request.setID(req.getUid());
		// The feed filter is set only when a message type was given; otherwise that field is left
		// unset on the request.
		if(req.getMessageType() != null) request.setIncludeFeeds(req.getMessageType().getCode());
		request.setIncludeUserId(req.getIncludeUserId());
		request.setBefore(req.getBefore());
		request.setAfter(req.getAfter());
		request.setPage(Utils.trim(req.getCommentPage()));
		request.setSize(Utils.trim(req.getCommentSize()));
		request.setLanguage(mvLang);
		request.setVersion(mvVersionCode);
		request.setDeviceID(mvDevicesID);
		request.setConsumerID(ConsumerID);
		request.setConsumerSecret(ConsumerSecret);
		request.setTimezone(Timezone);
		request.setSessionID(mvSessionID);
		mvParameter = "v1/customer/" + req.getUid() + "/" + mvAction + "?" + request.toUrlString();
	}
	
	@Override
	public PostsListResp executeImpl() {
		return (PostsListResp) doSynSend(new UserActivityStreamRespCType(), request);
	}
	
	@Override
	public UIModelBase extract(UserActivityStreamRespCType cType) {
		PostsListResp uimodel = new PostsListResp();

		// On a non-success status, the paging fields and post list are left unset on the returned
		// model.
		if (cType.getResponseStatus() == ResponseStatus.Success) {
			uimodel.setPage(cType.getPage());
			uimodel.setCount(cType.getCount());
			uimodel.setBefore(cType.getBefore());
			uimodel.setAfter(cType.getAfter());
			
			PostsListInfo rowList = null;
			List<PostsListInfo> rows = new ArrayList<PostsListInfo>();
			if (cType.getRowsList() != null) {
				
				for (UserActivityStreamCType type : cType.getRowsList()) {
					rowList = new PostsListInfo();
					rowList.setNid(type.getNid());
					rowList.setSummary(type.getSummary());
					rowList.setCommentsCount(type.getCommentsCount());
					rowList.setCreated(type.getCreated());
					rowList.setTitle(type.getTitle());
					if(!Utils.isNullOrEmpty(type.getAttaches())) {
						// A value such as a.jpg,b.jpg becomes the list [a.jpg, b.jpg].
						// Arrays.asList gives a fixed-size list, so callers cannot add to or
						// remove from it. Null or empty input leaves attaches unset.
						List<String> attachList = Arrays.asList(type.getAttaches().split(","));
						rowList.setAttaches(attachList);
					}
					rowList.setDlikeCounts(type.getDlikeCounts());
					// Comparing from the literal side makes a null flag read as false, as does any
					// value other than an exact Y.
					rowList.setIsLike("Y".equals(type.getLike()));
					rowList.setFavoriteCounts(type.getFavoriteCounts());
					rowList.setIsFavorite("Y".equals(type.getFavorite()));
					if(!Utils.isNullOrEmpty(type.getInstrument())) {
						List<String> instrumentList = Arrays.asList(type.getInstrument().split(","));
						rowList.setInstruments(instrumentList);
					}
					rowList.setAccountId(type.getAccountId());
					rowList.setAccountNick(type.getAccountNick());
					rowList.setAccountAvatar(type.getAccountAvatar());
					rowList.setIsFollowing("Y".equals(type.getFollowing()));
					rows.add(rowList);
				}
			}

			uimodel.setPostsListInfoList(rows);
		}

		return uimodel;
	}

	@Override
	public void enqueueImpl(RequestCallback oCallBack) {
		doAsynSend(new UserActivityStreamRespCType(), request, oCallBack);
	}
}
