/*
 * Holds a query request with four optional string filters: lastUpdateAt, marketID, seriesID and
 * Status. Each is bound for Jackson and Simple XML under its annotation name and stays null until
 * set.
 */
package ttl.android.winvest.api.wvf.model.req.order;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFOrderBookReqCType extends WFBaseRequestCType {
	
	@JsonProperty(value="lastUpdateAt", required=false)
	@Element(name="lastUpdateAt", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String LastUpdateAt;
	
	@JsonProperty(value="marketID", required=false)
	@Element(name="marketID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String MarketID;
	
	@JsonProperty(value="seriesID", required=false)
	@Element(name="seriesID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String SeriesID;
	
	/**
	 * Status is capitalised on the wire while the other three names start in lower case, and the
	 * names must match exactly.
	 */
	@JsonProperty(value="Status", required=false)
	@Element(name="Status", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String Status;
	
	@JsonIgnore
	public String getLastUpdateAt() {
		return LastUpdateAt;
	}
	
	public String getMarketID() {
		return MarketID;
	}
	
	@JsonIgnore
	public String getSeriesID() {
		return SeriesID;
	}
	
	@JsonIgnore
	public String getStatus() {
		return Status;
	}
	
	@JsonIgnore
	public void setLastUpdateAt(String lastUpdateAt) {
		LastUpdateAt = lastUpdateAt;
	}
	
	public void setMarketID(String marketID) {
		MarketID = marketID;
	}
	
	@JsonIgnore
	public void setSeriesID(String seriesID) {
		SeriesID = seriesID;
	}
	
	@JsonIgnore
	public void setStatus(String status) {
		Status = status;
	}
}
