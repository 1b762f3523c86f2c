/*
 * Describes a single open position as received from the server. Every value except orderInfo is a
 * String; orderInfo is a nested WFOrderInfoModel read as a child object. A Jackson JSON reader or
 * a Simple XML reader fills the fields through the annotations, whose wire names mostly begin in
 * lower case while the Java fields begin in upper case. WFOpenPositionSummaryInfoModel extends
 * this class, so changes to these fields or accessors also reach the summary rows.
 */
package ttl.android.winvest.api.wvf.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.resp.order.WFOrderInfoModel;

/**
 * Model for Open Position Information 
 */
public class WFOpenPositionInfoModel implements Serializable {

	/**
	 * The wire name is broadName while the field is BroadName; the annotation, not the field name,
	 * decides which property or element fills it.
	 */
	@JsonProperty(required = false, value = "broadName")
	@Element(name = "broadName", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String BroadName;
	
	@JsonProperty(required = false, value = "ccy")
	@Element(name = "ccy", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String Ccy;
	
	@JsonProperty(required = false, value = "floatingPL")
	@Element(name = "floatingPL", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String FloatingPL;
	
	/**
	 * isOutstanding is kept as text, not a boolean, so callers compare the string themselves; null
	 * means the element was absent.
	 */
	@JsonProperty(required = false, value = "isOutstanding")
	@Element(name = "isOutstanding", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String IsOutstanding;
	
	/**
	 * long and short are Java keywords, so these wire names can only be given through the
	 * annotations. The fields Long and Short share their simple names with java.lang.Long and
	 * java.lang.Short. Inside this class, an expression such as Long.parseLong resolves Long to
	 * this String field, not to the wrapper class.
	 */
	@JsonProperty(required = false, value = "long")
	@Element(name = "long", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String Long;
	
	@JsonProperty(required = false, value = "MTMV")
	@Element(name = "MTMV", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String MTMV;
	
	@JsonProperty(required = false, value = "marketprice")
	@Element(name = "marketprice", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String MarketPrice;
	
	@JsonProperty(required = false, value = "marketValue")
	@Element(name = "marketValue", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String MarketValue;
	
	@JsonProperty(required = false, value = "net")
	@Element(name = "net", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String Net;
	
	/**
	 * OrderInfo is the only non-String field. With required = false it stays null when the nested
	 * element is missing, so callers check it before reading anything from it.
	 */
	@JsonProperty(required = false, value = "orderInfo")
	@Element(name = "orderInfo", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private WFOrderInfoModel OrderInfo;
	
	@JsonProperty(required = false, value = "short")
	@Element(name = "short", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String Short;
	
	@JsonProperty(required = false, value = "tradePrice")
	@Element(name = "tradePrice", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String TradePrice;
	

	/**
	 * The public no-argument constructor lets the readers create an empty instance; subclasses
	 * rely on it through their own implicit super call.
	 */
	public WFOpenPositionInfoModel() {
	}

	/**
	 * Getters return the stored value unchanged, null when the response omitted it.
	 */
	public String getBroadName() {
		return BroadName;
	}

	public String getCcy() {
		return Ccy;
	}

	public String getFloatingPL() {
		return FloatingPL;
	}

	public String getIsOutstanding() {
		return IsOutstanding;
	}

	public String getLong() {
		return Long;
	}

	public String getMTMV() {
		return MTMV;
	}

	public String getMarketPrice() {
		return MarketPrice;
	}

	public String getMarketValue() {
		return MarketValue;
	}

	public String getNet() {
		return Net;
	}

	public WFOrderInfoModel getOrderInfo() {
		return OrderInfo;
	}

	public String getShort() {
		return Short;
	}

	public String getTradePrice() {
		return TradePrice;
	}

	public void setBroadName(String broadName) {
		BroadName = broadName;
	}

	public void setCcy(String ccy) {
		Ccy = ccy;
	}

	public void setFloatingPL(String floatingPL) {
		FloatingPL = floatingPL;
	}

	public void setIsOutstanding(String isOutstanding) {
		IsOutstanding = isOutstanding;
	}

	/**
	 * The parameter names xlong and xshort replace long and short, which cannot be used as
	 * identifiers.
	 */
	public void setLong(String xlong) {
		Long = xlong;
	}

	public void setMTMV(String mTMV) {
		MTMV = mTMV;
	}

	public void setMarketPrice(String marketPrice) {
		MarketPrice = marketPrice;
	}

	public void setMarketValue(String marketValue) {
		MarketValue = marketValue;
	}

	public void setNet(String net) {
		Net = net;
	}

	public void setOrderInfo(WFOrderInfoModel orderInfo) {
		OrderInfo = orderInfo;
	}

	public void setShort(String xshort) {
		Short = xshort;
	}

	public void setTradePrice(String tradePrice) {
		TradePrice = tradePrice;
	}

}
