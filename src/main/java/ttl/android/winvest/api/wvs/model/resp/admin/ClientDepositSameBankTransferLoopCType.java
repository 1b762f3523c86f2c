/*
 * Holds one entry of a same-bank deposit transfer list as Simple XML reads it: an account code
 * with the bank's ID and name. The root is non-strict and every element is optional. Child
 * elements it does not declare are skipped, and any element that is missing leaves its field null,
 * so callers must expect null from each getter.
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
@Root(strict=false, name="clientDepositSameBankTransferList")
public class ClientDepositSameBankTransferLoopCType implements
		Serializable {

	@Element(name="accountCode", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String AccountCode;
	
	@Element(name="bankID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String BankID;
	
	@Element(name="bankName", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String BankName;

	public String getAccountCode() {
		return AccountCode;
	}

	public String getBankID() {
		return BankID;
	}

	public String getBankName() {
		return BankName;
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
}
