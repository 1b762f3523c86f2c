/*
 * Serializable holder for one transfer counterparty: its name, participant ID and the contact
 * person's name, number and email, all kept as plain strings with no checks.
 * InstrumentTransferCounterpartyEnquiryResp carries a list of these, and
 * InstrumentTransferConfirmResp has fields with the same five names.
 */
package ttl.android.winvest.model.ui.transfer;

import java.io.Serializable;

public class CounterInfoResp implements Serializable {
	private String counterpartyContactEmail;
	private String counterpartyContactName;
	private String counterpartyContactNo;
	private String counterpartyName;
	/**
	 * A plain string like the other four fields; nothing here checks its format or whether it is
	 * unique.
	 */
	private String participantID;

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

	public String getParticipantID() {
		return participantID;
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

	public void setParticipantID(String participantID) {
		this.participantID = participantID;
	}

}
