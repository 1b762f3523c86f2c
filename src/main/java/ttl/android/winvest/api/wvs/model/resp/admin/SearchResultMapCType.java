/*
 * Maps one client record from a client search as eighteen optional string fields covering branch,
 * contact, investor, product and account identifiers. Each field names its key once for Simple
 * XML, Jackson and Gson alike, so the record reads the same from XML or JSON. Nothing is converted
 * or validated: every value stays as the text received, and any absent element leaves its field
 * null. Instances sit in the searchResultMap list of SearchResultListCType.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Both the default and the ns2 declarations point at the same namespace, matching the entry class
 * that holds these records.
 */
@NamespaceList(value = { @Namespace(reference = "http://ws.itrade.com/"),
						@Namespace(prefix="ns2",reference="http://ws.itrade.com/")})
@Root(name = "searchResultMap", strict = false)
public class SearchResultMapCType implements Serializable {

	// Keep this number while fields are only added; changing it rejects instances stored earlier
	// by Java serialization.
	private static final long serialVersionUID = 11863695975897L;
	
	// The element and JSON key are the upper-case AEID, unlike the camel-case keys around it. The
	// name must match the wire spelling exactly, because matching is case-sensitive.
	@Element(name = "AEID", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "AEID")
	@SerializedName("AEID")
	private String AEID;
	@Element(name = "branchID", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "branchID")
	@SerializedName("branchID")
	private String BranchID;
	@Element(name = "branchName", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "branchName")
	@SerializedName("branchName")
	private String BranchName;
	// The key is cName with a lower-case c, while the field and getter use CName. Because the wire
	// name is given explicitly, renaming the field does not change the key.
	@Element(name = "cName", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "cName")
	@SerializedName("cName")
	private String CName;
	@Element(name = "clientID", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "clientID")
	@SerializedName("clientID")
	private String ClientID;
	// This field, fax, homeTel and mobile are plain text with no format check.
	@Element(name = "contactEmail", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "contactEmail")
	@SerializedName("contactEmail")
	private String ContactEmail;
	@Element(name = "fax", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "fax")
	@SerializedName("fax")
	private String Fax;
	@Element(name = "homeTel", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "homeTel")
	@SerializedName("homeTel")
	private String HomeTel;
	// This is an upper-case key like AEID; changing it to camel case would stop the value from
	// being read.
	@Element(name = "IDNumber", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "IDNumber")
	@SerializedName("IDNumber")
	private String IDNumber;
	@Element(name = "investorGroupID", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "investorGroupID")
	@SerializedName("investorGroupID")
	private String InvestorGroupID;
	@Element(name = "investorTypeID", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "investorTypeID")
	@SerializedName("investorTypeID")
	private String InvestorTypeID;
	@Element(name = "mobile", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "mobile")
	@SerializedName("mobile")
	private String Mobile;
	// name and cName are separate keys and fill separate fields.
	@Element(name = "name", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "name")
	@SerializedName("name")
	private String Name;
	@Element(name = "operatorID", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "operatorID")
	@SerializedName("operatorID")
	private String OperatorID;
	// productID and operatorID are optional like the rest, so a record may carry any subset of its
	// keys.
	@Element(name = "productID", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "productID")
	@SerializedName("productID")
	private String ProductID;
	@Element(name = "shortcutKey", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "shortcutKey")
	@SerializedName("shortcutKey")
	private String ShortcutKey;
	// subAccountID, clientID and tradingAccSeq also appear in SubAccountIDCType under the same
	// keys.
	@Element(name = "subAccountID", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "subAccountID")
	@SerializedName("subAccountID")
	private String SubAccountID;
	// tradingAccSeq is kept as text rather than a number, so leading zeros and non-digit values
	// survive unchanged.
	@Element(name = "tradingAccSeq", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "tradingAccSeq")
	@SerializedName("tradingAccSeq")
	private String TradingAccSeq;
	
	// Each getter returns the stored value as is, or null for any key missing from the reply.
	public String getAEID() {
		return AEID;
	}
	public String getBranchID() {
		return BranchID;
	}
	public String getBranchName() {
		return BranchName;
	}
	public String getCName() {
		return CName;
	}
	public String getClientID() {
		return ClientID;
	}
	public String getContactEmail() {
		return ContactEmail;
	}
	public String getFax() {
		return Fax;
	}
	public String getHomeTel() {
		return HomeTel;
	}
	public String getIDNumber() {
		return IDNumber;
	}
	public String getInvestorGroupID() {
		return InvestorGroupID;
	}
	public String getInvestorTypeID() {
		return InvestorTypeID;
	}
	public String getMobile() {
		return Mobile;
	}
	public String getName() {
		return Name;
	}
	public String getOperatorID() {
		return OperatorID;
	}
	public String getProductID() {
		return ProductID;
	}
	public String getShortcutKey() {
		return ShortcutKey;
	}
	public String getSubAccountID() {
		return SubAccountID;
	}
	public String getTradingAccSeq() {
		return TradingAccSeq;
	}
	// Each setter overwrites one field with no checks, which lets callers build or adjust a record
	// by hand.
	public void setAEID(String aEID) {
		AEID = aEID;
	}
	public void setBranchID(String branchID) {
		BranchID = branchID;
	}
	public void setBranchName(String branchName) {
		BranchName = branchName;
	}
	public void setCName(String cName) {
		CName = cName;
	}
	public void setClientID(String clientID) {
		ClientID = clientID;
	}
	public void setContactEmail(String contactEmail) {
		ContactEmail = contactEmail;
	}
	public void setFax(String fax) {
		Fax = fax;
	}
	public void setHomeTel(String homeTel) {
		HomeTel = homeTel;
	}
	public void setIDNumber(String iDNumber) {
		IDNumber = iDNumber;
	}
	public void setInvestorGroupID(String investorGroupID) {
		InvestorGroupID = investorGroupID;
	}
	public void setInvestorTypeID(String investorTypeID) {
		InvestorTypeID = investorTypeID;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setOperatorID(String operatorID) {
		OperatorID = operatorID;
	}
	public void setProductID(String productID) {
		ProductID = productID;
	}
	public void setShortcutKey(String shortcutKey) {
		ShortcutKey = shortcutKey;
	}
	public void setSubAccountID(String subAccountID) {
		SubAccountID = subAccountID;
	}
	public void setTradingAccSeq(String tradingAccSeq) {
		TradingAccSeq = tradingAccSeq;
	}
	
}
