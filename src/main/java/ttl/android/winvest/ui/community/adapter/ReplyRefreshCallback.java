/*
 * Applies a fresh reply fetch to the comment whose reply dialog just closed. When the status check
 * passes, it writes the new reply count and, if present, the reply list into that comment's
 * AllCommentInfo, then redraws the row at the position captured when it was bound.
 */
package ttl.android.winvest.ui.community.adapter;

import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.ui.cms.community.AllCommentInfo;
import ttl.android.winvest.model.ui.cms.community.AllCommentResp;
import ttl.android.winvest.model.ui.cms.community.ReplyCommentResp;

class ReplyRefreshCallback extends RequestCallback {
    final DialogDismissListener dialogDismissListener;

    ReplyRefreshCallback(DialogDismissListener dialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener;
    }

    @Override
    protected void onSuccess(UIModelBase uiModelBase) {
        // Assumes the response is a ReplyCommentResp; any other UIModelBase type throws
        // ClassCastException here.
        ReplyCommentResp allCommentResp = (ReplyCommentResp) uiModelBase;
        if (WinvestServicesValidatorManager.isSuccessStatus(allCommentResp)) {
            String replyCounts = allCommentResp.getReplyCounts();
            // The count is written even when the reply info is empty, so the number can change
            // while the old preview list stays.
            dialogDismissListener.clickListener.info.setReplyCounts(replyCounts);
            AllCommentResp response = allCommentResp.getReplyInfo();
            if (!Utils.isNullOrEmpty(response)) {
                List<AllCommentInfo> allCommentInfoList = response.getCommentInfoList();
                dialogDismissListener.clickListener.info.setReplyCommentList(allCommentInfoList);
            }
            // Rebinds the row at the bind-time position, which runs onBindData again and rebuilds
            // the preview and labels from the updated item.
            dialogDismissListener.clickListener.adapter.notifyItemChanged(dialogDismissListener.clickListener.position);
        }
    }
}
