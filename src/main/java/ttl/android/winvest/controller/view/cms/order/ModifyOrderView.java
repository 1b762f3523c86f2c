/*
 * View contract with one callback that receives the list of reason entries for a modify screen.
 */
package ttl.android.winvest.controller.view.cms.order;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.order.ReasonInfoResp;

public interface ModifyOrderView extends ViewBase {
	void setReasonInfoView(List<ReasonInfoResp> reasonInfoResps);
}
