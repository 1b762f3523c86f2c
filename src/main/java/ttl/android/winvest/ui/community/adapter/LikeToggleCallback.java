/*
 * Callback passed with the like toggle request. onSuccess has an empty body, so this callback does
 * not change the row's like icon or count; the adapter's notifyDLikeStatus is the method that
 * does.
 */
package ttl.android.winvest.ui.community.adapter;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;

class LikeToggleCallback extends RequestCallback {
    final CommentClickListener clickListener;

    LikeToggleCallback(CommentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onSuccess(UIModelBase uiModelBase) {
    }
}
