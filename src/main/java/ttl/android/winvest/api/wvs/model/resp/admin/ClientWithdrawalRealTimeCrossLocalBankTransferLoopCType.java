/*
 * Describes one real-time cross-bank transfer withdrawal entry read from an XML response, holding
 * four optional strings with plain accessors. It uses the same namespace list and lenient strict =
 * false reading as the other withdrawal entries.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * 
 * Real Time Cross Local Bank Transfer Loop Resp
 * 
 */
@Root(name = "clientWithdrwalRealTimeCrossLocalBankTransferList", strict = false)
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
public class ClientWithdrawalRealTimeCrossLocalBankTransferLoopCType implements Serializable {

	@Element(name = "accountCode", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AccountCode;

	@Element(name = "bankID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String BankID;

	@Element(name = "bankName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String BankName;

	// DefaultFlag is kept as raw text, and this class does not interpret it.
	@Element(name = "defaultFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String DefaultFlag;

	public String getAccountCode() {
		return AccountCode;
	}

	public String getBankID() {
		return BankID;
	}

	public String getBankName() {
		return BankName;
	}

	public String getDefaultFlag() {
		return DefaultFlag;
	}

	public void setAccountCode(String accountCode) {
		AccountCode = accountCode;
	}

	public void setBankID(String bankID) {
		BankID = bankID;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public void setDefaultFlag(String defaultFlag) {
		DefaultFlag = defaultFlag;
	}
}
