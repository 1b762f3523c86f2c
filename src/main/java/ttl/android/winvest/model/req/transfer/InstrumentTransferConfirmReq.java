/*
 * Gathers the values for confirming an instrument transfer: the transfer type and market group,
 * the client name and participant ID, and a counterparty's name, contact details, client ID and
 * bank name. It also holds the settlement currency and the list of application entries being
 * confirmed. Each value sits in its own field with a plain getter and setter on a UIReqBaseModel
 * subclass, and no setter checks or converts its input. The application list holds
 * InstrumentTransferApplicationHoldResp entries, the same type InstrumentTransferPerViewReq
 * carries, so a list built for the preview fits here as is.
 */
package ttl.android.winvest.model.req.transfer;

import java.util.List;

import ttl.android.winvest.model.enums.InstrumentTranType;
import ttl.android.winvest.model.enums.MarketGroup;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferApplicationHoldResp;

public class InstrumentTransferConfirmReq extends UIReqBaseModel {
	private InstrumentTranType tranType;
	private MarketGroup marketGroup;
	private String clientName;
	private String participantID;
	private String counterpartyName;
	private String counterpartyContactName;
	private String counterpartyContactNo;
	private String counterpartyContactEmail;
	private String counterpartyClientID;
	private String counterpartyBankName;
	private String settleCCY;
	/**
	 * Declared raw, so only the setter's parameter type constrains the elements; the field itself
	 * does not.
	 */
	@SuppressWarnings("rawtypes")
	private List applicationList;
	
	@SuppressWarnings("unchecked")
	public List<InstrumentTransferApplicationHoldResp> getApplicationList() {
		return applicationList;
	}
	public String getClientName() {
		return clientName;
	}
	public String getCounterpartyBankName() {
		return counterpartyBankName;
	}
	public String getCounterpartyClientID() {
		return counterpartyClientID;
	}
	public String getCounterpartyContactEmail() {
		return counterpartyContactEmail;
	}
	public String getCounterpartyContactName() {
		return counterpartyContactName;
	}
	public String getCounterpartyContactNo() {
		return counterpartyContactNo;
	}
	public String getCounterpartyName() {
		return counterpartyName;
	}
	public MarketGroup getMarketGroup() {
		return marketGroup;
	}
	public String getParticipantID() {
		return participantID;
	}
	public String getSettleCCY() {
		return settleCCY;
	}
	public InstrumentTranType getTranType() {
		return tranType;
	}
	@SuppressWarnings("rawtypes")
	public void setApplicationList(List<InstrumentTransferApplicationHoldResp> applicationList) {
		this.applicationList = applicationList;
	}
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}
	public void setCounterpartyBankName(String counterpartyBankName) {
		this.counterpartyBankName = counterpartyBankName;
	}
	public void setCounterpartyClientID(String counterpartyClientID) {
		this.counterpartyClientID = counterpartyClientID;
	}
	public void setCounterpartyContactEmail(String counterpartyContactEmail) {
		this.counterpartyContactEmail = counterpartyContactEmail;
	}
	public void setCounterpartyContactName(String counterpartyContactName) {
		this.counterpartyContactName = counterpartyContactName;
	}
	public void setCounterpartyContactNo(String counterpartyContactNo) {
		this.counterpartyContactNo = counterpartyContactNo;
	}
	public void setCounterpartyName(String counterpartyName) {
		this.counterpartyName = counterpartyName;
	}
	public void setMarketGroup(MarketGroup marketGroup) {
		this.marketGroup = marketGroup;
	}
	public void setParticipantID(String participantID) {
		this.participantID = participantID;
	}
	public void setSettleCCY(String settleCCY) {
		this.settleCCY = settleCCY;
	}
	public void setTranType(InstrumentTranType tranType) {
		this.tranType = tranType;
	}
}
