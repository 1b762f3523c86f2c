/*
 * Holds one same-bank transfer entry of a client withdrawal response, as Simple XML reads it from
 * a clientWithdrwalSameBankTransferList element. Because strict=false, the parser skips child
 * elements that have no matching field. Every field is optional, so a missing element leaves its
 * value null. The getters and setters only read and write the four strings; nothing is checked or
 * converted.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name="clientWithdrwalSameBankTransferList", strict=false)
@NamespaceList({
	@Namespace(reference="http://ws.itrade.com/"),
	@Namespace(prefix="ns2", reference="http://ws.itrade.com/")
})
public class ClientWithdrawalSameBankTransferLoopCType implements Serializable {

	// The XML element name in the annotation, not the capitalized Java field name, decides which
	// value lands here.
	@Element(name="accountCode", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String AccountCode;
	
	@Element(name="bankID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String BankID;
	
	@Element(name="bankName", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String BankName;
	
	@Element(name="defaultSettleMethod", required=false)
	@Namespace(reference="http://ws.itrade.com/")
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

	public void setDefaultSettleMethod(String defaultSettleMethod) {
		DefaultSettleMethod = defaultSettleMethod;
	}

		
}
