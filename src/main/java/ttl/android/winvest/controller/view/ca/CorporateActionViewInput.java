/*
 * View contract with a single callback that receives corporate action details to fill an input
 * screen.
 */
package ttl.android.winvest.controller.view.ca;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;

public interface CorporateActionViewInput extends ViewBase {
    void getCorPorateInputView(CorporateActionDetailsResp corporateActionDetails);
}
