/*
 * Request for several series within one market, holding a market code and a list of series IDs
 * that are mapped to JSON and to namespaced XML.
 */
package ttl.android.winvest.api.wvf.model.req.market;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFMultipleSeriesInfoReqCType extends WFBaseRequestCType{

	public WFMultipleSeriesInfoReqCType(){
	}

	@JsonProperty(value="marketID",required=false)
	@Element(name="marketID",required=false)
	@Namespace(reference="http://ws.vendor.example/")
	private String MarketCode;
	
	/**
	 * The whole list goes out under the singular name seriesID in both formats.
	 */
	@JsonProperty(value="seriesID",required=false)
	@Element(name="seriesID",required=false)
	@Namespace(reference="http://ws.vendor.example/")
	private List<String> SeriesIDs;

	@JsonIgnore
	public String getMarketCode() {
		return MarketCode;
	}

	@JsonIgnore
	public List<String> getSeriesIDs() {
		return SeriesIDs;
	}

	@JsonIgnore
	public void setMarketCode(String marketID) {
		MarketCode = marketID;
	}

	/**
	 * Stores the caller's list itself, not a copy, so changes made to that list afterwards show up
	 * in the request.
	 */
	@JsonIgnore
	public void setSeriesIDs(List<String> seriesIDs) {
		SeriesIDs = seriesIDs;
	}
	
}
