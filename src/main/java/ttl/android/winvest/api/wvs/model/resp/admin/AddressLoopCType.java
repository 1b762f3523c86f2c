/*
 * One entry of an address list in a response: up to five address lines, the address type,
 * attention, country and country type, the daily and monthly statement values, a statement flag,
 * an estatementAddress value and a mode. The XML reader fills the protected fields directly by
 * reflection from each addressList element. The class exposes only getters, so outside subclasses
 * and this package the values cannot be changed once parsed. Every element is optional, and an
 * absent one leaves its getter returning null.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "addressList", strict = false)
@NamespaceList({
		@Namespace(reference = "http://ws.itrade.com/"),
		@Namespace(reference = "http://ws.itrade.com/", prefix = "ns2") })
public class AddressLoopCType implements Serializable {

	// The five address lines are independent. A shorter address leaves the later line elements
	// absent and their fields null, and nothing here compacts or joins the lines.
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "address1", required = false)
	protected String mvAddress1;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "address2", required = false)
	protected String mvAddress2;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "address3", required = false)
	protected String mvAddress3;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "address4", required = false)
	protected String mvAddress4;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "address5", required = false)
	protected String mvAddress5;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "addressType", required = false)
	protected String mvAddressType;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "attention", required = false)
	protected String mvAttention;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "country", required = false)
	protected String mvCountry;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "countryType", required = false)
	protected String mvCountryType;

	// Statement settings arrive as raw strings, and their allowed values are not interpreted here.
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "dailyStatement", required = false)
	protected String mvDailyStatement;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "estatementAddress", required = false)
	protected String mvEstatementAddress;

	// mode uses the same element name as in the account relation entry, but it is mapped
	// separately in this class.
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "mode", required = false)
	protected String mvMode;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "monthlyStatement", required = false)
	protected String mvMonthlyStatement;

	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "statementFlag", required = false)
	protected String mvStatementFlag;

	// Getters return the stored string directly, with no trimming or defaulting.
	public String getAddress1() {
		return mvAddress1;
	}

	public String getAddress2() {
		return mvAddress2;
	}

	public String getAddress3() {
		return mvAddress3;
	}

	public String getAddress4() {
		return mvAddress4;
	}

	public String getAddress5() {
		return mvAddress5;
	}

	public String getAddressType() {
		return mvAddressType;
	}

	public String getAttention() {
		return mvAttention;
	}

	public String getCountry() {
		return mvCountry;
	}

	public String getCountryType() {
		return mvCountryType;
	}

	public String getDailyStatement() {
		return mvDailyStatement;
	}

	public String getEstatementAddress() {
		return mvEstatementAddress;
	}

	public String getMode() {
		return mvMode;
	}

	public String getMonthlyStatement() {
		return mvMonthlyStatement;
	}

	public String getStatementFlag() {
		return mvStatementFlag;
	}
}
