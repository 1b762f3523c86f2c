/*
 * Handles the reply to a follow request sent from a row when the adapter has both userList and
 * fanList set. On a success status it marks the row's user as followed, redraws that row, reports
 * (true, false) to any change listener and shows a toast.
 */
package ttl.android.winvest.ui.community.adapter;

import com.welnerix.utility.ToastUtils;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;

class ClientMainFollowCallback extends RequestCallback {

    final FollowClickListener clickListener;

    ClientMainFollowCallback(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onSuccess(UIModelBase uiModelBase) {
        if (WinvestServicesValidatorManager.isSuccessStatus(uiModelBase)) {
            // The row data changes before notifyItemChanged, so the rebind reads the new state and
            // the button shows the followed label.
            clickListener.rows.setClientMain(true);
            clickListener.adapter.notifyItemChanged(clickListener.position);
            if (clickListener.adapter.clientMainChangeListener != null) {
                clickListener.adapter.clientMainChangeListener.onClientMainChange(true, false);
            }
            ToastUtils.showToast("进行关注");
        }
    }
}
