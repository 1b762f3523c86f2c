/*
 * Sends community requests on the CMS channel: posts, comments, replies, follows, likes, profiles
 * and spam reports. Instance methods follow one order: guard checks, then beforeSubmit, build and
 * enqueue the request, and in onSuccess call a view setter (mostly only on success status) and
 * then afterSubmit. The three static methods have no view and report through the caller's
 * RequestCallback on success, or through a toast on failure. State shared with other screens goes
 * through RuntimeData subscriber notifications for follow state, like counts and comment counts.
 * Each paged request asks for 10 items.
 */
package ttl.android.winvest.controller.cms.community;

import androidx.annotation.IntRange;

import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.cms.community.CommentView;
import ttl.android.winvest.model.enums.CmsReqOrRespArgType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.cms.community.AllCommentReq;
import ttl.android.winvest.model.req.cms.community.CustomerProfileReq;
import ttl.android.winvest.model.req.cms.community.EditCustomerProfileReq;
import ttl.android.winvest.model.req.cms.community.FollowingCommentReq;
import ttl.android.winvest.model.req.cms.community.LikeOrFavoriteReq;
import ttl.android.winvest.model.req.cms.community.PostCommentReq;
import ttl.android.winvest.model.req.cms.community.PostFileUploadItemReq;
import ttl.android.winvest.model.req.cms.community.PostFileUploadReq;
import ttl.android.winvest.model.req.cms.community.ReplyCommentReq;
import ttl.android.winvest.model.req.cms.community.ReportSpamReq;
import ttl.android.winvest.model.req.cms.community.RetrieveFollowsListReq;
import ttl.android.winvest.model.req.cms.community.RetrieveReportSpamReq;
import ttl.android.winvest.model.req.cms.community.SubscribeStatusReq;
import ttl.android.winvest.model.req.cms.community.WriteCommentReq;
import ttl.android.winvest.model.ui.cms.community.CustomerProfileResp;
import ttl.android.winvest.model.ui.cms.community.EditCustomerProfileResp;
import ttl.android.winvest.model.ui.cms.community.FollowingCommentResp;
import ttl.android.winvest.model.ui.cms.community.LikeOrFavoriteResp;
import ttl.android.winvest.model.ui.cms.community.PostCommentResp;
import ttl.android.winvest.model.ui.cms.community.PostFileUploadResp;
import ttl.android.winvest.model.ui.cms.community.PostsListInfo;
import ttl.android.winvest.model.ui.cms.community.PostsListResp;
import ttl.android.winvest.model.ui.cms.community.ReplyCommentResp;
import ttl.android.winvest.model.ui.cms.community.ReportSpamResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveFollowsListResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveReportSpamResp;
import ttl.android.winvest.model.ui.cms.community.SubscribeStatusResp;
import ttl.android.winvest.model.ui.cms.community.WriteCommentResp;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.runtime.RuntimeData;

public class CommentController extends ViewController<CommentView> {

    public CommentController(CommentView mvView) {
        super(mvView);
    }

    /**
     * Fetches replies under comment cId with no view attached. A null or empty cId sends nothing.
     * A null requestCallback is allowed, and the raw response is cast without onResponseHandle.
     */
    public static void setReplies(final String cId, final String afterMessages, final RequestCallback requestCallback) {
        if (Utils.isNullOrEmpty(cId)) return;
        AllCommentReq req = new AllCommentReq();
        req.setCid(cId);
        req.setAfter(afterMessages);
        // afterMessages is the cursor for the next page of ten.
        req.setCommentSize(10);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSRepliesServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                ReplyCommentResp commentResp = (ReplyCommentResp) response;
                if (WinvestServicesValidatorManager.isSuccessStatus(commentResp)) {
                    if (requestCallback != null) {
                        requestCallback.notifySuccess(commentResp);
                    }
                } else {
                    // On failure the user sees only this toast; the caller's callback is not
                    // notified.
                    ToastUtils.showToast(commentResp.getErrorMessage());
                }
            }
        });
    }

    /**
     * Follows or unfollows followId for the signed-in CMS user; an empty followId sends nothing.
     */
    public static void setToggleFollow(final boolean isOn, final String followId, final RequestCallback requestCallback) {
        if (Utils.isNullOrEmpty(followId)) return;
        FollowingCommentReq req = new FollowingCommentReq();
        req.setID(LoginCMSManager.getInstance().getUserID());
        req.setFollowID(followId);
        // The subscription type is the fixed literal client_main.
        req.setType("client_main");
        req.setSubscribe(isOn);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSFollowingCommentServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                FollowingCommentResp commentResp = (FollowingCommentResp) response;
                if (WinvestServicesValidatorManager.isSuccessStatus(commentResp)) {
                    if (requestCallback != null) {
                        requestCallback.notifySuccess(commentResp);
                    }
                    // Broadcasts the requested isOn, not a value read from the response, so
                    // subscribers see the state the caller asked for once the server reports
                    // success.
                    RuntimeData.getInstance().notifyCommentFollowingSubscribers(followId, isOn);
                } else {
                    ToastUtils.showToast(commentResp.getErrorMessage());
                }
            }
        });
    }

    /**
     * Toggles a like or favorite on comment id. There is no empty-id guard here, unlike the other
     * two static methods. A null type leaves the like-or-favorite name unset on the request.
     */
    public static void setToggleLike(final String id, final boolean isOn, final CmsReqOrRespArgType type, final RequestCallback requestCallback) {
        LikeOrFavoriteReq req = new LikeOrFavoriteReq();
        req.setCommentID(id);
        req.setSwitch(isOn);
        if (type != null) {
            req.setLikeOrFavoriteName(type.getCode());
        }
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSLikeOrFavoriteServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                LikeOrFavoriteResp commentResp = (LikeOrFavoriteResp) response;
                if (WinvestServicesValidatorManager.isSuccessStatus(commentResp)) {
                    if (requestCallback != null) {
                        requestCallback.notifySuccess(commentResp);
                    }
                    // Subscribers get the switch state and count reported by the server, so other
                    // screens show the server's totals rather than the requested state.
                    RuntimeData.getInstance().notifyCommentDLikeSubscribers(id, commentResp.getSwitch(), commentResp.getCount());
                } else {
                    ToastUtils.showToast(commentResp.getErrorMessage());
                }
            }
        });
    }

    /**
     * Stamps the CMS user ID onto the caller's request object, overwriting any id already there. A
     * null request sends nothing and fires no hooks.
     */
    public void editCustomerProfit(EditCustomerProfileReq req) {
        if (req == null) return;
        req.setId(LoginCMSManager.getInstance().getUserID());
        mvView.beforeSubmit();
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSEditCustomerProfilesServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                EditCustomerProfileResp data = (EditCustomerProfileResp) onResponseHandle(response);
                mvView.setEditProfileSuccess(WinvestServicesValidatorManager.isSuccessStatus(data));
                // afterSubmit receives the handled result here, while getAccountInfo and several
                // others pass the cast raw response.
                mvView.afterSubmit(data);
            }
        });
    }

    public void getAccountInfo(String id) {
        mvView.beforeSubmit();

        CustomerProfileReq req = new CustomerProfileReq();
        req.setID(id);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSCustomerProfileServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                // The handled result is discarded, and the raw response is cast and used instead.
                onResponseHandle(response);
                CustomerProfileResp commentResp = (CustomerProfileResp) response;
                if (WinvestServicesValidatorManager.isSuccessStatus(commentResp)) {
                    mvView.setAccountInfo(commentResp);
                }
                mvView.afterSubmit(commentResp);
            }
        });
    }

    /**
     * Loads posts by user uid through the activity stream servlet, paged by message cursors.
     */
    public void getAllPostsByAccount(String uid, String afterMessages, String beforeMessages) {
        mvView.beforeSubmit();
        AllCommentReq req = new AllCommentReq();
        req.setUid(uid);
        req.setMessageType(CmsReqOrRespArgType.NODE_POSTS_INSTRUMENT);
        // Sets includeUserId to the literal session, while getCommunityPost fills the same field
        // from its enum argument.
        req.setIncludeUserId("session");
        // afterMessages feeds the before field and beforeMessages the after field, the same
        // crossing that getPostsList documents.
        req.setBefore(afterMessages);
        req.setAfter(beforeMessages);
        req.setCommentSize(10);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSUserActivityStreamServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                PostsListResp commentResp = (PostsListResp) onResponseHandle(response);
                if (WinvestServicesValidatorManager.isSuccessStatus(commentResp)) {
                    mvView.setPostsList(commentResp.getBefore(), commentResp.getAfter(), commentResp.getPostsListInfoList());
                }
                mvView.afterSubmit(commentResp);
            }
        });
    }

    /**
     * Page-numbered variant of the activity stream for the signed-in CMS user, with page starting
     * at 1. It returns before beforeSubmit when isLogin is false. requestTrendPostSearch must be
     * non-null, because its code is read unconditionally.
     */
    public void getCommunityPost(@IntRange(from = 1, to = Integer.MAX_VALUE) int page, CmsReqOrRespArgType requestTrendPostSearch) {
        if (!isLogin()) return;
        mvView.beforeSubmit();

        AllCommentReq req = new AllCommentReq();
        req.setUid(LoginCMSManager.getInstance().getUserID());
        req.setMessageType(CmsReqOrRespArgType.NODE_POSTS_INSTRUMENT);
        req.setIncludeUserId(requestTrendPostSearch.getCode());
        req.setCommentSize(10);
        req.setCommentPage(page);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSUserActivityStreamServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                PostsListResp commentResp = (PostsListResp) onResponseHandle(response);
                if (WinvestServicesValidatorManager.isSuccessStatus(commentResp)) {
                    mvView.setPostsList(commentResp.getBefore(), commentResp.getAfter(), commentResp.getPostsListInfoList());
                }
                mvView.afterSubmit(commentResp);
            }
        });
    }

    /**
     * Loads the follows list for nId. The int page is converted through Utils.trim, and the size
     * is sent as the string 10 rather than as an int as elsewhere.
     */
    public void getFollowingList(String nId, int page, CmsReqOrRespArgType messageType) {
        mvView.beforeSubmit();

        RetrieveFollowsListReq req = new RetrieveFollowsListReq();
        req.setID(nId);
        req.setPage(Utils.trim(page));
        req.setSize("10");
        req.setMessageType(messageType);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSRetrieveFollowsListServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                onResponseHandle(response);
                RetrieveFollowsListResp commentResp = (RetrieveFollowsListResp) response;
                if (WinvestServicesValidatorManager.isSuccessStatus(commentResp)) {
                    mvView.setFollowingList(commentResp);
                }
                mvView.afterSubmit(commentResp);
            }
        });
    }

    /**
     * Loads post nID with a page of its comments, asking the server to include comments and reply
     * counts.
     */
    public void getPostsDetail(String nID, String afterMessages) {
        mvView.beforeSubmit();
        AllCommentReq req = new AllCommentReq();
        req.setIncludeComment("1");
        req.setNid(nID);
        req.setShowRepliesCount(1);
        req.setAfter(afterMessages);
        req.setCommentSize(10);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSCommentsListServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                PostsListResp commentResp = (PostsListResp) onResponseHandle(response);
                if (WinvestServicesValidatorManager.isSuccessStatus(commentResp)) {
                    // Returned cursors are dropped and empty strings are passed, so this load
                    // gives the view no before/after cursor.
                    mvView.setPostsList("", "", commentResp.getPostsListInfoList());
                    if (!Utils.isNullOrEmpty(commentResp.getPostsListInfoList())) {
                        // Only the first entry's nid and comment count are broadcast to
                        // comment-count subscribers. An empty or null list broadcasts nothing.
                        PostsListInfo mvPostsListInfo = commentResp.getPostsListInfoList().get(0);
                        if (mvPostsListInfo != null) {
                            RuntimeData.getInstance().notifyCommentCountSubscribers(mvPostsListInfo.getNid(), mvPostsListInfo.getCommentsCount());
                        }
                    }
                }
                mvView.afterSubmit(commentResp);
            }
        });
    }


    /**
     * Loads posts about one instrument, paged both ways by cursor. It returns before beforeSubmit
     * if the user is not logged in, or if marketID or instrumentCode is null or empty per
     * Utils.isNullOrEmpty.
     */
    public void getPostsList(String afterMessages, String beforeMessages, MarketID marketID, String instrumentCode) {
        if (!isLogin()) return;
        if (Utils.isNullOrEmpty(marketID)) return;
        if (Utils.isNullOrEmpty(instrumentCode)) return;
        mvView.beforeSubmit();
        AllCommentReq req = new AllCommentReq();
        req.setUid(LoginCMSManager.getInstance().getUserID());
        req.setIncludeComment("1");
        // after 是往舊的刷 ,before 是往新的刷
        req.setBefore(afterMessages);
        req.setAfter(beforeMessages);
        req.setCommentSize(10);
        // Builds a one-element list in the form code:market. For example, instrumentCode 00700
        // with marketID.getCode() returning X gives 00700:X.
        req.setInstrumentIDs(Arrays.asList(String.format("%s:%s", instrumentCode, marketID.getCode())));
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSPostsListServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                PostsListResp commentResp = (PostsListResp) onResponseHandle(response);
                if (WinvestServicesValidatorManager.isSuccessStatus(commentResp)) {
                    mvView.setPostsList(commentResp.getBefore(), commentResp.getAfter(), commentResp.getPostsListInfoList());
                }
                mvView.afterSubmit(commentResp);
            }
        });
    }

    /**
     * Fetches the selectable spam-report reasons. The request has no fields, and the raw response
     * is used without onResponseHandle.
     */
    public void getReportSpamOptions() {
        mvView.beforeSubmit();
        RetrieveReportSpamReq req = new RetrieveReportSpamReq();
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSRetrieveReportSpamServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                RetrieveReportSpamResp commentResp = (RetrieveReportSpamResp) response;
                if (WinvestServicesValidatorManager.isSuccessStatus(commentResp)) {
                    mvView.setRetrieveReportSpamList(commentResp.getRetrieveReportSpamList());
                }
                mvView.afterSubmit(commentResp);
            }
        });
    }

    /**
     * typeId goes into the target UUID field. The status list reaches the view only on success.
     */
    public void getSubscribeStatusList(String typeId, String type) {
        mvView.beforeSubmit();
        SubscribeStatusReq req = new SubscribeStatusReq();
        req.setUuidTarget(typeId);
        req.setType(type);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSSubscribeStatusServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                onResponseHandle(response);
                SubscribeStatusResp commentResp = (SubscribeStatusResp) response;
                if (WinvestServicesValidatorManager.isSuccessStatus(commentResp)) {
                    mvView.setSetSubscribeStatusList(commentResp);
                }
                mvView.afterSubmit(commentResp);
            }
        });
    }

    /**
     * Replies to comment cId. An empty cId or body sends nothing and fires no hooks. On success
     * the view receives the CID returned in the response.
     */
    public void replyCommentUpload(String cId, String body) {
        if (Utils.isNullOrEmpty(cId) || Utils.isNullOrEmpty(body)) return;
        mvView.beforeSubmit();
        ReplyCommentReq req = new ReplyCommentReq();
        req.setCid(cId);
        req.setBody(body);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSReplyCommentServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                ReplyCommentResp commentResp = (ReplyCommentResp) onResponseHandle(response);
                if (WinvestServicesValidatorManager.isSuccessStatus(commentResp)) {
                    mvView.setReplyComment(commentResp.getCID());
                }
                mvView.afterSubmit(commentResp);
            }
        });
    }

    /**
     * Attaches images to post nId, which is converted to an int by Utils.parseInt. Each path
     * becomes one upload item under the same field-name code, so two paths yield two items with
     * identical names.
     */
    public void setFileUpload(String nId, List<String> imagePathList) {
        if (Utils.isNullOrEmpty(nId) || Utils.isNullOrEmpty(imagePathList)) return;
        mvView.beforeSubmit();

        PostFileUploadReq req = new PostFileUploadReq();
        req.setNId(Utils.parseInt(nId));

        List<PostFileUploadItemReq> postFileUploadList = new ArrayList<>();
        for (String imagePath : imagePathList) {
            PostFileUploadItemReq itemReq = new PostFileUploadItemReq();
            itemReq.setName(CmsReqOrRespArgType.FILED_POSTS_FILE.getCode());
            itemReq.setImageFile(imagePath);
            postFileUploadList.add(itemReq);
        }
        req.setPostFileUploadList(postFileUploadList);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSPostsFileUploadServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                PostFileUploadResp fileUploadResp = (PostFileUploadResp) onResponseHandle(response);
                mvView.setUploadSuccess(WinvestServicesValidatorManager.isSuccessStatus(fileUploadResp));
                mvView.afterSubmit(fileUploadResp);
            }
        });
    }

    /**
     * Creates a new instrument post. Apart from the login guard, body and instrumentIDs are sent
     * unchecked.
     */
    public void setPostComment(String body, List<String> instrumentIDs) {
        if (!isLogin()) return;
        mvView.beforeSubmit();
        PostCommentReq req = new PostCommentReq();
        req.setType(CmsReqOrRespArgType.NODE_POSTS_INSTRUMENT.getCode());
        req.setBody(body);
        req.setInstrumentIDs(instrumentIDs);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSPostsServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                PostCommentResp commentResp = (PostCommentResp) onResponseHandle(response);
                // An empty string stands for failure, so setNoteId runs on every onSuccess and the
                // view tells success by a non-empty nid.
                String nid = WinvestServicesValidatorManager.isSuccessStatus(commentResp) ? commentResp.getNId() : "";
                mvView.setNoteId(nid);
                mvView.afterSubmit(commentResp);
            }
        });
    }

    /**
     * View-bound counterpart of setReplies, using the same servlet and page size. On success it
     * also broadcasts the server's reply count under cId.
     */
    public void setReplyList(String cId, String afterMessages) {
        if (Utils.isNullOrEmpty(cId)) return;
        mvView.beforeSubmit();

        AllCommentReq req = new AllCommentReq();
        req.setCid(cId);
        req.setAfter(afterMessages);
        req.setCommentSize(10);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSRepliesServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                ReplyCommentResp commentResp = (ReplyCommentResp) onResponseHandle(response);
                if (WinvestServicesValidatorManager.isSuccessStatus(commentResp)) {
                    mvView.setRepliesDetail(commentResp);
                    RuntimeData.getInstance().notifyCommentCountSubscribers(cId, commentResp.getReplyCounts());
                }
                mvView.afterSubmit(commentResp);
            }
        });
    }

    /**
     * Reports spam on item id with the chosen reason value and free text. type must be non-null
     * because its code is read before sending. The raw response is used without onResponseHandle,
     * and the view gets only a success flag.
     */
    public void uploadReportSpam(String id, String value, String text, CmsReqOrRespArgType type) {
        mvView.beforeSubmit();
        ReportSpamReq req = new ReportSpamReq();
        req.setType(type.getCode());
        req.setID(id);
        req.setSpamValue(value);
        req.setSpamText(text);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSReportSpamServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                ReportSpamResp commentResp = (ReportSpamResp) response;
                mvView.setReportSpam(WinvestServicesValidatorManager.isSuccessStatus(commentResp));
                mvView.afterSubmit(commentResp);
            }
        });
    }

    /**
     * Writes a comment on post nId. An empty nId or body sends nothing and fires no hooks. On
     * success the view receives the cid from the response.
     */
    public void writeCommentUpload(String nId, String body) {
        if (Utils.isNullOrEmpty(nId) || Utils.isNullOrEmpty(body)) return;
        mvView.beforeSubmit();
        WriteCommentReq req = new WriteCommentReq();
        req.setNid(nId);
        req.setBody(body);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSWriteCommentServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                WriteCommentResp commentResp = (WriteCommentResp) onResponseHandle(response);
                if (WinvestServicesValidatorManager.isSuccessStatus(commentResp)) {
                    mvView.setWriteComment(commentResp.getCid());
                }
                mvView.afterSubmit(commentResp);
            }
        });
    }
}
