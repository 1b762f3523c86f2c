/*
 * Identifies an instrument transfer to cancel by its InstrumentTranType, a reference ID and a
 * cancelVersion string, each kept in a field with a plain getter and setter.
 */
package ttl.android.winvest.model.req.transfer;

import ttl.android.winvest.model.enums.InstrumentTranType;
import ttl.android.winvest.model.req.UIReqBaseModel;

public class InstrumentTransferCancelReq extends UIReqBaseModel {
	private InstrumentTranType tranType;
	private String refID;
	/**
	 * Stored and returned as given; it is null until setCancelVersion is called.
	 */
	private String cancelVersion;
	
	public String getCancelVersion() {
		return cancelVersion;
	}
	public String getRefID() {
		return refID;
	}
	public InstrumentTranType getTranType() {
		return tranType;
	}
	public void setCancelVersion(String cancelVersion) {
		this.cancelVersion = cancelVersion;
	}
	public void setRefID(String refID) {
		this.refID = refID;
	}
	public void setTranType(InstrumentTranType tranType) {
		this.tranType = tranType;
	}
}
