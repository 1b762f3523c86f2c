/*
 * Receives streaming service info together with its MarketID, so results for different markets can
 * be kept apart.
 */
package ttl.android.winvest.controller.view.admin;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.StreamingServiceResp;

public interface SignDocumentView extends ViewBase {

	void setStreamServiceInfo(MarketID marketId,StreamingServiceResp resp);

}
