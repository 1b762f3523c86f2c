/*
 * After a reply dialog closes, requests the comment's replies again by its CID and hands the
 * response to ReplyRefreshCallback. Dismissals of any other dialog type are ignored, and the
 * object argument is never read.
 */
package ttl.android.winvest.ui.community.adapter;

import ttl.android.winvest.controller.cms.community.CommentController;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;

class DialogDismissListener implements IDialogDismissListener {

    final CommentClickListener clickListener;

    DialogDismissListener(CommentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAfterDismiss(final DialogType type, Object object) {
        if (type == DialogType.COMMNET_REPLY_DIALOG) {
            // 刷新当前评论列表的回复内容
            CommentController.setReplies(clickListener.info.getCID(), "", new ReplyRefreshCallback(this));
        }
    }
}
