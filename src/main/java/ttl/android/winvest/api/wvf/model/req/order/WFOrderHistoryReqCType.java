/*
 * Holds a history request with three optional string values: day number, market and order date.
 * Each is bound for Jackson and Simple XML under its annotation name, and the accessors are marked
 * @JsonIgnore.
 */
package ttl.android.winvest.api.wvf.model.req.order;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFOrderHistoryReqCType extends WFBaseRequestCType {

	/**
	 * Java names differ from wire names: DayNumber is sent as dayNo, MarketCode as marketID
	 * (unlike marketId in the fee request), and OrderDate as orderdate.
	 */
	@JsonProperty(value="dayNo", required=false)
	@Element(name="dayNo", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String DayNumber;
	
	@JsonProperty(value="marketID", required=false)
	@Element(name="marketID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String MarketCode;
	
	@JsonProperty(value="orderdate", required=false)
	@Element(name="orderdate", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String OrderDate;
	
	@JsonIgnore
	public String getDayNumber() {
		return DayNumber;
	}
	
	@JsonIgnore
	public String getMarketCode() {
		return MarketCode;
	}
	
	@JsonIgnore
	public String getOrderDate() {
		return OrderDate;
	}
	
	@JsonIgnore
	public void setDayNumber(String dayNumber) {
		DayNumber = dayNumber;
	}
	
	@JsonIgnore
	public void setMarketCode(String marketCode) {
		MarketCode = marketCode;
	}
	
	@JsonIgnore
	public void setOrderDate(String orderDate) {
		OrderDate = orderDate;
	}
}
