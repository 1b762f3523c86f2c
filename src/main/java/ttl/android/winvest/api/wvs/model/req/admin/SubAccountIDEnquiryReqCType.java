/*
 * Request for a sub-account ID enquiry, whose four optional string fields use the same key names
 * for Jackson, Gson and Simple XML, so one object can be sent as JSON or as XML in the service
 * namespace. Each field may be null. Because required is false, Simple XML skips a null field on
 * write and accepts its absence on read, and the non-strict root ignores extra elements.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "SubAccountIDEnquiryReq_CType", strict = false)
public class SubAccountIDEnquiryReqCType extends BaseRequsetCType {

	/**
	 * All three annotations on each field name the same key; renaming only one of them makes the
	 * JSON and XML forms disagree.
	 */
	@JsonProperty(required = false, value = "queryAllTradingAcc")
	@SerializedName("queryAllTradingAcc")
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "queryAllTradingAcc", required = false)
	private String QueryAllTradingAcc;

	@JsonProperty(required = false, value = "queryFrom")
	@SerializedName("queryFrom")
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "queryFrom", required = false)
	private String QueryFrom;

	/**
	 * The mode is kept as free text; this class does not check which values are accepted.
	 */
	@JsonProperty(required = false, value = "queryMode")
	@SerializedName("queryMode")
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "queryMode", required = false)
	private String QueryMode;

	@JsonProperty(required = false, value = "subAccountID")
	@SerializedName("subAccountID")
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "subAccountID", required = false)
	private String SubAccountID;

	public String getQueryAllTradingAcc() {
		return this.QueryAllTradingAcc;
	}

	public String getQueryFrom() {
		return this.QueryFrom;
	}

	public String getQueryMode() {
		return this.QueryMode;
	}

	public String getSubAccountID() {
		return this.SubAccountID;
	}

	public void setQueryAllTradingAcc(String queryAllTradingAcc) {
		this.QueryAllTradingAcc = queryAllTradingAcc;
	}

	public void setQueryFrom(String queryFrom) {
		this.QueryFrom = queryFrom;
	}

	public void setQueryMode(String queryMode) {
		this.QueryMode = queryMode;
	}

	public void setSubAccountID(String subAccountID) {
		this.SubAccountID = subAccountID;
	}
}
