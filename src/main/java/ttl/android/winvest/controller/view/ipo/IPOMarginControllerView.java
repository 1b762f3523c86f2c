/*
 * Extends IPOControllerView and redeclares its two margin callbacks with identical signatures, so
 * it adds no new obligation for implementers.
 */
package ttl.android.winvest.controller.view.ipo;

import ttl.android.winvest.model.ui.ipo.IPOFinancingPlanResp;
import ttl.android.winvest.model.ui.ipo.IPOMarginFinancingDetailResp;

public interface IPOMarginControllerView extends IPOControllerView {

	public void setIPOMarginDetail(IPOMarginFinancingDetailResp resp);
	
	public void setIPOMarginPlan(IPOFinancingPlanResp resp);
	
}
