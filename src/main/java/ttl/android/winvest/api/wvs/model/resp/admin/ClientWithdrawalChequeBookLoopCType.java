/*
 * Describes one cheque-book withdrawal entry read from an XML response: account code, bank ID and
 * name, and two flags, all optional strings with plain accessors. The namespace list declares the
 * service namespace both as the default and under the ns2 prefix, and strict = false makes the
 * reader ignore child elements this class does not declare. Implementing Serializable lets
 * instances pass through Java serialization.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * 
 * Cheque Book Loop Resp
 * 
 */
@Root(name = "clientWithdrwalChequeBookList", strict = false)
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
public class ClientWithdrawalChequeBookLoopCType implements Serializable {

	@Element(name = "accountCode", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AccountCode;

	@Element(name = "bankID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String BankID;

	@Element(name = "bankName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String BankName;

	// Both flags are held as raw text with no conversion here, so callers compare the strings
	// themselves.
	@Element(name = "computerChequeFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ComputerChequeFlag;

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

	public String getComputerChequeFlag() {
		return ComputerChequeFlag;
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

	public void setComputerChequeFlag(String computerChequeFlag) {
		ComputerChequeFlag = computerChequeFlag;
	}

	public void setDefaultFlag(String defaultFlag) {
		DefaultFlag = defaultFlag;
	}
}
