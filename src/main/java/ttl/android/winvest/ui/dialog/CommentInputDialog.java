/*
 * A bottom-anchored comment entry dialog that works in one of three modes, chosen by
 * setCommentDialogType. In write and reply modes the send button hands the trimmed text to a
 * CommentController, with the note id from setNid or the comment id from setCid. The controller
 * reports back through the CommentView callbacks: beforeSubmit and afterSubmit show and hide a
 * loading dialog, and setWriteComment or setReplyComment tell the listener and close the dialog.
 * In the default input mode no upload happens, and the text goes straight to the listener. The ids
 * and the mode have to be set before the user presses send.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.KeyboardUtils;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.community.CommentController;
import ttl.android.winvest.controller.view.cms.community.CommentView;
import ttl.android.winvest.custom_control.ttlKeyBackEditText;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.cms.community.CustomerProfileResp;
import ttl.android.winvest.model.ui.cms.community.PostsListInfo;
import ttl.android.winvest.model.ui.cms.community.ReplyCommentResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveFollowsListResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveReportSpamInfo;
import ttl.android.winvest.model.ui.cms.community.SubscribeStatusResp;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class CommentInputDialog extends BaseDialog implements CommentView {
    private ttlKeyBackEditText commentInput;
    private CommentController commentController;
    private String noteId;
    private String commentId;

    /**
     * Input mode is the default, so a caller that never sets a mode gets the text back with no
     * upload.
     */
    private DialogType dialogType = DialogType.COMMNET_INPUT_DIALOG;

    private CusProgressDialog progressDialog;

    public CommentInputDialog(Context context) {
        super(context, R.style.MainDialog, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // Built with this dialog as its view, so the controller's submit and result callbacks come
        // back to this class.
        commentController = new CommentController(this);
        initViews();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM and asking for an always-visible soft input let the
        // keyboard open over this dialog's window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Created lazily on the first submit, so a dialog used only in input mode never builds a
     * progress dialog.
     */
    private void ensureProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new CusProgressDialog(getContext(), false);
        }
    }

    private void initViews() {
        commentInput = findViewById(R.id.etComment);
        commentInput.setHint(LanguageManager.getInstance().getLabel("label_write_comment"));
        commentInput.setBackgroundDrawableResID("bg_radius4_theme");
        ttlTextView txtBtnSend = findViewById(R.id.txtBtnSend);
        ttlLinearLayout layoutDialog = findViewById(R.id.layoutDialog);
        txtBtnSend.setLabelID("label_send");
        layoutDialog.setBackgroundColorRscID("sys_bg_color");
        layoutDialog.changeLanguage();
        layoutDialog.onThemeChanged();

        txtBtnSend.setOnClickListener(this);

        // The back key pressed inside the edit text closes the whole dialog, not just the
        // keyboard.
        commentInput.setBackListener(new ttlKeyBackEditText.KeyBackListener() {
            @Override
            public void onKeyBack() {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // The back key, input-mode send and both upload success callbacks all close through here,
        // so the keyboard is hidden on each of those paths.
        KeyboardUtils.hideKeyboard(commentInput);
        super.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_comment_input;
    }

    @Override
    public Context getViewContext() {
        return this.getContext();
    }

    @Override
    public void onClickEvent(View view) {
        if (view.getId() == R.id.txtBtnSend) {
            // No emptiness check is made, so whatever the trimmed text is, even empty, goes to the
            // controller or the listener.
            final String comment = Utils.trim(commentInput.getText());
            if (this.dialogType == DialogType.COMMNET_WRITE_DIALOG) {
                commentController.writeCommentUpload(noteId, comment);
            } else if (this.dialogType == DialogType.COMMNET_REPLY_DIALOG) {
                commentController.replyCommentUpload(commentId, comment);
            } else if (this.dialogType == DialogType.COMMNET_INPUT_DIALOG) {
                // Input mode reports the text under COMMNET_INPUT_DIALOG and closes at once.
                // Without a listener it only closes.
                if (mvListener != null) {
                    mvListener.onAfterDismiss(DialogType.COMMNET_INPUT_DIALOG, comment);
                }
                dismiss();
            }
        }
    }

    @Override
    public void setAccountInfo(CustomerProfileResp resp) {

    }

    /**
     * The id is read only in reply mode, by replyCommentUpload.
     */
    public void setCid(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentDialogType(DialogType dialogType) {
        this.dialogType = dialogType;
    }

    @Override
    public void setEditProfileSuccess(boolean bool) {

    }

    @Override
    public void setFollowingList(RetrieveFollowsListResp resp) {

    }

    /**
     * The id is read only in write mode. setNoteId below is the CommentView callback and stores
     * nothing.
     */
    public void setNid(String noteId) {
        this.noteId = noteId;
    }

    @Override
    public void setNoteId(String noteId) {

    }

    @Override
    public void setPostsList(String accountId, String socialUserNAme, List<PostsListInfo> infoList) {

    }

    @Override
    public void setRepliesDetail(ReplyCommentResp resp) {

    }

    /**
     * Reply success passes on the controller's message, not the typed text, then closes.
     */
    @Override
    public void setReplyComment(String message) {
        if (mvListener != null) {
            mvListener.onAfterDismiss(DialogType.COMMNET_REPLY_DIALOG, message);
        }
        dismiss();
    }

    @Override
    public void setReportSpam(boolean bool) {

    }

    @Override
    public void setRetrieveReportSpamList(List<RetrieveReportSpamInfo> infoList) {

    }

    @Override
    public void setReturnMessage(UIModelBase modelBase) {

    }

    @Override
    public void setSetSubscribeStatusList(SubscribeStatusResp resp) {

    }

    @Override
    public void setUploadSuccess(boolean bool) {

    }

    /**
     * Write success ignores the message and passes on the input's text, trimmed again, so it still
     * holds what was sent.
     */
    @Override
    public void setWriteComment(String message) {
        if (mvListener != null) {
            mvListener.onAfterDismiss(DialogType.COMMNET_WRITE_DIALOG, Utils.trim(commentInput.getText()));
        }
        dismiss();
    }

    @Override
    public void show() {
        // The keyboard request is queued before super.show() but runs 200 ms later, after the
        // dialog's window is up.
        showKeyboard();
        super.show();
    }

    private void showKeyboard() {
        final View view = commentInput;
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboard(commentInput);
                    // Makes the field focusable and focuses it, so the keyboard that was just
                    // requested attaches to this input.
                    commentInput.setFocusable(true);
                    commentInput.setFocusableInTouchMode(true);
                    commentInput.setShowSoftInputOnFocus(true);
                    commentInput.requestFocus();
                }
            }, 200);
        }
    }

    /**
     * Guarded by isShowing, so calling it when nothing was shown does nothing.
     */
    private void hideLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showLoadingDialog() {
        ensureProgressDialog();
        // A second beforeSubmit while loading is visible does not show the dialog again.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void afterSubmit(UIModelBase mb) {
        // Loading is hidden on every result. The dialog itself is closed only by the success
        // callbacks.
        hideLoadingDialog();
    }

    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }
}
