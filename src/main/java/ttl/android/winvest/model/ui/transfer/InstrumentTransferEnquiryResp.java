/*
 * Enquiry result holding transfer applications as InstrumentTransferConfirmResp entries, whose
 * compareTo lets a caller sort them by descending reference ID.
 */
package ttl.android.winvest.model.ui.transfer;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class InstrumentTransferEnquiryResp extends UIModelBase {
	private List applicationList;
	
	public List<InstrumentTransferConfirmResp> getApplicationList(){
		return applicationList;
	}
	
	public void setApplicationList(List<InstrumentTransferConfirmResp> applicationList){
		this.applicationList = applicationList;
	}
}
