/*
 * Shows a paged list of follows fetched through CommentController. After each page arrives, it
 * requests the subscribe status for the IDs on that page and merges the results into the matching
 * adapter rows. The launch argument must supply both argumentType and argumentValueType; without
 * them, no request is made and an empty list shows the error view. A refresh resets to page 1 and
 * replaces the rows, while load-more raises pageNo and appends. pageNo and loadingMore are shared
 * by the load listener, setFollowingList and afterSubmit, so a failed load-more rolls the page
 * number back.
 */
package ttl.android.winvest.ui.community.activity;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.community.CommentController;
import ttl.android.winvest.controller.view.cms.community.CommentView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.model.enums.CmsReqOrRespArgType;
import ttl.android.winvest.model.ui.cms.community.CustomerProfileResp;
import ttl.android.winvest.model.ui.cms.community.PostsListInfo;
import ttl.android.winvest.model.ui.cms.community.ReplyCommentResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveFollowsListResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveListFollowsInfoRows;
import ttl.android.winvest.model.ui.cms.community.RetrieveReportSpamInfo;
import ttl.android.winvest.model.ui.cms.community.SubscribeStatusResp;
import ttl.android.winvest.model.ui.cms.community.SubscribeStatusRows;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.community.adapter.CommunityAllFollowingAdapter;

public class CommunityAllFollowingActivity extends BaseNewActivity implements CommentView {
    private CustomRefreshView followingListView;
    private CommunityAllFollowingAdapter followingAdapter;
    /**
     * Page numbers are 1-based. The page resets to 1 on refresh, goes up by one on load-more, and
     * goes down by one after a failed load-more response.
     */
    private int pageNo = 1;
    /**
     * This is true between a load-more request and its list response or failure; only afterSubmit
     * reads it, to decide whether to undo pageNo++.
     */
    private boolean loadingMore = false;
    /**
     * Not reassigned in this class; setSetSubscribeStatusList ignores responses unless this is
     * COMMENT_CLIENT_MAIN, and its code is sent with every status request.
     */
    private CmsReqOrRespArgType commentType = CmsReqOrRespArgType.COMMENT_CLIENT_MAIN;
    /**
     * The controller is given this activity as its CommentView, so request progress and results
     * come back through the overrides below.
     */
    private CommentController commentController = new CommentController(this);


    /**
     * Both argument fields must be non-empty before loadFollowingList or onLoadMore will issue a
     * request.
     */
    private String argumentType;
    private CmsReqOrRespArgType argumentValueType;

    public CommunityAllFollowingActivity() {
        super(true);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_all_following;
    }

    @Override
    public void findViewById() {
        super.findViewById();

        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_all_following"));
        }

        followingListView = (CustomRefreshView) findViewById(R.id.rlvFollowingList);
        followingListView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        followingListView.setLoadMoreEnable(true);

        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();

        if (mvArgumentValue != null) {
            argumentType = mvArgumentValue.getArgumentType();
            Object obj = mvArgumentValue.getArgumentValue();
            // A value of any other type leaves argumentValueType null, which sends every load to
            // the error or stop path.
            if (obj != null && obj instanceof CmsReqOrRespArgType) {
                argumentValueType = (CmsReqOrRespArgType) obj;
            }
        }

        followingAdapter = new CommunityAllFollowingAdapter(this);
        followingListView.setAdapter(followingAdapter);
    }

    @Override
    public void setListener() {
        super.setListener();

        followingAdapter.setClientMainChangeListener(new CommunityAllFollowingAdapter.ClientMainChangeListener() {
            @Override
            public void onClientMainChange(boolean clientMain, boolean isOwner) {
                // The adapter reports changes here; when the owner's list has no rows, the empty
                // view is shown.
                if (isOwner && followingAdapter.getDataCount() < 1) {
                    if (followingListView != null) {
                        followingListView.setEmptyView();
                    }
                }
            }
        });

        followingListView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Clearing the flag here keeps a failed refresh from decrementing pageNo.
                loadingMore = false;
                pageNo = 1;
                loadFollowingList();
            }

            @Override
            public void onLoadMore() {
                // Without both launch arguments, pageNo is left unchanged and no request is sent.
                if (!Utils.isNullOrEmpty(argumentType) && !Utils.isNullOrEmpty(argumentValueType)) {
                    pageNo++;
                    loadingMore = true;
                    loadFollowingList();
                }
            }
        });

        // The list enters its refreshing state only after both listeners are registered.
        followingListView.setRefreshing(true);
    }

    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    private void loadFollowingList() {
        if (Utils.isNullOrEmpty(argumentType) || Utils.isNullOrEmpty(argumentValueType)) {
            // complete() is called before returning, just as afterSubmit calls it after a real
            // response.
            followingListView.complete();

            // Only assign to error view when the page cannot load data at first time
            if(followingAdapter.getDataCount() < 1){
                followingListView.setErrorView(null);
            }
            return;
        }
        // The result comes back through setFollowingList, and success or failure through
        // afterSubmit.
        commentController.getFollowingList(argumentType, pageNo, argumentValueType);
    }

    @Override
    public void setFollowingList(RetrieveFollowsListResp response) {
        // This is cleared on every list response, so pageNo is only rolled back while no list has
        // arrived for the pending load-more.
        loadingMore = false;
        if (followingListView != null && followingAdapter != null) {
            followingListView.showListView();
            // On a refresh, the rows are replaced even when the page is empty, and the check at
            // the end then shows the empty view.
            if (followingListView.isRefreshing()) {
                List<RetrieveListFollowsInfoRows> data = response.getRetrieveFollowsList();
                followingAdapter.updateData(data);
                loadSubscribeStatus(data);
            } else {
                List<RetrieveListFollowsInfoRows> followSupportList = response.getRetrieveFollowsList();
                // On load-more, a non-empty page fills an empty adapter or is appended to existing
                // rows. An empty page calls onNoMore instead, and pageNo stays at the raised
                // value.
                if (!Utils.isNullOrEmpty(followSupportList)) {
                    // if no data in adapter, update data
                    if (followingAdapter.getDataCount() < 1) {
                        followingAdapter.updateData(followSupportList);
                    } else {
                        // if have data, append data
                        followingAdapter.appendData(followSupportList);
                        followingListView.setPullUpMoreView();
                    }
                    loadSubscribeStatus(followSupportList);
                } else {
                    followingListView.onNoMore();
                }

            }
            // This check runs after both branches, so any response that leaves no rows shows the
            // empty view.
            if (followingAdapter.getDataCount() < 1) {
                followingListView.setEmptyView();
            }
        }
    }

    /**
     * Joins the row IDs into a comma-separated string, skipping null rows and empty IDs. For
     * example, rows with IDs 7, none and 9 produce "7,9". No request is made when no ID remains.
     */
    private void loadSubscribeStatus(List<RetrieveListFollowsInfoRows> infoRowsList) {
        if (Utils.isNullOrEmpty(infoRowsList)) {
            return;
        }
        StringBuilder data = new StringBuilder();
        int size = infoRowsList.size();
        for (int i = 0; i < size; i++) {
            RetrieveListFollowsInfoRows infoRows = infoRowsList.get(i);
            if (infoRows == null || Utils.isNullOrEmpty(infoRows.getID())) {
                continue;
            }
            String id = infoRows.getID();
            // A comma goes in only before the second and later IDs, so the string has no leading
            // or trailing comma.
            if (data.length() > 0) {
                data.append(",");
            }
            data.append(id);
        }
        String temp = data.toString();
        if (!Utils.isNullOrEmpty(temp)) {
            commentController.getSubscribeStatusList(temp, commentType.getCode());
        }
    }


    @Override
    public void setSetSubscribeStatusList(SubscribeStatusResp response) {
        if (commentType == null || commentType != CmsReqOrRespArgType.COMMENT_CLIENT_MAIN) {
            return;
        }
        if (followingAdapter == null) {
            return;
        }
        List<SubscribeStatusRows> subscribeStatusRowsList = response.getSubscribeStatusRowsList();
        if (Utils.isNullOrEmpty(subscribeStatusRowsList)) {
            return;
        }
        // Every status row is compared with every loaded row, so the cost is statuses times rows.
        // getUUID() must be non-null, because equals is called on it.
        List<RetrieveListFollowsInfoRows> data = followingAdapter.getData();
        for (SubscribeStatusRows statusRows : subscribeStatusRowsList) {
            if (statusRows == null) {
                continue;
            }
            for (int i = 0; i < data.size(); i++) {
                RetrieveListFollowsInfoRows followsInfoRows = data.get(i);
                if (followsInfoRows == null) {
                    continue;
                }
                if (statusRows.getUUID().equals(followsInfoRows.getID())) {
                    followsInfoRows.setClientMain(statusRows.isClientMain());
                    followsInfoRows.setClientMainString(statusRows.getClientMainString());
                    // The data index is used as the adapter position to redraw the one changed
                    // row.
                    followingAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        if (followingListView != null) {
            // Each controller request shows the refresh indicator before it is submitted.
            followingListView.showRefreshing();
        }
    }

    @Override
    public void afterSubmit(UIModelBase response) {
        // complete() runs on every response, whether it succeeded or failed.
        if (followingListView != null) {
            followingListView.complete();
        }
        if (!WinvestServicesValidatorManager.isSuccessStatus(response)) {
            if (followingListView != null) {
                // This undoes the increment from onLoadMore. For example, if going from page 2 to
                // 3 fails, pageNo returns to 2 and the next load-more asks for 3 again.
                if (loadingMore) {
                    pageNo--;
                    loadingMore = false;
                }
                // With no rows loaded, the error view replaces the list; otherwise onError reports
                // the failure and the loaded rows remain.
                if (followingAdapter != null && followingAdapter.getDataCount() < 1) {
                    followingListView.setErrorView(response);
                } else {
                    followingListView.onError(response);
                }
            }
        }
    }

    /**
     * This and the remaining CommentView callbacks have empty bodies; the screen only reacts to
     * follow-list and subscribe-status results.
     */
    @Override
    public void setReplyComment(String str) {

    }

    @Override
    public void setWriteComment(String str) {

    }

    @Override
    public void setEditProfileSuccess(boolean isSuccess) {

    }

    @Override
    public void setAccountInfo(CustomerProfileResp response) {

    }

    @Override
    public void setUploadSuccess(boolean isSuccess) {

    }

    @Override
    public void setReportSpam(boolean isSuccess) {

    }

    @Override
    public void setPostsList(String resultMessage, String status, List<PostsListInfo> postsListInfoList) {

    }

    @Override
    public void setRepliesDetail(ReplyCommentResp response) {

    }

    @Override
    public void setNoteId(String str) {

    }

    @Override
    public void setRetrieveReportSpamList(List<RetrieveReportSpamInfo> response) {

    }
}
