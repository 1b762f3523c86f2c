/*
 * Carries the identifying and descriptive details of one order, nested inside an order-history row
 * and bound from XML by Simple XML and from JSON by Jackson through matching per-field
 * annotations. All fields are optional and start null. Most stay raw text, while the two price
 * denominators are parsed into BigDecimal by the binders, so a non-numeric value there makes the
 * binding fail instead of being stored. Because it implements Serializable and holds only String
 * and BigDecimal values, an instance can go through Java serialization.
 */
package ttl.android.winvest.api.wvf.model.resp.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class WFOrderInfoModel implements Serializable{

    /**
     * Kept as the raw element text; no check limits it to any set of codes.
     */
    @Element(name ="bs",required=false)
	@JsonProperty(value ="bs", required=false)
	@Namespace(reference="http://ws.trading.example/")
	private String Bs;

	
    @Element(name ="callPut",required=false)
	@JsonProperty(value ="callPut", required=false)
	@Namespace(reference="http://ws.trading.example/")
	private String CallPut;

    
    @Element(name ="commodityName",required=false)
	@JsonProperty(value ="commodityName", required=false)
	@Namespace(reference="http://ws.trading.example/")
	private String CommodityName;

 
    @Element(name ="contractMonth",required=false)
	@JsonProperty(value ="contractMonth", required=false)
	@Namespace(reference="http://ws.trading.example/")
	private String ContractMonth;

  
    @Element(name ="marketId",required=false)
	@JsonProperty(value ="marketId", required=false)
	@Namespace(reference="http://ws.trading.example/")
	private String MarketId;

  
    @Element(name ="orderGroupId",required=false)
	@JsonProperty(value ="orderGroupId", required=false)
	@Namespace(reference="http://ws.trading.example/")
	private String OrderGroupId;

   
    @Element(name ="orderId",required=false)
	@JsonProperty(value ="orderId", required=false)
    @Namespace(reference="http://ws.trading.example/")
	private String OrderId;

   
    @Element(name ="orderType",required=false)
	@JsonProperty(value ="orderType", required=false)
	@Namespace(reference="http://ws.trading.example/")
	private String OrderType;
 
    /**
     * Held as text here, whereas WFTradeDetailInfoModel binds an element of the same name to an
     * int, so the two classes accept different input for it.
     */
    @Element(name ="priceDecimal",required=false)
	@JsonProperty(value ="priceDecimal", required=false)
	@Namespace(reference="http://ws.trading.example/")
	private String PriceDecimal;

   
    /**
     * Parsed to BigDecimal, so a value such as 0.5 keeps its exact decimal form; an absent element
     * leaves null rather than zero, so callers doing arithmetic with it must check null first.
     */
    @Element(name ="priceDenominator",required=false)
	@JsonProperty(value ="priceDenominator", required=false)
	@Namespace(reference="http://ws.trading.example/")
	private BigDecimal PriceDenominator;

    
    /**
     * Same type and null rule as the denominator above.
     */
    @Element(name ="priceDenominator2",required=false)
	@JsonProperty(value ="priceDenominator2", required=false)
	@Namespace(reference="http://ws.trading.example/")
	private BigDecimal PriceDenominator2;

    
    @Element(name ="seriesId",required=false)
	@JsonProperty(value ="seriesId", required=false)
	@Namespace(reference="http://ws.trading.example/")
	private String SeriesId;

  
    /**
     * The only field whose name starts in lower case; binding still goes by the annotation name,
     * and its accessors are getStrike and setStrike.
     */
    @Element(name ="strike",required=false)
	@JsonProperty(value ="strike", required=false)
	@Namespace(reference="http://ws.trading.example/")
	private String strike;

    

    @Element(name ="underlyingPhyStockId",required=false)
	@JsonProperty(value ="underlyingPhyStockId", required=false)
	@Namespace(reference="http://ws.trading.example/")
	private String UnderlyingPhyStockId;

    
    
    @Element(name ="validity",required=false)
	@JsonProperty(value ="validity", required=false)
	@Namespace(reference="http://ws.trading.example/")
	private String Validity;

    
    /**
     * Date and time of validity are held as text, so no format is enforced here and whatever the
     * reply sends is stored.
     */
    @Element(name ="validityDate",required=false)
	@JsonProperty(value ="validityDate", required=false)
	@Namespace(reference="http://ws.trading.example/")
	private String ValidityDate;

    
    @Element(name ="validityTime",required=false)
	@JsonProperty(value ="validityTime", required=false)
	@Namespace(reference="http://ws.trading.example/")
	private String ValidityTime;
    
    
    
    
    /**
     * Getters return the stored reference with nothing derived, so a null means the element was
     * missing.
     */
    public String getBs() {
		return Bs;
	}

	public String getCallPut() {
		return CallPut;
	}

	public String getCommodityName() {
		return CommodityName;
	}

	public String getContractMonth() {
		return ContractMonth;
	}

	public String getMarketId() {
		return MarketId;
	}

	public String getOrderGroupId() {
		return OrderGroupId;
	}

	public String getOrderId() {
		return OrderId;
	}

	public String getOrderType() {
		return OrderType;
	}

	public String getPriceDecimal() {
		return PriceDecimal;
	}

	public BigDecimal getPriceDenominator() {
		return PriceDenominator;
	}

	public BigDecimal getPriceDenominator2() {
		return PriceDenominator2;
	}

	public String getSeriesId() {
		return SeriesId;
	}

	public String getStrike() {
		return strike;
	}

	public String getUnderlyingPhyStockId() {
		return UnderlyingPhyStockId;
	}

	public String getValidity() {
		return Validity;
	}

	public String getValidityDate() {
		return ValidityDate;
	}

	public String getValidityTime() {
		return ValidityTime;
	}
	
	  /**
	   * Setters store the given value unchecked; passing null clears the field.
	   */
	  public void setBs(String value) {
			this.Bs = value;
		}

		public void setCallPut(String value) {
			this.CallPut = value;
		}

		public void setCommodityName(String value) {
			this.CommodityName = value;
		}

		public void setContractMonth(String value) {
			this.ContractMonth = value;
		}

		public void setMarketId(String value) {
			this.MarketId = value;
		}

		public void setOrderGroupId(String value) {
			this.OrderGroupId = value;
		}

		public void setOrderId(String value) {
			this.OrderId = value;
		}

		public void setOrderType(String value) {
			this.OrderType = value;
		}

		public void setPriceDecimal(String value) {
			this.PriceDecimal = value;
		}

		public void setPriceDenominator(BigDecimal value) {
			this.PriceDenominator = value;
		}

		public void setPriceDenominator2(BigDecimal value) {
			this.PriceDenominator2 = value;
		}

		public void setSeriesId(String value) {
			this.SeriesId = value;
		}

		public void setStrike(String value) {
			this.strike = value;
		}

		public void setUnderlyingPhyStockId(String value) {
			this.UnderlyingPhyStockId = value;
		}

		public void setValidity(String value) {
			this.Validity = value;
		}

		public void setValidityDate(String value) {
			this.ValidityDate = value;
		}

		public void setValidityTime(String value) {
			this.ValidityTime = value;
		}

}
