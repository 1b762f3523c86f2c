/*
 * Describes one overnight cross-bank transfer withdrawal entry read from an XML response: account
 * code, bank ID and name, a default flag and a default settle method, all optional strings with
 * plain accessors. The namespace list declares the service namespace as the default and under the
 * ns2 prefix, and strict = false lets the reader skip undeclared child elements.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * 
 * Overnight Cross Local Bank Transfer Loop Resp
 * 
 */
@Root(name = "clientWithdrwalOvernightCrossLocalBankTransferList", strict = false)
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
public class ClientWithdrawalOvernightCrossLocalBankTransferLoopCType implements Serializable {

	@Element(name = "accountCode", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AccountCode;

	@Element(name = "bankID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String BankID;

	@Element(name = "bankName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String BankName;

	@Element(name = "defaultFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String DefaultFlag;

	// Among the withdrawal entries here, only this one has DefaultSettleMethod. It stays null when
	// the response omits it.
	@Element(name = "defaultSettleMethod", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String DefaultSettleMethod;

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

	public String getDefaultSettleMethod() {
		return DefaultSettleMethod;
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

	public void setDefaultSettleMethod(String defaultSettleMethod) {
		DefaultSettleMethod = defaultSettleMethod;
	}
}
