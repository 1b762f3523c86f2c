/*
 * Holds the list of statement file entries from an enquiry; the getter hands back the stored
 * reference itself, null until set.
 */
package ttl.android.winvest.model.ui.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class EStmtFileListEnquiryResp extends UIModelBase {
	private List	eStmtFileEnquiryList;

	public List<EStmtFileListInfoResp> getEStmtFileEnquiryList() {
		return this.eStmtFileEnquiryList;
	}

	public void setEStmtFileEnquiryList(List<EStmtFileListInfoResp> list) {
		this.eStmtFileEnquiryList = list;
	}
}
