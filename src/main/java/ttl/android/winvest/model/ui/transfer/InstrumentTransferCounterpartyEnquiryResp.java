/*
 * Enquiry result listing transfer counterparties as CounterInfoResp entries, stored in a raw list
 * that only the accessors type.
 */
package ttl.android.winvest.model.ui.transfer;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class InstrumentTransferCounterpartyEnquiryResp extends UIModelBase {
	private List counterList;

	public List<CounterInfoResp> getCounterList() {
		return counterList;
	}

	public void setCounterList(List<CounterInfoResp> counterList) {
		this.counterList = counterList;
	}

}
