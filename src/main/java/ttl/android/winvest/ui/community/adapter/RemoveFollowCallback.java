/*
 * Handles the reply to an unfollow request sent when the adapter has userList set and fanList not
 * set. On a success status it removes the row at the stored position and reports (false, true) to
 * any change listener; it shows no toast.
 */
package ttl.android.winvest.ui.community.adapter;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;

class RemoveFollowCallback extends RequestCallback {

    final FollowClickListener clickListener;

    RemoveFollowCallback(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onSuccess(UIModelBase uiModelBase) {
        if (WinvestServicesValidatorManager.isSuccessStatus(uiModelBase)) {
            // The row leaves the list instead of being redrawn, so the listener's isRemoved
            // argument is true.
            clickListener.adapter.removeData(clickListener.position);
            if (clickListener.adapter.clientMainChangeListener != null) {
                clickListener.adapter.clientMainChangeListener.onClientMainChange(false, true);
            }
        }
    }
}
