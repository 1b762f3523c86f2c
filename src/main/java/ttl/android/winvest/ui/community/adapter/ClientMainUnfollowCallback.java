/*
 * Handles the reply to an unfollow request sent from a row when the adapter has both userList and
 * fanList set. On a success status it marks the row's user as not followed, redraws that row,
 * reports (false, false) to any change listener and shows a toast.
 */
package ttl.android.winvest.ui.community.adapter;

import com.welnerix.utility.ToastUtils;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;

class ClientMainUnfollowCallback extends RequestCallback {

    final FollowClickListener clickListener;

    ClientMainUnfollowCallback(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onSuccess(UIModelBase uiModelBase) {
        // A reply without a success status leaves the row data and the button unchanged.
        if (WinvestServicesValidatorManager.isSuccessStatus(uiModelBase)) {
            clickListener.rows.setClientMain(false);
            clickListener.adapter.notifyItemChanged(clickListener.position);
            if (clickListener.adapter.clientMainChangeListener != null) {
                clickListener.adapter.clientMainChangeListener.onClientMainChange(false, false);
            }
            ToastUtils.showToast("取消关注");
        }
    }
}
