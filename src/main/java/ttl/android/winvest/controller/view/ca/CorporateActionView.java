/*
 * View contract for corporate actions that receives one details response for the input,
 * confirmation and detail screens, plus the enquiry list. It repeats the signatures of the four
 * single-purpose interfaces beside it but does not extend them.
 */
package ttl.android.winvest.controller.view.ca;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;

public interface CorporateActionView extends ViewBase {
    void getCorPorateInputView(CorporateActionDetailsResp corporateActionDetails);
    void getCorporateConfirmView(CorporateActionDetailsResp corporateActionDetails);
    void getCorporateDetaiView(CorporateActionDetailsResp corporateActionDetails);

    void setCorporateActionEnquiry(List<CorporateActionLoop> corporateActionLoops);
}
