/*
 * Request for market status that carries a market ID and a series ID, each serialized to JSON and
 * to namespaced XML under the same element name.
 */
package ttl.android.winvest.api.wvf.model.req.market;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFMarketStatusReqCType extends WFBaseRequestCType{

	public WFMarketStatusReqCType(){
    }
	
	/**
	 * Both fields are optional, and with required=false a null value is not written to the XML
	 * rather than raising an error.
	 */
	@JsonProperty(value="marketID",required=false)
	@Element(name="marketID",required=false)
	@Namespace(reference="http://ws.vendor.example/")
	private String MarketCode ;
	
	@JsonProperty(value="seriesID",required=false)
	@Element(name="seriesID",required=false)
	@Namespace(reference="http://ws.vendor.example/")
	private String seriesID ;

	/**
	 * The accessors are JSON-ignored, so the annotated fields alone decide the JSON keys.
	 */
	@JsonIgnore
	public String getMarketCode() {
		return MarketCode;
	}

	@JsonIgnore
	public String getSeriesID() {
		return seriesID;
	}

	@JsonIgnore
	public void setMarketCode(String marketCode) {
		MarketCode = marketCode;
	}

	@JsonIgnore
	public void setSeriesID(String seriesID) {
		this.seriesID = seriesID;
	}
	
}
