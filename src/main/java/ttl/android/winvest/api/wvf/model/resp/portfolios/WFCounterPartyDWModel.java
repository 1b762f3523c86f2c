/*
 * Holds one row of a portfolio response as plain text fields, filled by a Jackson JSON reader or a
 * Simple XML reader through the annotations on each field. Every value, including dates,
 * identifiers and flags, is kept as a String with no parsing or checking, so callers convert what
 * they need. An instance starts empty and is populated field by field, either by the readers or
 * through the setters. Nothing is derived or cached, so each getter returns whatever was last
 * stored.
 */
package ttl.android.winvest.api.wvf.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

/**
 * Serializable requires every non-transient field to be serializable as well; all fields here are
 * Strings, so a new field of another type must also implement Serializable.
 */
public class WFCounterPartyDWModel implements Serializable{

	/**
	 * Each field carries the same three annotations: the JSON property name, the XML element name
	 * and the XML namespace. With required = false on both, a response may omit the field, which
	 * then stays null, so any getter may return null.
	 */
	@JsonProperty(required = false, value = "AccountCode")
	@Element(name = "AccountCode", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String AccountCode;
	/**
	 * The wire names match the field names exactly, leading capital included. The annotation
	 * values, not the Java names, decide which property or element fills a field, so renaming a
	 * field leaves the mapping intact but editing an annotation value breaks it.
	 */
	@JsonProperty(required = false, value = "BankID")
	@Element(name = "BankID", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String BankID;
	@JsonProperty(required = false, value = "BankShortName")
	@Element(name = "BankShortName", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String BankShortName;
	@JsonProperty(required = false, value = "BrokerID")
	@Element(name = "BrokerID", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String BrokerID;
	@JsonProperty(required = false, value = "BrokerName")
	@Element(name = "BrokerName", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String BrokerName;
	@JsonProperty(required = false, value = "CSettled")
	@Element(name = "CSettled", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String CSettled;
	@JsonProperty(required = false, value = "ChequeNumber")
	@Element(name = "ChequeNumber", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String ChequeNumber;
	@JsonProperty(required = false, value = "CounterPartyAccountID")
	@Element(name = "CounterPartyAccountID", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String CounterPartyAccountID;
	@JsonProperty(required = false, value = "CounterPartyAccountName")
	@Element(name = "CounterPartyAccountName", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String CounterPartyAccountName;
	@JsonProperty(required = false, value = "CurrencyID")
	@Element(name = "CurrencyID", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String CurrencyID;
	/**
	 * InputDate and TranDate keep whatever text the server sends; nothing here parses them, so any
	 * ordering done on the raw strings is by characters, not by time.
	 */
	@JsonProperty(required = false, value = "InputDate")
	@Element(name = "InputDate", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String InputDate;
	@JsonProperty(required = false, value = "MovementID")
	@Element(name = "MovementID", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String MovementID;
	@JsonProperty(required = false, value = "OtherType")
	@Element(name = "OtherType", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String OtherType;
	@JsonProperty(required = false, value = "Remarks")
	@Element(name = "Remarks", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String Remarks;
	@JsonProperty(required = false, value = "TranDate")
	@Element(name = "TranDate", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String TranDate;
	@JsonProperty(required = false, value = "TxnID")
	@Element(name = "TxnID", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String TxnID;
	@JsonProperty(required = false, value = "TxnTypeDesc")
	@Element(name = "TxnTypeDesc", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String TxnTypeDesc;
	@JsonProperty(required = false, value = "TxnTypeID")
	@Element(name = "TxnTypeID", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String TxnTypeID;
	
	/**
	 * The public no-argument constructor lets both readers create an empty instance before
	 * assigning fields; every field starts as null.
	 */
	public WFCounterPartyDWModel() { }

	/**
	 * Getters return the stored reference unchanged and do not turn null into an empty string.
	 */
	public String getAccountCode() {
		return AccountCode;
	}

	public String getBankID() {
		return BankID;
	}

	public String getBankShortName() {
		return BankShortName;
	}

	public String getBrokerID() {
		return BrokerID;
	}

	public String getBrokerName() {
		return BrokerName;
	}

	public String getCSettled() {
		return CSettled;
	}

	public String getChequeNumber() {
		return ChequeNumber;
	}

	public String getCounterPartyAccountID() {
		return CounterPartyAccountID;
	}

	public String getCounterPartyAccountName() {
		return CounterPartyAccountName;
	}

	public String getCurrencyID() {
		return CurrencyID;
	}

	public String getInputDate() {
		return InputDate;
	}

	public String getMovementID() {
		return MovementID;
	}

	public String getOtherType() {
		return OtherType;
	}

	public String getRemarks() {
		return Remarks;
	}

	public String getTranDate() {
		return TranDate;
	}

	public String getTxnID() {
		return TxnID;
	}

	public String getTxnTypeDesc() {
		return TxnTypeDesc;
	}

	public String getTxnTypeID() {
		return TxnTypeID;
	}

	/**
	 * Setters store the argument as given, null included, with no trimming or checks; the lower
	 * camel case parameter name differs from the capitalised field, so no this qualifier is
	 * needed.
	 */
	public void setAccountCode(String accountCode) {
		AccountCode = accountCode;
	}

	public void setBankID(String bankID) {
		BankID = bankID;
	}

	public void setBankShortName(String bankShortName) {
		BankShortName = bankShortName;
	}

	public void setBrokerID(String brokerID) {
		BrokerID = brokerID;
	}

	public void setBrokerName(String brokerName) {
		BrokerName = brokerName;
	}

	/**
	 * The parameter cSettled differs from the field CSettled only by case, which Java treats as
	 * two distinct names.
	 */
	public void setCSettled(String cSettled) {
		CSettled = cSettled;
	}

	public void setChequeNumber(String chequeNumber) {
		ChequeNumber = chequeNumber;
	}

	public void setCounterPartyAccountID(String counterPartyAccountID) {
		CounterPartyAccountID = counterPartyAccountID;
	}

	public void setCounterPartyAccountName(String counterPartyAccountName) {
		CounterPartyAccountName = counterPartyAccountName;
	}

	public void setCurrencyID(String currencyID) {
		CurrencyID = currencyID;
	}

	public void setInputDate(String inputDate) {
		InputDate = inputDate;
	}

	public void setMovementID(String movementID) {
		MovementID = movementID;
	}

	public void setOtherType(String otherType) {
		OtherType = otherType;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}

	public void setTranDate(String tranDate) {
		TranDate = tranDate;
	}

	public void setTxnID(String txnID) {
		TxnID = txnID;
	}

	public void setTxnTypeDesc(String txnTypeDesc) {
		TxnTypeDesc = txnTypeDesc;
	}

	public void setTxnTypeID(String txnTypeID) {
		TxnTypeID = txnTypeID;
	}
	
}
