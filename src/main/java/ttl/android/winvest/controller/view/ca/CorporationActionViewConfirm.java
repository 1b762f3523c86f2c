/*
 * View contract with a single callback that receives corporate action details for the confirmation
 * step.
 */
package ttl.android.winvest.controller.view.ca;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;

public interface CorporationActionViewConfirm extends ViewBase {
    void getCorporateConfirmView(CorporateActionDetailsResp corporateActionDetails);
}
