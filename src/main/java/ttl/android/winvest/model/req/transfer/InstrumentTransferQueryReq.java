/*
 * Filters an instrument-transfer lookup by transfer type, TransferStatus, market group, reference
 * ID and a dayFilter string, each held in a field with a plain getter and setter.
 */
package ttl.android.winvest.model.req.transfer;

import ttl.android.winvest.model.enums.InstrumentTranType;
import ttl.android.winvest.model.enums.MarketGroup;
import ttl.android.winvest.model.enums.TransferStatus;
import ttl.android.winvest.model.req.UIReqBaseModel;

public class InstrumentTransferQueryReq extends UIReqBaseModel {
	/**
	 * Each filter field starts null and no setter rejects null, so a criterion that is never set
	 * reads back as null.
	 */
	private InstrumentTranType tranType;
	private TransferStatus status;
	private MarketGroup marketGroup;
	private String refID;
	private String dayFilter;
	
	public String getDayFilter() {
		return dayFilter;
	}
	public MarketGroup getMarketGroup() {
		return marketGroup;
	}
	public String getRefID() {
		return refID;
	}
	public TransferStatus getStatus() {
		return status;
	}
	public InstrumentTranType getTranType() {
		return tranType;
	}
	public void setDayFilter(String dayFilter) {
		this.dayFilter = dayFilter;
	}
	public void setMarketGroup(MarketGroup marketGroup) {
		this.marketGroup = marketGroup;
	}
	public void setRefID(String refID) {
		this.refID = refID;
	}
	public void setStatus(TransferStatus status) {
		this.status = status;
	}
	public void setTranType(InstrumentTranType tranType) {
		this.tranType = tranType;
	}
}
