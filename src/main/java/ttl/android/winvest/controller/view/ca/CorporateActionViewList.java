/*
 * View contract with a single callback that receives the list of corporate action records returned
 * by an enquiry.
 */
package ttl.android.winvest.controller.view.ca;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;

public interface CorporateActionViewList extends ViewBase {
    void setCorporateActionEnquiry(List<CorporateActionLoop> corporateActionLoops);

}
