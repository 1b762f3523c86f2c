/*
 * Shows a bottom-sheet dialog that lets the user report a post or a comment as spam. Construction
 * requests the report reasons through the comment controller. The reasons arrive in
 * setRetrieveReportSpamList and fill a two-column grid whose adapter keeps one selected reason.
 * The caller must set the dialog type and the matching id (nid for a post report, cid for a
 * comment report) before the user taps submit, otherwise submit does nothing. Submitting shows a
 * progress dialog; the controller answers through afterSubmit and setReportSpam, and a true result
 * shows a toast, tells mvListener and closes the dialog.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.community.CommentController;
import ttl.android.winvest.controller.view.cms.community.CommentView;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.CmsReqOrRespArgType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.cms.community.CustomerProfileResp;
import ttl.android.winvest.model.ui.cms.community.PostsListInfo;
import ttl.android.winvest.model.ui.cms.community.ReplyCommentResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveFollowsListResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveReportSpamInfo;
import ttl.android.winvest.model.ui.cms.community.RetrieveReportSpamResp;
import ttl.android.winvest.model.ui.cms.community.SubscribeStatusResp;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

/**
 * Acts as the CommentView for its own CommentController. Only the report-related callbacks and
 * getViewContext do work; the other view callbacks are left empty.
 */
public class ReportSpamDialog extends BaseDialog implements CommentView {

    private ttlRecyclerView reportSubjectRecyclerView;
    private ttlEditText contentEditText;
    /**
     * Created lazily by createProgressDialog, so it stays null until the first submit that passes
     * the id checks.
     */
    private CusProgressDialog progressDialog;
    private ReportOptionAdapter adapter;
    /**
     * Chooses which id and request type submit uses; while it is null, submit returns without
     * sending anything.
     */
    private DialogType dialogType;
    /**
     * Post id reported when dialogType is REPORT_NODE_DIALOG; a null or empty value blocks submit.
     */
    private String nid;
    /**
     * Comment id reported when dialogType is REPORT_COMMENT_DIALOG; a null or empty value blocks
     * submit.
     */
    private String cid;
    /**
     * Built in the field initializer, which runs before the constructor body, so it already exists
     * when initView issues the first options request.
     */
    private CommentController commentController = new CommentController(this);
    private ttlStateView stateView;

    public ReportSpamDialog(Activity context) {
        // Full width, anchored to the bottom, at 60% of the screen height; for a 2000 px tall
        // screen the height is (int)(2000 * 0.6) = 1200 px.
        super(context, R.style.MainDialog, ViewGroup.LayoutParams.MATCH_PARENT, (int) (Utils.getScreenHeight(context) * 0.6), Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);
        initView(context);
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setReportDialogType(DialogType dialogType) {
        this.dialogType = dialogType;
    }

    private void createProgressDialog(){
        if(progressDialog == null){
            progressDialog = new CusProgressDialog(getContext(),false);
        }
    }


    /**
     * Wires the views, starts the first load of report reasons and hooks the reason-selection
     * callback; the state view shows loading text until setRetrieveReportSpamList or afterSubmit
     * replaces it.
     */
    private void initView(Activity activity) {
        stateView = findViewById(R.id.stateView);
        ttlImageView closeImg = findViewById(R.id.imgClose);
        closeImg.setDrawableRscID("icon_close");

        reportSubjectRecyclerView = findViewById(R.id.rvReportList);
        // Two columns, so the reasons are laid out in pairs per row.
        reportSubjectRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));

        contentEditText = findViewById(R.id.etContent);
        contentEditText.setBackgroundDrawableResID("bg_stroke_theme");
        contentEditText.setTextColorRscID("sys_inputbox_font_color");
        contentEditText.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        contentEditText.setHint(LanguageManager.getInstance().getLabel("label_report_details"));

        ttlTextView btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setTextColorRscID("sys_comment_btn_font_color");
        btnSubmit.setBackgroundDrawableResID("bg_btn_radius_theme");

        closeImg.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        this.initTheme();

        // Retry from the error or empty view shows the loading text again and repeats the same
        // options request.
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                stateView.showSimpleTextLoadView();
                commentController.getReportSpamOptions();
            }
        });

        // The adapter is assigned before the request below, so the result callbacks that read it
        // find it non-null.
        reportSubjectRecyclerView.setAdapter(adapter = new ReportOptionAdapter(activity));
        stateView.showSimpleTextLoadView();
        commentController.getReportSpamOptions();

        // Fires only when the user taps a reason other than the selected one, so the preselected
        // first reason never changes the detail field's visibility by itself.
        adapter.setItemClickCallback(new ItemClickCallback<RetrieveReportSpamInfo>() {
            @Override
            public void onItemClick(int position, RetrieveReportSpamInfo info, View v) {
                if (v.getId() == R.id.txtContent) {
                    // A reason whose spamText is Y needs free-text details, so the field is shown;
                    // any other reason hides the field and clears it so earlier text is not sent
                    // with that reason.
                    if (info.getSpamText().equals("Y")) {
                        contentEditText.setVisibility(View.VISIBLE);
                    } else {
                        contentEditText.setVisibility(View.GONE);
                        contentEditText.setText("");
                    }
                }
            }
        });
    }

    private void showLoadingDialog() {
        createProgressDialog();
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The null check is needed because afterSubmit also runs for the options request, which can
     * finish before any submit has created the progress dialog.
     */
    private void hideLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Applies skin resource ids to the container, title and divider, then has the container
     * refresh its theme and language.
     */
    private void initTheme() {
        ttlLinearLayout layoutDialog = findViewById(R.id.layoutDialog);
        layoutDialog.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtTitle = findViewById(R.id.txtReport);
        txtTitle.setTextColorRscID("sys_font_color");

        ttlTextView divider = findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");


        layoutDialog.onThemeChanged();
        layoutDialog.changeLanguage();
    }


    /**
     * Close dismisses the dialog. Submit reads the selected reason and the detail text, which may
     * be empty, and sends one report request for the id that matches dialogType.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        int viewId = v.getId();
        if (viewId == R.id.imgClose) {
            this.dismiss();
        } else if (viewId == R.id.btnSubmit) {
            if (dialogType == null)
                return;
            // The adapter starts at position 0, so a reason is already selected as soon as the
            // list has data.
            RetrieveReportSpamInfo reportSpamInfo = adapter.getSelectedItem();
            if (reportSpamInfo != null) {
                String content = contentEditText.getText().toString();
                // A dialogType other than the two report types matches neither branch and sends
                // nothing.
                if (dialogType == DialogType.REPORT_NODE_DIALOG) {
                    if (Utils.isNullOrEmpty(nid) || Utils.isNullOrEmpty(reportSpamInfo.getID()))
                        return;
                    showLoadingDialog();
                    commentController.uploadReportSpam(nid, reportSpamInfo.getID(), content, CmsReqOrRespArgType.NODE_NODE_POSTS_INSTRUMENT);
                }else if(dialogType == DialogType.REPORT_COMMENT_DIALOG){
                    if (Utils.isNullOrEmpty(cid) || Utils.isNullOrEmpty(reportSpamInfo.getID()))
                        return;
                    showLoadingDialog();
                    commentController.uploadReportSpam(cid, reportSpamInfo.getID(), content, CmsReqOrRespArgType.COMMENT_REPORT_TYPE_INSTRUMENT);
                }
            }
        }
    }

    @Override
    public void setEditProfileSuccess(boolean isSuccess) {

    }

    /**
     * A non-empty list hides the state view and shows the reasons. A null or empty list shows the
     * empty view only when nothing is loaded yet, so reasons already on screen stay visible.
     */
    @Override
    public void setRetrieveReportSpamList(List<RetrieveReportSpamInfo> list) {
        if (!Utils.isNullOrEmpty(list)) {
            showStatusView(false);
            adapter.updateData(list);
        } else if (adapter.getDataCount()<1){
            showStatusView(true);
            stateView.showEmptyView();
        }
    }

    @Override
    public void setUploadSuccess(boolean isSuccess) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_report;
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void beforeSubmit() {

    }

    /**
     * Always closes the progress dialog first. A failed options load shows the error view, but
     * only while no reasons are displayed yet.
     */
    @Override
    public void afterSubmit(UIModelBase result) {
        hideLoadingDialog();
        if (!WinvestServicesValidatorManager.isSuccessStatus(result)) {
            if (result instanceof RetrieveReportSpamResp) {
                if (adapter != null && adapter.getDataCount() < 1) {
                    showStatusView(true);
                    stateView.showErrorView(result);
                }
            }
        }
    }

    /**
     * Toggles the state view that shows loading, empty or error content in place of the list.
     */
    public void showStatusView(boolean show) {
        stateView.setVisibility(show?View.VISIBLE:View.GONE);
    }

    /**
     * Grid adapter for the report reasons; it tracks a single selected position and restyles the
     * items to show that selection.
     */
    static class ReportOptionAdapter extends AbsSimpleRecyclerAdapter<RetrieveReportSpamInfo> {

        /**
         * Index of the highlighted reason; the starting value 0 preselects the first item.
         */
        private int mSelectedPosition = 0;

        /**
         * Reads the item at mSelectedPosition, which submit uses as the chosen reason.
         */
        public RetrieveReportSpamInfo getSelectedItem() {
            return getData(mSelectedPosition);
        }


        public ReportOptionAdapter(Activity context) {
            super(context);
        }

        @Override
        public int getLayoutId(ViewGroup parent, int viewType) {
            return R.layout.wv_list_item_report;
        }

        @Override
        public void onBindData(AbsRecyclerViewHolder holder, final int position, final RetrieveReportSpamInfo info) {
            bindItem(holder, position, info);
        }

        @Override
        public boolean isPosition(int position) {
            return false;
        }

        /**
         * Styles each reason as selected or unselected by comparing its position with
         * mSelectedPosition, then installs a click listener that moves the selection.
         */
        public void bindItem(final AbsRecyclerViewHolder holder, final int position,
                              final RetrieveReportSpamInfo info) {
            ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.layoutContent);
            ttlTextView txtContent = (ttlTextView) holder.get(R.id.txtContent);

            if (info != null) {
                txtContent.setText(Utils.trim(info.getName()));
                if(mSelectedPosition == position) {
                    txtContent.setBackgroundDrawableResID("bg_btn_stroke_theme");
                    txtContent.setAllCaps(false);
                    txtContent.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_stroke_btn_font_color"));
                    txtContent.onThemeChanged();
                }else {
                    txtContent.setBackgroundDrawableResID("bg_btn_back_theme");
                    txtContent.setAllCaps(false);
                    txtContent.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
                    txtContent.onThemeChanged();
                }
            }

            txtContent.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View v) {
                    // Both the old and the new position are rebound, so the old item loses its
                    // selected style and the new one gains it; for example, moving from 0 to 3
                    // refreshes item 0, then item 3. Tapping the already selected item does
                    // nothing and fires no callback.
                    if(mSelectedPosition != position) {
                        notifyItemRangeChanged(mSelectedPosition,1);
                        mSelectedPosition = position;
                        notifyItemRangeChanged(mSelectedPosition,1);
                        notifyItemClickCallback(position, info, v);
                    }
                }
            });

            // The row container keeps the section background in either selection state.
            layoutContent.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
            layoutContent.onThemeChanged();
            layoutContent.changeLanguage();
        }

    }

    @Override
    public void setFollowingList(RetrieveFollowsListResp result) {

    }

    @Override
    public void setPostsList(String rawType, String postType, List<PostsListInfo> list) {
        //Do nothing
    }

    @Override
    public void setReplyComment(String s) {

    }

    @Override
    public void setWriteComment(String s) {

    }

    @Override
    public void setAccountInfo(CustomerProfileResp info) {
        
    }

    @Override
    public void setSetSubscribeStatusList(SubscribeStatusResp result) {
        
    }

    @Override
    public void setRepliesDetail(ReplyCommentResp result) {
        //Do nothing
    }

    @Override
    public void setNoteId(String nodeId) {
        
    }

    /**
     * Only a true result acts: it shows a toast, passes dialogType and an empty string to
     * mvListener if one is set, then dismisses. A false result leaves the dialog open.
     */
    @Override
    public void setReportSpam(boolean result) {
        if (result) {
            ToastUtils.showToast(LanguageManager.getInstance().getLabel("label_had_report_spam"));
            if (mvListener != null){
                mvListener.onAfterDismiss(dialogType,"");
            }
            this.dismiss();
        }
    }

    @Override
    public void setReturnMessage(UIModelBase resp) {

    }
}
