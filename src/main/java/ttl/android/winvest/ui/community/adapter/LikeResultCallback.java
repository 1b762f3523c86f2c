/*
 * Handles the server response to a like toggle on a discussion reply. On a success status, it
 * copies the returned count and switch state into the reply held by the ReplyClickListener that
 * sent the request, then redraws that row at its bound position; any other status leaves the row
 * unchanged.
 */
package ttl.android.winvest.ui.community.adapter;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.ui.cms.community.LikeOrFavoriteResp;

/**
 * 按讚結果回參
 *
 */
class LikeResultCallback extends RequestCallback {
    final ReplyClickListener itemClick;

    LikeResultCallback(ReplyClickListener click) {
        this.itemClick = click;
    }

    @Override
    protected void onSuccess(UIModelBase result) {
        LikeOrFavoriteResp response = (LikeOrFavoriteResp) result;
        if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
            // update
            itemClick.info.setDlikeCounts(response.getCount());
            itemClick.info.setDLike(response.getSwitch());
            itemClick.adapter.notifyItemChanged(itemClick.position);
        }
    }
}
