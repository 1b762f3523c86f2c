/*
 * Request for one series within a market, holding a market code and a single series ID. Both are
 * optional and are written as marketID and seriesID to JSON and namespaced XML.
 */
package ttl.android.winvest.api.wvf.model.req.market;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFSeriesInfoReqCType extends WFBaseRequestCType{

	public WFSeriesInfoReqCType(){
    }

	@JsonProperty(value="marketID",required=false)
	@Element(name="marketID",required=false)
	@Namespace(reference="http://ws.vendor.example/")
	private String MarketCode;
	
	/**
	 * Unlike the multi-series request, this holds one ID as a plain string under the same seriesID
	 * name.
	 */
	@JsonProperty(value="seriesID",required=false)
	@Element(name="seriesID",required=false)
	@Namespace(reference="http://ws.vendor.example/")
	private String SeriesID;

	@JsonIgnore
	public String getMarketCode() {
		return MarketCode;
	}

	@JsonIgnore
	public String getSeriesID() {
		return SeriesID;
	}

	@JsonIgnore
	public void setMarketCode(String marketID) {
		MarketCode = marketID;
	}

	@JsonIgnore
	public void setSeriesID(String seriesID) {
		SeriesID = seriesID;
	}
	
	
}
