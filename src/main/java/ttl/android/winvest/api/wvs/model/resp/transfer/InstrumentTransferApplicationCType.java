/*
 * Carries one transfer application record: its reference, client and counterparty details,
 * custodian bank, settlement currency, total amount, status and version, plus an inline list of
 * holding lines. It is an entry in the enquiry response's applicationRefList, and it is also the
 * base of the cancellation and confirmation responses, which reuse every field under their own
 * root names. Every value stays a string with no parsing here, so callers must convert amounts and
 * times themselves. Every element is optional, so a missing one leaves its getter returning null.
 */
package ttl.android.winvest.api.wvs.model.resp.transfer;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * With strict=false the reader skips elements that have no matching field instead of failing, so
 * extra fields sent by the server do not break parsing.
 */
@Root(name = "applicationRefList", strict = false)
public class InstrumentTransferApplicationCType extends BaseResponseCType {

	/**
	 * Inline means the entries appear as repeated applicationList siblings with no wrapper
	 * element. Each one maps to an InstrumentTransferApplicationHoldingRespCType, whose root name
	 * matches, and the list stays null when none are present.
	 */
	@ElementList(type = InstrumentTransferApplicationHoldingRespCType.class, name = "applicationList", required = false, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<InstrumentTransferApplicationHoldingRespCType> ApplicationList;

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientID;

	@Element(name = "clientName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientName;

	@Element(name = "counterpartyClientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CounterpartyClientID;

	@Element(name = "counterpartyContactEmail", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CounterpartyContactEmail;

	@Element(name = "counterpartyContactName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CounterpartyContactName;

	@Element(name = "counterpartyContactNo", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CounterpartyContactNo;

	@Element(name = "counterpartyName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CounterpartyName;

	/**
	 * The timestamp is kept exactly as sent, with no format check.
	 */
	@Element(name = "creationTime", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CreationTime;

	/**
	 * The XML tag custodianBankNameEng differs from the field and getter name, so renaming either
	 * side must keep this mapping.
	 */
	@Element(name = "custodianBankNameEng", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CustodianBankEngName;

	@Element(name = "custodianBankID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CustodianBankID;

	@Element(name = "custodianBankName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CustodianBankName;

	@Element(name = "marketGroup", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarketGroup;

	@Element(name = "participantID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ParticipantID;

	@Element(name = "refID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String RefID;

	@Element(name = "settleCCY", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String SettleCCY;

	/**
	 * Kept as the raw string from the response, with no numeric conversion or rounding in this
	 * class.
	 */
	@Element(name = "totalHoldAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TotalHoldAmount;

	@Element(name = "tradingAccSeq", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TradingAccSeq;

	@Element(name = "tranType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TranType;

	/**
	 * The XML tag status maps to TransStatus and version maps to TransVersion, so search by tag
	 * name when tracing these values.
	 */
	@Element(name = "status", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TransStatus;

	@Element(name = "version", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TransVersion;

	/**
	 * The XML reader needs this no-argument constructor, because it creates the object first and
	 * then fills the private fields.
	 */
	public InstrumentTransferApplicationCType() {
		super();
	}

	/**
	 * @return the applicationList
	 */
	public List<InstrumentTransferApplicationHoldingRespCType> getApplicationList() {
		// Returns the list the reader built rather than a copy, so changes made by the caller
		// alter this object. It is null when the response had no entries.
		return ApplicationList;
	}

	/**
	 * @return the clientID
	 */
	public String getClientID() {
		return ClientID;
	}

	/**
	 * @return the clientName
	 */
	public String getClientName() {
		return ClientName;
	}

	/**
	 * @return the counterpartyClientID
	 */
	public String getCounterpartyClientID() {
		return CounterpartyClientID;
	}

	/**
	 * @return the counterpartyContactEmail
	 */
	public String getCounterpartyContactEmail() {
		return CounterpartyContactEmail;
	}

	/**
	 * @return the counterpartyContactName
	 */
	public String getCounterpartyContactName() {
		return CounterpartyContactName;
	}

	/**
	 * @return the counterpartyContactNo
	 */
	public String getCounterpartyContactNo() {
		return CounterpartyContactNo;
	}

	/**
	 * @return the counterpartyName
	 */
	public String getCounterpartyName() {
		return CounterpartyName;
	}

	/**
	 * @return the creationTime
	 */
	public String getCreationTime() {
		return CreationTime;
	}

	/**
	 * @return the custodianBankEngName
	 */
	public String getCustodianBankEngName() {
		return CustodianBankEngName;
	}

	/**
	 * @return the custodianBankID
	 */
	public String getCustodianBankID() {
		return CustodianBankID;
	}

	/**
	 * @return the custodianBankName
	 */
	public String getCustodianBankName() {
		return CustodianBankName;
	}

	/**
	 * @return the marketGroup
	 */
	public String getMarketGroup() {
		return MarketGroup;
	}

	/**
	 * @return the participantID
	 */
	public String getParticipantID() {
		return ParticipantID;
	}

	/**
	 * @return the refID
	 */
	public String getRefID() {
		return RefID;
	}

	/**
	 * @return the settleCCY
	 */
	public String getSettleCCY() {
		return SettleCCY;
	}

	/**
	 * @return the totalHoldAmount
	 */
	public String getTotalHoldAmount() {
		return TotalHoldAmount;
	}

	/**
	 * @return the tradingAccSeq
	 */
	public String getTradingAccSeq() {
		return TradingAccSeq;
	}

	/**
	 * @return the tranType
	 */
	public String getTranType() {
		return TranType;
	}

	/**
	 * @return the transStatus
	 */
	public String getTransStatus() {
		return TransStatus;
	}

	/**
	 * @return the transVersion
	 */
	public String getTransVersion() {
		return TransVersion;
	}

}
