/*
 * Describes one order by side, commodity name, market, group id, order id, order type, series and
 * validity, and is nested under orderInfo in WFModifyOrderReqCType. Unlike the request types, it
 * does not extend WFBaseRequestCType. It implements Serializable, and all nine fields are Strings,
 * so Java serialization can write it whole. Each field is bound for Jackson and Simple XML by its
 * annotations, with @JsonIgnore accessors so both libraries work on the fields.
 */
package ttl.android.winvest.api.wvf.model.req.order;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class WFOrderInfoCType implements Serializable {

	/**
	 * The field BS and its accessors getBS and setBS keep the capitals, while the wire name stays
	 * bs, matching the side element in WFOrderFeeCalculatorReqCType.
	 */
	@JsonProperty(value="bs", required=false)
	@Element(name="bs", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String BS;
	
	@JsonProperty(value="commodityName", required=false)
	@Element(name="commodityName", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String CommodityName;
	
	@JsonProperty(value="marketId", required=false)
	@Element(name="marketId", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String MarketId;
	
	/**
	 * orderGroupId and orderId are separate elements; nothing here requires both or checks that
	 * they belong together.
	 */
	@JsonProperty(value="orderGroupId", required=false)
	@Element(name="orderGroupId", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String OrderGroupId;
	
	@JsonProperty(value="orderId", required=false)
	@Element(name="orderId", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String OrderId;
	
	@JsonProperty(value="orderType", required=false)
	@Element(name="orderType", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String OrderType;	
	
	@JsonProperty(value="seriesId", required=false)
	@Element(name="seriesId", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String SeriesId;
	
	@JsonProperty(value="validity", required=false)
	@Element(name="validity", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String Validity;
	
	/**
	 * validityDate here is camel case, while WFModifyOrderReqCType sends validitydate in lower
	 * case, so they are distinct element names.
	 */
	@JsonProperty(value="validityDate", required=false)
	@Element(name="validityDate", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String ValidityDate;
	
	/**
	 * The accessors below only read or replace a field. None of them validates, trims or copies
	 * the text.
	 */
	@JsonIgnore
	public String getBS() {
		return BS;
	}
	
	@JsonIgnore
	public String getCommodityName() {
		return CommodityName;
	}
	
	@JsonIgnore
	public String getMarketId() {
		return MarketId;
	}
	
	@JsonIgnore
	public String getOrderGroupId() {
		return OrderGroupId;
	}
	
	@JsonIgnore
	public String getOrderId() {
		return OrderId;
	}
	
	@JsonIgnore
	public String getOrderType() {
		return OrderType;
	}
	
	@JsonIgnore
	public String getSeriesId() {
		return SeriesId;
	}
	
	@JsonIgnore
	public String getValidity() {
		return Validity;
	}
	
	@JsonIgnore
	public String getValidityDate() {
		return ValidityDate;
	}
	
	/**
	 * The parameter bS follows the field name. Setting null makes Simple XML omit the bs element
	 * on write, since it is not required.
	 */
	@JsonIgnore
	public void setBS(String bS) {
		BS = bS;
	}
	
	@JsonIgnore
	public void setCommodityName(String commodityName) {
		CommodityName = commodityName;
	}
	
	@JsonIgnore
	public void setMarketId(String marketId) {
		MarketId = marketId;
	}
	
	@JsonIgnore
	public void setOrderGroupId(String orderGroupId) {
		OrderGroupId = orderGroupId;
	}
	
	@JsonIgnore
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	
	@JsonIgnore
	public void setOrderType(String orderType) {
		OrderType = orderType;
	}
	
	@JsonIgnore
	public void setSeriesId(String seriesId) {
		SeriesId = seriesId;
	}
	
	@JsonIgnore
	public void setValidity(String validity) {
		Validity = validity;
	}
	
	@JsonIgnore
	public void setValidityDate(String validityDate) {
		ValidityDate = validityDate;
	}
}
