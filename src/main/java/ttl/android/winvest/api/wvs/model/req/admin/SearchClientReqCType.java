/*
 * Client search criteria with ten optional string elements, mapped three ways: Simple XML element
 * names, Gson SerializedName names and Jackson JsonProperty names, kept identical for each field
 * that has them. Every value, including maxRows and exactMatch, travels as text, so nothing here
 * parses or checks numbers or flags.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "SearchClientReq_CType", strict = false)
public class SearchClientReqCType extends BaseRequsetCType {

	/**
	 * The explicit names matter for fields such as ExactMatch, whose Java name starts with a
	 * capital letter that the JSON name lacks; AEID keeps its all-capital form everywhere.
	 */
	@Element(name = "AEID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@SerializedName("AEID")
	@JsonProperty(value = "AEID", required = false)
	private String AEID;

	/**
	 * BranchID has Gson and XML names but no JsonProperty, so under Jackson its name comes from
	 * Jackson's own property rules for getBranchID.
	 */
	@Element(name = "branchID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@SerializedName("branchID")
	private String BranchID;

	/**
	 * A text value, not a boolean; whatever form the caller sets is sent unchanged.
	 */
	@Element(name = "exactMatch", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@SerializedName("exactMatch")
	@JsonProperty(value = "exactMatch", required = false)
	private String ExactMatch;

	/**
	 * IDNumber keeps the upper-case ID in every mapping, and all three name lookups are
	 * case-sensitive.
	 */
	@Element(name = "IDNumber", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@SerializedName("IDNumber")
	@JsonProperty(value = "IDNumber", required = false)
	private String IDNumber;

	/**
	 * A string, so a limit such as 50 must be set as "50"; nothing here checks that it is a
	 * number.
	 */
	@Element(name = "maxRows", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@SerializedName("maxRows")
	@JsonProperty(value = "maxRows", required = false)
	private String MaxRows;

	@Element(name = "name", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@SerializedName("name")
	@JsonProperty(value = "name", required = false)
	private String Name;

	@Element(name = "number", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@SerializedName("number")
	@JsonProperty(value = "number", required = false)
	private String Number;

	@Element(name = "searchOperator", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@SerializedName("searchOperator")
	@JsonProperty(value = "searchOperator", required = false)
	private String SearchOperator;

	@Element(name = "subAccountID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@SerializedName("subAccountID")
	@JsonProperty(value = "subAccountID", required = false)
	private String SubAccountID;

	/**
	 * Like searchOperator, this is free text with no fixed set of values in this code.
	 */
	@Element(name = "visibilityOperator", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@SerializedName("visibilityOperator")
	@JsonProperty(value = "visibilityOperator", required = false)
	private String VisibilityOperator;

	public String getAEID() {
		return AEID;
	}

	public String getBranchID() {
		return BranchID;
	}

	public String getExactMatch() {
		return ExactMatch;
	}

	public String getIDNumber() {
		return IDNumber;
	}

	public String getMaxRows() {
		return MaxRows;
	}

	public String getName() {
		return Name;
	}

	public String getNumber() {
		return Number;
	}

	public String getSearchOperator() {
		return SearchOperator;
	}

	public String getSubAccountID() {
		return SubAccountID;
	}

	public String getVisibilityOperator() {
		return VisibilityOperator;
	}

	public void setAEID(String aEID) {
		AEID = aEID;
	}

	public void setBranchID(String branchID) {
		BranchID = branchID;
	}

	public void setExactMatch(String exactMatch) {
		ExactMatch = exactMatch;
	}

	public void setIDNumber(String iDNumber) {
		IDNumber = iDNumber;
	}

	public void setMaxRows(String maxRows) {
		MaxRows = maxRows;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setNumber(String number) {
		Number = number;
	}

	public void setSearchOperator(String searchOperator) {
		SearchOperator = searchOperator;
	}

	public void setSubAccountID(String subAccountID) {
		SubAccountID = subAccountID;
	}

	public void setVisibilityOperator(String visibilityOperator) {
		VisibilityOperator = visibilityOperator;
	}

}
