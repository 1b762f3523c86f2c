/*
 * Base for WF request wire types, carrying client, product and sub-account IDs, each mapped to an
 * optional XML element in one namespace and to a JSON property of the same name. The accessors are
 * @JsonIgnore, so Jackson binds only through the annotated fields.
 */
package ttl.android.winvest.api.wvf.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.BaseRequsetCType;

public class WFBaseRequestCType extends BaseRequsetCType {

	/**
	 * Wire names come from the annotations, not from the capitalised field names, so renaming a
	 * field leaves the XML and JSON unchanged.
	 */
	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required = false, value = "clientID")
	private String ClientID;
	@Element(name = "productID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required = false, value = "productID")
	private String ProductID;

	@Element(name = "subAccountID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required = false, value = "subAccountID")
	private String SubAccountID;

	@JsonIgnore
	public String getClientID() {
		return ClientID;
	}

	@JsonIgnore
	public String getProductID() {
		return ProductID;
	}

	@JsonIgnore
	public String getSubAccountID() {
		return SubAccountID;
	}

	@JsonIgnore
	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	@JsonIgnore
	public void setProductID(String productID) {
		ProductID = productID;
	}

	@JsonIgnore
	public void setSubAccountID(String subAccountID) {
		SubAccountID = subAccountID;
	}

}
