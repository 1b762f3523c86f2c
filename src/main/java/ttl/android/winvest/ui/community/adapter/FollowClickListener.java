/*
 * Handles clicks on a row's follow button and nickname. A button click sends a follow or unfollow
 * request for the row's ID through CommentController. It picks one of five callbacks from the
 * adapter's userList and fanList flags and the row's current follow state. A nickname click opens
 * another screen and passes the row's ID in the launch argument.
 */
package ttl.android.winvest.ui.community.adapter;

import android.view.View;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.controller.cms.community.CommentController;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cms.community.RetrieveListFollowsInfoRows;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

class FollowClickListener extends OnMultiClickListener {

    final CommunityAllFollowingAdapter adapter;
    final RetrieveListFollowsInfoRows rows;
    /**
     * The adapter position at bind time; the callbacks use it to redraw or remove the row.
     */
    final int position;

    FollowClickListener(CommunityAllFollowingAdapter adapter, RetrieveListFollowsInfoRows rows, int position) {
        this.adapter = adapter;
        this.rows = rows;
        this.position = position;
    }

    @Override
    protected void onMulticlick(View v) {
        if (v.getId() == R.id.txtFollow) {
            // The shared flag is refreshed from this row first, because it may still hold the
            // state of whichever row was bound last.
            adapter.clientMain = rows.isClientMain();
            // For example, with userList true and fanList false, an unfollow is sent in any state
            // and success removes the row. With both flags true, the state toggles in place
            // through the ClientMain callbacks. With userList false, it toggles in place through
            // FollowCallback or UnfollowCallback.
            if (adapter.userList) {
                if (adapter.fanList) {
                    if (adapter.clientMain) {
                        CommentController.setToggleFollow(false, rows.getID(),
                                new ClientMainUnfollowCallback(FollowClickListener.this));
                    } else {
                        CommentController.setToggleFollow(true, rows.getID(),
                                new ClientMainFollowCallback(FollowClickListener.this));
                    }
                } else {
                    CommentController.setToggleFollow(false, rows.getID(),
                            new RemoveFollowCallback(FollowClickListener.this));
                }
            } else {
                if (adapter.clientMain) {
                    CommentController.setToggleFollow(false, rows.getID(),
                            new UnfollowCallback(FollowClickListener.this));
                } else {
                    CommentController.setToggleFollow(true, rows.getID(),
                            new FollowCallback(FollowClickListener.this));
                }
            }

        } else if (v.getId() == R.id.txtAccountName) {
            ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
            // The adapter's activity must be a BaseNewActivity, or the cast below throws
            // ClassCastException.
            activityLaunchArgument.setArgumentType(rows.getID());
            ((BaseNewActivity) adapter.getActivity()).startActivity("180006", activityLaunchArgument);
        }
    }
}
