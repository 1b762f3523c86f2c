/*
 * Holds one entry of a southbound deposit list as Simple XML reads it: account code and type, bank
 * ID and name, a separate China bank ID and a default flag. The root is non-strict, so extra child
 * elements are ignored, and each element is optional, so an absent one leaves its field null.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList(
    {@Namespace(reference="http://ws.itrade.com/"),
     @Namespace(reference="http://ws.itrade.com/", prefix="ns2")})
@Root(strict=false, name="clientDepositSouthBoundList")
public class ClientDepositSouthBoundLoopCType implements Serializable {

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
	
	// Read from its own chinaBankID element, separate from bankID; nothing here reconciles the two
	// values.
	@Element(name="chinaBankID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String ChinaBankID;
	
	// Kept as the raw text of the element and never parsed into a boolean here, so the meaning of
	// its values is left to the caller.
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
