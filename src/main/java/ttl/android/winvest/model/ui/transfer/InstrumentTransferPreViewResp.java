/*
 * Transfer preview result: the holding lines as InstrumentTransferApplicationHoldResp entries,
 * plus the settlement currency and total hold amount. The last two are kept as strings, like the
 * fields with the same names on InstrumentTransferConfirmResp.
 */
package ttl.android.winvest.model.ui.transfer;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class InstrumentTransferPreViewResp extends UIModelBase {
	private List applicationList;
	private String settleCCY;
	/**
	 * Stored as text as it is set; it is not computed from the application list here.
	 */
	private String totalHoldAmount;
	
	public List<InstrumentTransferApplicationHoldResp> getApplicationList(){
		return this.applicationList;
	}
	
	public String getSettleCCY(){
		return this.settleCCY;
	}
	
	public String getTotalHoldAmount(){
		return this.totalHoldAmount;
	}
	
	public void setApplicationList(List<InstrumentTransferApplicationHoldResp> list){
		this.applicationList = list;
	}
	
	public void setSettleCCY(String settleCCY){
		this.settleCCY = settleCCY;
	}
	
	public void setTotalHoldAmount(String totalHoldAmount){
		this.totalHoldAmount = totalHoldAmount;
	}
}
