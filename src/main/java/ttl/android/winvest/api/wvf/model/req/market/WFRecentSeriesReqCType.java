/*
 * Single-field request carrying a market code, serialized as marketID to JSON and to XML in the
 * shared namespace.
 */
package ttl.android.winvest.api.wvf.model.req.market;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFRecentSeriesReqCType extends WFBaseRequestCType {

	public WFRecentSeriesReqCType(){
	}

	@JsonProperty(value="marketID",required=false)
	@Element(name="marketID",required=false)
	@Namespace(reference="http://ws.vendor.example/")
	private String MarketCode;

	/**
	 * The getter and setter are JSON-ignored, so the field's marketID annotation, not the getter
	 * name, fixes the JSON key.
	 */
	@JsonIgnore
	public String getMarketCode() {
		return MarketCode;
	}

	@JsonIgnore
	public void setMarketCode(String marketCode) {
		MarketCode = marketCode;
	}

}
