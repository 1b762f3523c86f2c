/*
 * Holds one line of a trade-details reply, bound from XML by Simple XML and from JSON by Jackson
 * through per-field annotations. Unlike the order models, price is parsed to BigDecimal and price
 * decimals and quantity to primitives, so a malformed number makes the binding fail instead of
 * being stored.
 */
package ttl.android.winvest.api.wvf.model.resp.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class WFTradeDetailInfoModel implements Serializable {

	 @Element (name="bs",required=false)
	    @JsonProperty(value ="bs", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String BS;

	 
	 @Element (name="commodityName",required=false)
	    @JsonProperty(value ="commodityName", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String CommodityName;
	 
	 @Element (name="contractMonth",required=false)
	    @JsonProperty(value ="contractMonth", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String ContractMonth;
	 
	 /**
	  * Bound to the element marketID although the field is MarketCode; the accessors are named
	  * after the element, so callers use getMarketID and setMarketID.
	  */
	 @Element (name="marketID",required=false)
	    @JsonProperty(value ="marketID", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String MarketCode;
	 
	 
	 @Element (name="price",required=false)
	    @JsonProperty(value ="price", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private BigDecimal Price;
	 
	 
	 /**
	  * Primitive field: when the element is missing it keeps the default 0, so a reply without
	  * priceDecimal reads back as 0 and cannot be told apart from one that sent 0.
	  */
	 @Element (name="priceDecimal",required=false)
	    @JsonProperty(value ="priceDecimal", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private int PriceDecimal;
	 

	 /**
	  * The same primitive default applies: a missing qty reads as 0, and a long holds quantities
	  * beyond int range, up to 9223372036854775807.
	  */
	 @Element (name="qty",required=false)
	    @JsonProperty(value ="qty", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private long Qty;
	 
	 
	 @Element (name="seriesID",required=false)
	    @JsonProperty(value ="seriesID", required=false)
	    @Namespace(reference="http://ws.trading.example/")
	    private String SeriesID;

	 

	public String getBS() {
		return BS;
	}


	public String getCommodityName() {
		return CommodityName;
	}


	public String getContractMonth() {
		return ContractMonth;
	}


	public String getMarketID() {
		return MarketCode;
	}


	public BigDecimal getPrice() {
		return Price;
	}


	public int getPriceDecimal() {
		return PriceDecimal;
	}


	public long getQty() {
		return Qty;
	}


	public String getSeriesID() {
		return SeriesID;
	}
	
	

	public void setBS(String value) {
		this.BS = value;
	}


	public void setCommodityName(String value) {
		this.CommodityName = value;
	}


	public void setContractMonth(String value) {
		this.ContractMonth = value;
	}


	public void setMarketID(String value) {
		this.MarketCode = value;
	}


	public void setPrice(BigDecimal value) {
		this.Price = value;
	}


	public void setPriceDecimal(int value) {
		this.PriceDecimal = value;
	}


	public void setQty(long value) {
		this.Qty = value;
	}


	public void setSeriesID(String value) {
		this.SeriesID = value;
	}

}
