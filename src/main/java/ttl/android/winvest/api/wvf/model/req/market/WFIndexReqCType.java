/*
 * Request body for an index query that holds an index ID, a market ID and a token. Each value is
 * written under the same name to JSON through Jackson and to XML through Simple XML, in one shared
 * namespace. Callers fill it through the setters before it is serialized, and nothing here checks
 * the values.
 */
package ttl.android.winvest.api.wvf.model.req.market;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFIndexReqCType extends WFBaseRequestCType{

	public WFIndexReqCType(){
	}
	
	@JsonProperty(value="indexID",required=false)
	@Element(name="indexID",required=false)
	@Namespace(reference="http://ws.vendor.example/")
	private String IndexID;
	
	/**
	 * Held as MarketCode but sent as marketID, and getMarketID and setMarketID are the accessors
	 * that read and write this field.
	 */
	@JsonProperty(value="marketID",required=false)
	@Element(name="marketID",required=false)
	@Namespace(reference="http://ws.vendor.example/")
	private String MarketCode;
	
	@JsonProperty(value="token",required=false)
	@Element(name="token",required=false)
	@Namespace(reference="http://ws.vendor.example/")
	private String Token;

	@JsonIgnore
	public String getIndexID() {
		return IndexID;
	}

	@JsonIgnore
	public String getMarketID() {
		return MarketCode;
	}

	@JsonIgnore
	public String getToken() {
		return Token;
	}

	@JsonIgnore
	public void setIndexID(String indexID) {
		IndexID = indexID;
	}

	@JsonIgnore
	public void setMarketID(String marketID) {
		MarketCode = marketID;
	}

	@JsonIgnore
	public void setToken(String token) {
		Token = token;
	}
	
	
	
}
