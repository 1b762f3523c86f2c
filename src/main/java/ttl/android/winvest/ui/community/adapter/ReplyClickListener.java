/*
 * Click handler made for one reply row, holding the adapter, the reply and its position from bind
 * time. A like tap sends the reply's comment ID with the opposite of its current like flag as a
 * POSTS_COMMENT_LIKE toggle, and hands itself to LikeResultCallback, which uses these same fields
 * to update and redraw the row. A tap on the name or avatar starts the screen under code 180006
 * with the reply's account ID, only when the host is a BaseNewActivity.
 */
package ttl.android.winvest.ui.community.adapter;

import android.view.View;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.controller.cms.community.CommentController;
import ttl.android.winvest.model.enums.CmsReqOrRespArgType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cms.community.AllCommentInfo;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * 自訂嵌套點擊事件
 *
 */
class ReplyClickListener extends OnMultiClickListener {
    final AllCommentInfo info;
    final CommunityRepliesItemAdapter adapter;
    final int position;

    ReplyClickListener(CommunityRepliesItemAdapter adapter, AllCommentInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    protected void onMulticlick(View v) {
        if (v.getId() == R.id.txtLike) {
            RequestCallback callback = new LikeResultCallback(this);
            CommentController.setToggleLike(this.info.getCID(), !this.info.isDLike(), CmsReqOrRespArgType.POSTS_COMMENT_LIKE, callback);
        } else if (v.getId() == R.id.txtAccountName || v.getId() == R.id.ivHeader) {
            if (adapter.getActivity() instanceof BaseNewActivity) {
                ActivityLaunchArgument args = new ActivityLaunchArgument();
                args.setArgumentType(info.getAccountID());
                ((BaseNewActivity) adapter.getActivity()).startActivity("180006", args);
            }
        }
    }
}
