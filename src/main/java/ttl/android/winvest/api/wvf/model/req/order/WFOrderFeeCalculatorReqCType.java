/*
 * Holds the inputs for a fee calculation request: market, series, order type, side, price and
 * quantity, all as optional strings. Each field is bound for Jackson and Simple XML under its
 * annotation name, and the accessors carry @JsonIgnore so both libraries use the fields directly.
 */
package ttl.android.winvest.api.wvf.model.req.order;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFOrderFeeCalculatorReqCType extends WFBaseRequestCType {

	/**
	 * The field is MarketCode but the wire name is marketId. Renaming the field leaves the output
	 * unchanged; only the annotation decides the name.
	 */
	@JsonProperty(value="marketId", required=false)
	@Element(name="marketId", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String MarketCode;
	
	@JsonProperty(value="orderType", required=false)
	@Element(name="orderType", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String OrderType;
	
	/**
	 * price and qty are plain strings, so no number format or range is imposed here and whatever
	 * text is set is sent.
	 */
	@JsonProperty(value="price", required=false)
	@Element(name="price", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String Price;
	
	@JsonProperty(value="qty", required=false)
	@Element(name="qty", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String Qty;
	
	@JsonProperty(value="seriesId", required=false)
	@Element(name="seriesId", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String SeriesId;
	
	/**
	 * Side goes out as bs, the same element name WFOrderInfoCType uses for its BS field.
	 */
	@JsonProperty(value="bs", required=false)
	@Element(name="bs", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String Side;
	
	@JsonIgnore
	public String getMarketCode() {
		return MarketCode;
	}
	
	@JsonIgnore
	public String getOrderType() {
		return OrderType;
	}
	
	@JsonIgnore
	public String getPrice() {
		return Price;
	}
	
	@JsonIgnore
	public String getQty() {
		return Qty;
	}
	
	@JsonIgnore
	public String getSeriesId() {
		return SeriesId;
	}
	
	@JsonIgnore
	public String getSide() {
		return Side;
	}
	
	@JsonIgnore
	public void setMarketCode(String marketCode) {
		MarketCode = marketCode;
	}
	
	@JsonIgnore
	public void setOrderType(String orderType) {
		OrderType = orderType;
	}
	
	@JsonIgnore
	public void setPrice(String price) {
		Price = price;
	}
	
	@JsonIgnore
	public void setQty(String qty) {
		Qty = qty;
	}
	
	@JsonIgnore
	public void setSeriesId(String seriesId) {
		SeriesId = seriesId;
	}
	
	@JsonIgnore
	public void setSide(String side) {
		Side = side;
	}
}
