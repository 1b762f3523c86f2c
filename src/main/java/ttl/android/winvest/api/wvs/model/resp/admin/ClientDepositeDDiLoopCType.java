/*
 * Holds one entry of the clientDepositeDDiList as Simple XML reads it: an account code plus the
 * bank's ID and name. Its fields mirror the same-bank transfer entry, but it is declared under its
 * own root name. Missing elements leave their fields null, and elements it does not declare are
 * ignored because the root is non-strict.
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
@Root(strict=false, name="clientDepositeDDiList")
public class ClientDepositeDDiLoopCType implements Serializable {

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
