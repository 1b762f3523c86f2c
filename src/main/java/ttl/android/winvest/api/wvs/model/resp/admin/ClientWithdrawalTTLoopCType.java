/*
 * Maps one entry of a clientWithdrwalTTList element from a client withdrawal response onto four
 * optional strings through Simple XML. Unknown child elements are ignored because strict=false.
 * Any absent element leaves its field null, so every getter can return null. The accessors are
 * plain reads and writes with no validation.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name="clientWithdrwalTTList", strict=false)
@NamespaceList({
	@Namespace(reference="http://ws.itrade.com/"),
	@Namespace(prefix="ns2", reference="http://ws.itrade.com/")
})
public class ClientWithdrawalTTLoopCType implements Serializable{

	@Element(name="accountCode", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String AccountCode;
	
	@Element(name="bankID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String BankID;
	
	@Element(name="bankName", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String BankName;
	
	// defaultFlag is stored exactly as sent; no code here turns it into a boolean.
	@Element(name="defaultFlag", required=false)
	@Namespace(reference="http://ws.itrade.com/")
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
