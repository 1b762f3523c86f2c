/*
 * Holdings enquiry result for transfers: a list of ClientHoldingResp rows stored as given, in a
 * raw list that only the accessors type.
 */
package ttl.android.winvest.model.ui.transfer;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class InstrumentTransferHoldingResp extends UIModelBase {
	private List holdingList;
	
	public List<ClientHoldingResp> getHoldingList(){
		return holdingList;
	}
	
	public void setHoldingList(List<ClientHoldingResp> holdingList){
		this.holdingList = holdingList;
	}
}
