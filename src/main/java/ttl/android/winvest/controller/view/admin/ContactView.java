/*
 * A single callback that hands the CompanyInfo object to a contact screen.
 */
package ttl.android.winvest.controller.view.admin;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.config.CompanyInfo;

public interface ContactView extends ViewBase {

	void setCompanyInfo(CompanyInfo resp);

}
