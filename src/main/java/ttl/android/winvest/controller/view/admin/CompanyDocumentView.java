/*
 * A single callback that receives the company document list as SecurityPricacyInfo entries.
 */
package ttl.android.winvest.controller.view.admin;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.admin.SecurityPricacyInfo;

public interface CompanyDocumentView extends ViewBase {

	void setDocuments(List<SecurityPricacyInfo> document);
}
