/*
 * Represents one instrument transfer application: the client and counterparty details, custodian
 * bank, market group, reference ID, creation time, settlement currency, total hold amount,
 * transfer type, status, version and its list of holding lines. compareTo sorts by reference ID in
 * descending string order, so a sorted list puts the largest reference first.
 * getCustodianBankNameBy picks the bank name by language with the same rules as
 * ClientHoldingResp.getInstrumentNameBy. InstrumentTransferEnquiryResp carries lists of these.
 */
package ttl.android.winvest.model.ui.transfer;

import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.InstrumentTranType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketGroup;
import ttl.android.winvest.model.enums.TransferStatus;

public class InstrumentTransferConfirmResp extends UIModelBase implements Comparable<InstrumentTransferConfirmResp> {

	/**
	 * Declared as a raw List, and the accessors add the element type. The setter accepts only a
	 * list of InstrumentTransferApplicationHoldResp.
	 */
	private List applicationList;
	private String clientID;
	private String counterpartyBankName;
	private String counterpartyClientID;
	private String counterpartyContactEmail;
	private String counterpartyContactName;
	private String counterpartyContactNo;
	private String counterpartyName;
	/**
	 * Kept as text, so no date parsing or ordering is done on it here.
	 */
	private String creationTime;
	private String custodianBankEngName;
	private String custodianBankID;
	private String custodianBankName;
	private MarketGroup marketGroup;
	private String participantID;
	private String refID;
	private String settleCCY;
	private String clientName;
	/**
	 * Kept as a string, like the matching field on InstrumentTransferPreViewResp.
	 */
	private String totalHoldAmount;
	private String tradingAccSeq;
	private InstrumentTranType tranType;
	private TransferStatus transStatus;
	private String transVersion;

	@Override
	public int compareTo(InstrumentTransferConfirmResp another) {
		// A null other compares as equal instead of throwing.
		if (another == null)
			return 0;
		// Reversed operands give descending order. For example, for this "A100" and another
		// "A200", "A200".compareTo("A100") is positive, so this entry sorts after the other. A
		// null refID on either side throws NullPointerException.
		return another.getRefID().compareTo(this.getRefID());
	}

	public List<InstrumentTransferApplicationHoldResp> getApplicationList() {
		return applicationList;
	}

	public String getClientID() {
		return clientID;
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

	public String getCreationTime() {
		return creationTime;
	}

	public String getCustodianBankEngName() {
		return custodianBankEngName;
	}

	public String getCustodianBankID() {
		return custodianBankID;
	}

	public String getCustodianBankName() {
		return custodianBankName;
	}

	public String getCustodianBankNameBy(Language language) {
		// A null language throws NullPointerException. en_US and any unlisted language return the
		// English bank name, and zh_CN and zh_TW return the Chinese name right-trimmed.
		switch (language) {
		case en_US:
			return custodianBankEngName;
		case zh_CN:
			return Utils.rightTrim(custodianBankName);
		case zh_TW:
			return Utils.rightTrim(custodianBankName);
		default:
			return custodianBankEngName;
		}
	}

	public MarketGroup getMarketGroup() {
		return marketGroup;
	}

	public String getParticipantID() {
		return participantID;
	}

	public String getRefID() {
		return refID;
	}

	public String getSettleCCY() {
		return settleCCY;
	}

	public String getTotalHoldAmount() {
		return totalHoldAmount;
	}

	public String getTradingAccSeq() {
		return tradingAccSeq;
	}

	public InstrumentTranType getTranType() {
		return tranType;
	}

	public TransferStatus getTransStatus() {
		return transStatus;
	}

	public String getTransVersion() {
		return transVersion;
	}

	public void setApplicationList(List<InstrumentTransferApplicationHoldResp> applicationList) {
		this.applicationList = applicationList;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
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

	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}

	public void setCustodianBankEngName(String custodianBankEngName) {
		this.custodianBankEngName = custodianBankEngName;
	}

	public void setCustodianBankID(String custodianBankID) {
		this.custodianBankID = custodianBankID;
	}

	public void setCustodianBankName(String custodianBankName) {
		this.custodianBankName = custodianBankName;
	}

	public void setMarketGroup(MarketGroup marketGroup) {
		this.marketGroup = marketGroup;
	}

	public void setParticipantID(String participantID) {
		this.participantID = participantID;
	}

	public void setRefID(String refID) {
		this.refID = refID;
	}

	public void setSettleCCY(String settleCCY) {
		this.settleCCY = settleCCY;
	}

	public void setTotalHoldAmount(String totalHoldAmount) {
		this.totalHoldAmount = totalHoldAmount;
	}

	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}

	public void setTranType(InstrumentTranType tranType) {
		this.tranType = tranType;
	}

	public void setTransStatus(TransferStatus transStatus) {
		this.transStatus = transStatus;
	}

	public void setTransVersion(String transVersion) {
		this.transVersion = transVersion;
	}

}
