/*
 * Search request with four optional string criteria: BID, item, MID and type. Each one maps
 * directly onto a JSON key and a namespaced XML element of that name. The getters and setters are
 * JSON-ignored and only copy values into and out of the fields.
 */
package ttl.android.winvest.api.wvf.model.req.market;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFSeriesSearchReqCType extends WFBaseRequestCType{

	public WFSeriesSearchReqCType(){
	}
	
	/**
	 * Element names are case-sensitive: BID and MID are upper case, while item and type are lower
	 * case.
	 */
	@JsonProperty(value="BID",required=false)
	@Element(name="BID",required=false)
	@Namespace(reference="http://ws.vendor.example/")
	private String BID;
	
	@JsonProperty(value="item",required=false)
	@Element(name="item",required=false)
	@Namespace(reference="http://ws.vendor.example/")
	private String Item;
	
	@JsonProperty(value="MID",required=false)
	@Element(name="MID",required=false)
	@Namespace(reference="http://ws.vendor.example/")
	private String MID;

	/**
	 * Stored as mvType but sent as type, with getType and setType as its accessors.
	 */
	@JsonProperty(value="type",required=false)
	@Element(name="type",required=false)
	@Namespace(reference="http://ws.vendor.example/")
	private String mvType;

	@JsonIgnore
	public String getBID() {
		return BID;
	}

	@JsonIgnore
	public String getItem() {
		return Item;
	}

	@JsonIgnore
	public String getMID() {
		return MID;
	}

	@JsonIgnore
	public String getType() {
		return mvType;
	}

	@JsonIgnore
	public void setBID(String bid) {
		BID = bid;
	}

	@JsonIgnore
	public void setItem(String item) {
		Item = item;
	}

	@JsonIgnore
	public void setMID(String mid) {
		MID = mid;
	}

	@JsonIgnore
	public void setType(String type) {
		mvType = type;
	}
	
	
}
