/*
 * Maps a W-8BEN form query reply from XML into eleven optional string fields: five address lines,
 * personal details and account identifiers. Simple XML fills the fields, and each has a plain
 * getter and setter with no checks, so values pass through exactly as received or as set.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name="QueryW8BENFormResp_CType", strict=false)
public class QueryW8BENFormRespCType extends BaseResponseCType {
	
	/**
	 * Fixes the Java serialization version, so instances written before a compatible field change
	 * still read back. It only has an effect if the class is Serializable through its superclass.
	 */
	private static final long serialVersionUID = -9131598298621170462L;
	
	/**
	 * The five address lines stay separate fields mapped to address1 through address5. Nothing
	 * here joins them, and any absent line is null.
	 */
	@Element(name="address1", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvAddress1;
	
	@Element(name="address2", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvAddress2;
	
	@Element(name="address3", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvAddress3;
	
	@Element(name="address4", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvAddress4;
	
	@Element(name="address5", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvAddress5;
	
	/**
	 * Stored as the raw element text; no date parsing or validation happens here.
	 */
	@Element(name="birthday", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvBirthday;
	
	@Element(name="clientID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvClientID;
	
	@Element(name="country", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvCountry;
	
	@Element(name="fullname", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvFullname;
	
	/**
	 * The element is subaccountID with a lower-case a. A reply spelling it differently would not
	 * map, and because the root is non-strict that element would be skipped without error.
	 */
	@Element(name="subaccountID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvSubaccountID;
	
	@Element(name="tradingAccSeq", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvTradingAccSeq;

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

	public String getBirthday() {
		return mvBirthday;
	}

	public String getClientID() {
		return mvClientID;
	}

	public String getCountry() {
		return mvCountry;
	}

	public String getFullname() {
		return mvFullname;
	}

	public String getSubaccountID() {
		return mvSubaccountID;
	}

	public String getTradingAccSeq() {
		return mvTradingAccSeq;
	}

	/**
	 * Setters overwrite the value without validation; passing null makes a field read as if its
	 * element had been absent.
	 */
	public void setAddress1(String address1) {
		mvAddress1 = address1;
	}

	public void setAddress2(String address2) {
		mvAddress2 = address2;
	}

	public void setAddress3(String address3) {
		mvAddress3 = address3;
	}

	public void setAddress4(String address4) {
		mvAddress4 = address4;
	}

	public void setAddress5(String address5) {
		mvAddress5 = address5;
	}

	public void setBirthday(String birthday) {
		mvBirthday = birthday;
	}

	public void setClientID(String clientID) {
		mvClientID = clientID;
	}

	public void setCountry(String country) {
		mvCountry = country;
	}

	public void setFullname(String fullname) {
		mvFullname = fullname;
	}

	public void setSubaccountID(String subaccountID) {
		mvSubaccountID = subaccountID;
	}

	public void setTradingAccSeq(String tradingAccSeq) {
		mvTradingAccSeq = tradingAccSeq;
	}
	
}
