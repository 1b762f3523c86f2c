/*
 * One click listener serves every clickable view in a comment row and branches on the clicked
 * view's id. Tapping the reply count opens a reply dialog; tapping the like view sends a like
 * toggle that asks for the opposite of the current isDLike state. The "check replies" link opens
 * screen "180005" with the comment id, and the name or avatar opens screen "180006" with the
 * account id. The adapter, item and position are kept so that the dialog and request callbacks can
 * later update and redraw this row.
 */
package ttl.android.winvest.ui.community.adapter;

import android.view.View;

import com.welnerix.android.view.ttlRecyclerView;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.controller.cms.community.CommentController;
import ttl.android.winvest.model.enums.CmsReqOrRespArgType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cms.community.AllCommentInfo;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CommentInputDialog;

class CommentClickListener extends OnMultiClickListener {
    final CommunityCommentDetailItemAdapter adapter;
    final ttlRecyclerView replyList;
    final AllCommentInfo info;
    /**
     * Adapter position captured when the row was bound; ReplyRefreshCallback later passes it to
     * notifyItemChanged.
     */
    final int position;

    CommentClickListener(CommunityCommentDetailItemAdapter adapter, ttlRecyclerView replyList, AllCommentInfo info, int position) {
        this.adapter = adapter;
        this.replyList = replyList;
        this.info = info;
        this.position = position;
    }

    @Override
    protected void onMulticlick(View widget) {
        // The name and avatar ids share one branch, so both open the same profile screen.
        if (widget.getId() == R.id.txtNumComment) {
            // 弹出评论框
            CommentInputDialog dialog = new CommentInputDialog(adapter.getActivity());
            // The dismiss listener holds this object so the reply refresh can reach info, adapter
            // and position once the dialog closes.
            dialog.setDismissListener(new DialogDismissListener(this));
            dialog.setCid(info.getCID());
            dialog.setCommentDialogType(DialogType.COMMNET_REPLY_DIALOG);
            dialog.show();
        } else if (widget.getId() == R.id.txtLike) {
            // 点赞
            CommentController.setToggleLike(info.getCID(), !info.isDLike(), CmsReqOrRespArgType.POSTS_COMMENT_LIKE, new LikeToggleCallback(this));
        } else if (widget.getId() == R.id.txtCheckOtherReplys) {
            // 查看全部
            if (adapter.getActivity() instanceof BaseNewActivity) {
                // Only reached when the host activity is a BaseNewActivity; in any other host this
                // click does nothing.
                ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
                activityLaunchArgument.setArgumentType(info.getCID());
                ((BaseNewActivity) adapter.getActivity()).startActivity("180005", activityLaunchArgument);
            }
        } else if (widget.getId() == R.id.txtAccountName || widget.getId() == R.id.ivHeader) {
            // 跳转到个人主页
            if (adapter.getActivity() instanceof BaseNewActivity) {
                ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
                activityLaunchArgument.setArgumentType(info.getAccountID());
                ((BaseNewActivity) adapter.getActivity()).startActivity("180006", activityLaunchArgument);
            }
        }
    }
}
