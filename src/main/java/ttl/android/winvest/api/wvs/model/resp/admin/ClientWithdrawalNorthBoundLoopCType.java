/*
 * Describes one northbound withdrawal entry read from an XML response: account code and type, bank
 * ID and name, a separate China bank ID, and a default flag, all optional strings with plain
 * accessors. The namespace list declares the service namespace both as the default and under the
 * ns2 prefix, and strict = false makes the reader ignore undeclared child elements. It implements
 * Serializable like the other withdrawal entries.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * 
 * NorthBound Loop Resp
 * 
 */
@Root(name = "clientWithdrwalNorthBoundList", strict = false)
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
public class ClientWithdrawalNorthBoundLoopCType implements Serializable {

	// Every element is optional, so a missing one leaves its field null.
	@Element(name = "accountCode", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AccountCode;

	@Element(name = "accountType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AccountType;

	@Element(name = "bankID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String BankID;

	@Element(name = "bankName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String BankName;

	// This entry carries ChinaBankID alongside BankID. Both are stored as text and neither is
	// checked here.
	@Element(name = "chinaBankID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ChinaBankID;

	@Element(name = "defaultFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String DefaultFlag;

	public String getAccountCode() {
		return AccountCode;
	}

	public String getAccountType() {
		return AccountType;
	}

	public String getBankID() {
		return BankID;
	}

	public String getBankName() {
		return BankName;
	}

	public String getChinaBankID() {
		return ChinaBankID;
	}

	public String getDefaultFlag() {
		return DefaultFlag;
	}

	public void setAccountCode(String accountCode) {
		AccountCode = accountCode;
	}

	public void setAccountType(String accountType) {
		AccountType = accountType;
	}

	public void setBankID(String bankID) {
		BankID = bankID;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public void setChinaBankID(String chinaBankID) {
		ChinaBankID = chinaBankID;
	}

	public void setDefaultFlag(String defaultFlag) {
		DefaultFlag = defaultFlag;
	}
}
