/*
 * Holds one southbound bank entry of a client withdrawal response, filled by Simple XML from a
 * clientWithdrwalSouthBoundList element. Besides the account code, bank ID and bank name, it
 * carries an account type, a separate chinaBankID and a default flag, all kept as raw strings.
 * Parsing is lenient: strict=false ignores unknown children, and required=false leaves a field
 * null when its element is absent. The setters just overwrite the stored value, and no accessor
 * checks or converts anything.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name="clientWithdrwalSouthBoundList", strict=false)
@NamespaceList({
	@Namespace(reference="http://ws.itrade.com/"),
	@Namespace(prefix="ns2", reference="http://ws.itrade.com/")
})
public class ClientWithdrawalSouthBoundLoopCType implements Serializable{
	@Element(name="accountCode", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String AccountCode;
	@Element(name="accountType", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String AccountType;
	@Element(name="bankID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String BankID;
	@Element(name="bankName", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String BankName;
	// This value is kept apart from bankID, because the two IDs come from different elements;
	// nothing here compares or links them.
	@Element(name="chinaBankID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String ChinaBankID;
	@Element(name="defaultFlag", required=false)
	@Namespace(reference="http://ws.itrade.com/")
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
