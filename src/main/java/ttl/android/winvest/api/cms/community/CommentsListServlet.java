/*
 * Fetches one post with a page of its comments and their replies, and shapes the result as a
 * PostsListResp that holds one PostsListInfo. The constructor sends the include-comments flag, the
 * "after" cursor, a page size and a reply count in the query of "v1/content/<nid>/comments".
 * extract copies the post's own fields and splits comma-joined attachments and instruments into
 * lists. It then rebuilds the comment tree: top-level comments become AllCommentInfo entries, and
 * toReplyInfos converts each one's reply list.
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
import ttl.android.winvest.api.cms.model.req.community.CommentsListReqCType;
import ttl.android.winvest.api.cms.model.resp.community.AllCommentInfoCType;
import ttl.android.winvest.api.cms.model.resp.community.AllCommentRespCType;
import ttl.android.winvest.api.cms.model.resp.community.CommentsListRespCType;
import ttl.android.winvest.model.req.cms.community.AllCommentReq;
import ttl.android.winvest.model.ui.cms.community.AllCommentInfo;
import ttl.android.winvest.model.ui.cms.community.AllCommentResp;
import ttl.android.winvest.model.ui.cms.community.PostsListInfo;
import ttl.android.winvest.model.ui.cms.community.PostsListResp;

public class CommentsListServlet extends
        CmsService<CommentsListRespCType, CommentsListReqCType> {

    /**
     * Filled once in the constructor and reused unchanged by both send methods.
     */
    CommentsListReqCType reqBody;


    public CommentsListServlet(AllCommentReq cmsReq) {
        super(cmsReq);
        this.reqBody = new CommentsListReqCType();
        this.ReqMode = HttpReqMode.Get;
        this.mvCheckSession = false;
        this.mvRespHeader = "CommentsListRespCType";
        this.mvAction="CommentsList";
        reqBody.setLanguage(mvLang);
        reqBody.setVersion(this.mvVersionCode);
        reqBody.setDeviceID(this.mvDevicesID);
        reqBody.setConsumerID(ConsumerID);
        reqBody.setConsumerSecret(ConsumerSecret);
        reqBody.setTimezone(Timezone);
        reqBody.setSessionID(this.mvSessionID);
        reqBody.setIncludeComments(cmsReq.getIncludeComment());
        reqBody.setAfter(cmsReq.getAfter());
        // Both counts go through Integer.valueOf and then Utils.trim before being put on the
        // request.
        reqBody.setSize(Utils.trim(Integer.valueOf(cmsReq.getCommentSize())));
        reqBody.setShowRepliesCount(Utils.trim(Integer.valueOf(cmsReq.getShowRepliesCount())));
        // With nid 55 the path becomes "v1/content/55/comments?" followed by the query. It is
        // built after all the setters so that every field above is included.
        this.mvParameter = "v1/"
                .concat(String.format("content/%s/comments", cmsReq.getNid()
                )).concat("?").concat(reqBody.toUrlString());

    }


    @Override
    public PostsListResp executeImpl() {
        // The cast matches the PostsListResp object that extract builds, even though the response
        // type sent is CommentsListRespCType.
        return (PostsListResp) this.doSynSend(new CommentsListRespCType(), reqBody);
    }

    @Override
    public void enqueueImpl(RequestCallback requestCallback) {
        this.doAsynSend(new CommentsListRespCType(), reqBody, requestCallback);
    }

    @Override
    public UIModelBase extract(CommentsListRespCType commentsListRespCType) {

        PostsListResp postsListResp = new PostsListResp();

        // On any other status the response is returned with no post list set.
        if (ResponseStatus.Success == commentsListRespCType.getResponseStatus()) {

            List<PostsListInfo> postsListInfoList = new ArrayList<>();
            PostsListInfo postsListInfo = new PostsListInfo();
            postsListInfo.setNid(commentsListRespCType.getNid());
            postsListInfo.setSummary(commentsListRespCType.getSummary());
            postsListInfo.setCommentsCount(commentsListRespCType.getCommentsCount());
            postsListInfo.setCreated(commentsListRespCType.getCreated());
            postsListInfo.setTitle(commentsListRespCType.getTitle());
            // Attaches and instruments are comma-joined strings; "a.png,b.png" becomes the
            // two-element list [a.png, b.png]. Arrays.asList returns a fixed-size list, so adding
            // to it later throws UnsupportedOperationException. A null or empty string leaves the
            // field unset.
            if(!Utils.isNullOrEmpty(commentsListRespCType.getAttaches()))
                postsListInfo.setAttaches(Arrays.asList(commentsListRespCType.getAttaches().split(",")));
            postsListInfo.setDlikeCounts(commentsListRespCType.getDlikeCounts());
            postsListInfo.setIsLike("Y".equals(commentsListRespCType.getLike()));
            postsListInfo.setFavoriteCounts(commentsListRespCType.getFavoriteCounts());
            postsListInfo.setIsFavorite("Y".equals(commentsListRespCType.getFavorite()));
            if(!Utils.isNullOrEmpty(commentsListRespCType.getInstrument()))
                postsListInfo.setInstruments(Arrays.asList(commentsListRespCType.getInstrument().split(",")));
            postsListInfo.setAccountId(commentsListRespCType.getAccountId());
            postsListInfo.setAccountNick(commentsListRespCType.getAccountNick());
            postsListInfo.setAccountAvatar(commentsListRespCType.getAccountAvatar());
            postsListInfo.setIsFollowing("Y".equals(commentsListRespCType.getFollowing()));

            // When the reply has no comment block, the post is still returned but its allComment
            // is left unset.
            AllCommentRespCType allComment = commentsListRespCType.getAllComment();
            if(allComment != null){
                AllCommentResp allCommentResp=new AllCommentResp();

                allCommentResp.setCount(allComment.getCount());
                allCommentResp.setAfter(allComment.getAfter());
                List<AllCommentInfo> commentInfoList = new ArrayList<>();
                List<AllCommentInfoCType> commentList = allComment.getCommentList();
                if(commentList != null){
                    // A comment whose pid is set is skipped here, so a reply appears only inside
                    // some top-level comment's reply list. Top-level entries keep their reply
                    // count, but no favorite fields are mapped for them here.
                    for (AllCommentInfoCType infoCType : commentList) {
                        // only top-level comments; replies are attached below
                        if(Utils.isNullOrEmpty(infoCType.getPid())) {
                            AllCommentInfo commentInfo = new AllCommentInfo();
                            commentInfo.setCID(infoCType.getCID());
                            commentInfo.setAccountAvatar(infoCType.getAccountAvatar());
                            commentInfo.setAccountID(infoCType.getAccountID());
                            commentInfo.setAccountNick(infoCType.getAccountNick());
                            commentInfo.setContent(infoCType.getContent());
                            commentInfo.setCreateTime(infoCType.getCreateTime());
                            commentInfo.setDlikeCounts(infoCType.getDlikeCounts());
                            commentInfo.setDLike("Y".equals(infoCType.getIsDLike()));
                            commentInfo.setReplyCounts(infoCType.getReplyCounts());
                            commentInfo.setReplyCommentList(toReplyInfos(infoCType.getReplyList()));
                            commentInfoList.add(commentInfo);
                        }
                    }
                }
                allCommentResp.setCommentInfoList(commentInfoList);
                postsListInfo.setAllComment(allCommentResp);
            }

            // On success the list always holds exactly one post.
            postsListInfoList.add(postsListInfo);
            postsListResp.setPostsListInfoList(postsListInfoList);

        }

        return postsListResp;

    }

    /**
     * Takes a raw List, so each element is cast to AllCommentInfoCType as the loop reads it; an
     * element of another type throws ClassCastException there. When Utils.isNullOrEmpty reports
     * the input empty, a new empty list is returned, so callers never store null as a reply list.
     */
    private List toReplyInfos(List list) {
        List<AllCommentInfo> infos = new ArrayList<>();

        if(Utils.isNullOrEmpty(list))
            return infos;

        for (AllCommentInfoCType infoCType : (List<AllCommentInfoCType>) list) {
            AllCommentInfo commentInfo = new AllCommentInfo();
            commentInfo.setCID(infoCType.getCID());
            commentInfo.setAccountAvatar(infoCType.getAccountAvatar());
            commentInfo.setAccountID(infoCType.getAccountID());
            commentInfo.setAccountNick(infoCType.getAccountNick());
            commentInfo.setContent(infoCType.getContent());
            commentInfo.setCreateTime(infoCType.getCreateTime());
            commentInfo.setDlikeCounts(infoCType.getDlikeCounts());
            commentInfo.setDLike("Y".equals(infoCType.getIsDLike()));
            // Replies also carry the parent comment id and the parent author's id, nick and
            // avatar, which the top-level entries above do not set.
            commentInfo.setPid(infoCType.getPid());
            commentInfo.setPidAccountId(infoCType.getPidAccountId());
            commentInfo.setPidAccountNick(infoCType.getPidAccountNick());
            commentInfo.setPidAccountAvatar(infoCType.getPidAccountAvatar());
            infos.add(commentInfo);
        }
        return infos;
    }

}
