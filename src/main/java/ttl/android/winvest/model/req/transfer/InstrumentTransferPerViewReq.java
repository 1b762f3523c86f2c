/*
 * Carries an instrument-transfer preview: the transfer type, the market group and a list of
 * InstrumentTransferApplicationHoldResp entries, each with a plain getter and setter.
 */
package ttl.android.winvest.model.req.transfer;

import java.util.List;

import ttl.android.winvest.model.enums.InstrumentTranType;
import ttl.android.winvest.model.enums.MarketGroup;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferApplicationHoldResp;

public class InstrumentTransferPerViewReq extends UIReqBaseModel {
	private InstrumentTranType tranType;
	private MarketGroup marketGroup;
	@SuppressWarnings("rawtypes")
	private List applicationList;
	
	/**
	 * Hands back the list the setter stored, cast unchecked from the raw field, so no copy is made
	 * and the caller's changes to that list show through.
	 */
	@SuppressWarnings("unchecked")
	public List<InstrumentTransferApplicationHoldResp> getApplicationList() {
		return applicationList;
	}
	public MarketGroup getMarketGroup() {
		return marketGroup;
	}
	public InstrumentTranType getTranType() {
		return tranType;
	}
	@SuppressWarnings("rawtypes")
	public void setApplicationList(List<InstrumentTransferApplicationHoldResp> applicationList) {
		this.applicationList = applicationList;
	}
	public void setMarketGroup(MarketGroup marketGroup) {
		this.marketGroup = marketGroup;
	}
	public void setTranType(InstrumentTranType tranType) {
		this.tranType = tranType;
	}
}
