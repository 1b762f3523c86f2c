/*
 * Carries an account activity enquiry result as a list of AccountActivityRecordInfoResp records.
 */
package ttl.android.winvest.model.ui.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class AccountActivityEnquiryResp extends UIModelBase {
	private static final long serialVersionUID = -8743522823547536l;
	/**
	 * Raw List; the getter returns it as List<AccountActivityRecordInfoResp> without copying, so
	 * callers share and can change the stored list.
	 */
	private List accountActivityRecordInfoList;

	public AccountActivityEnquiryResp() {
		super();
	}

	public List<AccountActivityRecordInfoResp> getAccountActivityRecordInfoList() {
		return accountActivityRecordInfoList;
	}

	public void setAccountActivityRecordInfoList(List<AccountActivityRecordInfoResp> accountActivityRecordInfoList) {
		this.accountActivityRecordInfoList = accountActivityRecordInfoList;
	}
}
