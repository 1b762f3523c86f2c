/*
 * Request that enters an order, holding BS, instrument, price, quantity, odd-lot marker, order
 * type, market and dividend type, all as strings. Getters exist only for BS, dividend type,
 * instrument and market; the rest can only be set. Its query string writes seven of these values
 * in a fixed order and then the base output, while the dividend type reaches the server only
 * through the annotated serializers.
 */
package ttl.android.winvest.api.cms.model.req.trade;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class EnterOrderReqCType extends CmsBaseRequsetCType {

    @Element(name="BS", required=false)
	@JsonProperty(required=false, value="BS")
    private String BS;

    @Element(name="instrumentID", required=false)
	@JsonProperty(required=false, value="instrumentID")
	private String InstrumentID;

    @Element(name="price", required=false)
	@JsonProperty(required=false, value="price")
	private String Price;

    @Element(name="qty", required=false)
	@JsonProperty(required=false, value="qty")
	private String Qty;

    @Element(name="isOddLot", required=false)
	@JsonProperty(required=false, value="isOddLot")
	private String IsOddLot;

    @Element(name="orderType", required=false)
	@JsonProperty(required=false, value="orderType")
	private String OrderType;

    /**
     * The field named MarketCode is sent as marketID and read through getMarketID, while its
     * setter is setMarketCode.
     */
    @Element(name="marketID", required=false)
	@JsonProperty(required=false, value="marketID")
	private String MarketCode;

    @Element(name="dividendType", required=false)
	@JsonProperty(required=false, value="dividendType")
	private String DividendType;


	public String getBS() {
		return BS;
	}

	public String getDividendType() {
		return DividendType;
	}

	public String getInstrumentID() {
		return InstrumentID;
	}

	public String getMarketID() {
		return MarketCode;
	}

	public void setBS(String bs) {
		this.BS = bs;
	}

	public void setDividendType(String dividendType) {
		DividendType = dividendType;
	}

	public void setInstrumentID(String instrumentID) {
		InstrumentID = instrumentID;
	}

	public void setIsOddLot(String isOddLot) {
		IsOddLot = isOddLot;
	}

	public void setMarketCode(String marketCode) {
		MarketCode = marketCode;
	}

	public void setOrderType(String orderType) {
		OrderType = orderType;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public void setQty(String qty) {
		Qty = qty;
	}

	@Override
    public String toUrlString()
    {
        // Keys keep this fixed order ahead of the base output; BS B, instrument 0005, price 10.5
        // and qty 400 begin BS=B&instrumentID=0005&price=10.5&qty=400, and any unset field appears
        // as the text null.
        return "BS="+BS+"&instrumentID="+InstrumentID+"&price="+Price+"&qty="+Qty+"&isOddLot="+IsOddLot+"&orderType="+OrderType+"&marketID="+MarketCode+super.toUrlString();
    }

}
