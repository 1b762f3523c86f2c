/*
 * Callbacks for e-statement registration: a success flag, the full registration response, and
 * separate string setters for input date, effective date, reference ID, contact detail and the
 * enquiry-enable value.
 */
package ttl.android.winvest.controller.view.admin;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.estatement.EStatementRegistrationResp;

public interface EStatementCredView extends ViewBase {

	void setRegisterSuccessful(boolean success);

	void setEStatementRegistrationResp(EStatementRegistrationResp resp);
	void setInputDate(String mInputDate);
	void setEffectiveDate(String mEffectiveDate);
	void setReferenceID(String mReferenceID);
	void setContactDetail(String contactDetail);
	void setEStmtRegEnqEnable(String eStmtRegEnqEnable);
}
