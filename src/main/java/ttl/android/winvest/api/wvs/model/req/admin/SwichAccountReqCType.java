/*
 * Request for switching trading accounts, written by Simple XML under the root
 * SwitchTradingAccReq_CType in the service namespace. It carries the current and new client IDs, a
 * CIF value and registration number and type as optional strings. A field left null is not
 * written.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "SwitchTradingAccReq_CType", strict = false)
public class SwichAccountReqCType extends BaseRequsetCType {

	/**
	 * CIF and NewClientID have setters only. Simple XML reads the annotated fields directly, so
	 * their values still reach the XML.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "CIF", required = false)
	private String CIF;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "clientID", required = false)
	private String ClientID;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "newClientID", required = false)
	private String NewClientID;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "regNumber", required = false)
	private String RegNumber;

	/**
	 * RegType and RegNumber are separate elements, and the class does not check that both are set
	 * together.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "regType", required = false)
	private String RegType;

	public String getClientID() {
		return ClientID;
	}

	public String getRegNumber() {
		return RegNumber;
	}

	public String getRegType() {
		return RegType;
	}

	public void setCIF(String cif) {
		this.CIF = cif;
	}

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	public void setNewClientID(String newClientID) {
		NewClientID = newClientID;
	}

	public void setRegNumber(String regNumber) {
		RegNumber = regNumber;
	}

	public void setRegType(String regType) {
		RegType = regType;
	}
}
