package ttl.android.winvest.api.wvs.model.req.order;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "OrderPlacementPreviewReq_CType", strict = false)
public class OrderPlacementPreviewReqCType extends BaseRequsetCType {
	
	/**
	 * Written as the element BS. Only the annotation name reaches the XML, so renaming this Java
	 * field does not change the wire format, but changing the annotation name does.
	 */
	@Element(name = "BS", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String BS;
	
	@Element(name = "bondInterest", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String BondInterest;
	
	/**
	 * Quantities, prices, percentages and amounts are all carried as String, so the text goes out
	 * exactly as given, with no number formatting or range check here. For example,
	 * setCalculateQty("100") produces a calculateQty element whose text is 100.
	 */
	@Element(name = "calculateQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CalculateQty;
	
	/**
	 * Unlike its neighbours, this field carries an mv prefix. It is still serialized under
	 * clientID through the annotation and is reached through getClientID and setClientID.
	 */
	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;
	
	@Element(name = "consideration", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Consideration;
	
	@Element(name = "filledQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String FilledQty;
	
	@Element(name = "instrumentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InstrumentID;
	
	@Element(name = "marginLimit", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarginLimit;
	
	@Element(name = "marginPercentage", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarginPercentage;
	
	@Element(name = "marginPriceCap", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarginPriceCap;
	
	@Element(name = "markUpSpread", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarkUpSpread;
	
	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarketID;
	
	@Element(name = "orderCapacity", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String OrderCapacity;
	
	@Element(name = "orderType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String OrderType;
	
	/**
	 * The original amount, price and quantity are separate elements from price, qty and filledQty.
	 * This class keeps no link between them and derives none from the others, so each must be set
	 * on its own.
	 */
	@Element(name = "originalNetAmt", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String OriginalNetAmt;
	
	@Element(name = "originalPrice", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String OriginalPrice;
	
	@Element(name = "originalQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String OriginalQty;
	
	@Element(name = "price", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Price;
	
	@Element(name = "qty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Qty;
	
	@Element(name = "queryBalance", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String QueryBalance;
	
	@Element(name = "tradeConsideration", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TradeConsideration;

	/**
	 * Each getter returns the stored reference unchanged. It returns null when the value was never
	 * set, or when the element was absent from parsed XML.
	 */
	public String getBondInterest() {
		return BondInterest;
	}

	public String getCalculateQty() {
		return CalculateQty;
	}

	public String getClientID() {
		return mvClientID;
	}

	public String getConsideration() {
		return Consideration;
	}

	public String getFilledQty() {
		return FilledQty;
	}

	public String getMarginLimit() {
		return MarginLimit;
	}

	public String getMarginPercentage() {
		return MarginPercentage;
	}

	public String getMarginPriceCap() {
		return MarginPriceCap;
	}

	public String getMarkUpSpread() {
		return MarkUpSpread;
	}

	public String getOrderCapacity() {
		return OrderCapacity;
	}

	public String getOrderType() {
		return OrderType;
	}

	public String getOriginalNetAmt() {
		return OriginalNetAmt;
	}

	public String getOriginalPrice() {
		return OriginalPrice;
	}

	public String getOriginalQty() {
		return OriginalQty;
	}

	public String getQueryBalance() {
		return QueryBalance;
	}

	public String getTradeConsideration() {
		return TradeConsideration;
	}

	/**
	 * Each setter stores its argument as is, with no trimming or validation. Passing null removes
	 * that element from the next serialized output, because required = false lets Simple XML skip
	 * null fields.
	 */
	public void setBS(String bS) {
		BS = bS;
	}

	public void setBondInterest(String bondInterest) {
		BondInterest = bondInterest;
	}

	public void setCalculateQty(String calculateQty) {
		this.CalculateQty = calculateQty;
	}

	public void setClientID(String clientID) {
		this.mvClientID = clientID;
	}

	public void setConsideration(String consideration) {
		Consideration = consideration;
	}

	public void setFilledQty(String filledQty) {
		FilledQty = filledQty;
	}

	public void setInstrumentID(String instrumentID) {
		InstrumentID = instrumentID;
	}

	public void setMarginLimit(String marginLimit) {
		MarginLimit = marginLimit;
	}

	public void setMarginPercentage(String marginPercentage) {
		MarginPercentage = marginPercentage;
	}

	public void setMarginPriceCap(String marginPriceCap) {
		MarginPriceCap = marginPriceCap;
	}

	public void setMarkUpSpread(String markUpSpread) {
		MarkUpSpread = markUpSpread;
	}

	public void setMarketID(String marketID) {
		MarketID = marketID;
	}

	public void setOrderCapacity(String orderCapacity) {
		OrderCapacity = orderCapacity;
	}

	public void setOrderType(String orderType) {
		OrderType = orderType;
	}

	public void setOriginalNetAmt(String originalNetAmt) {
		OriginalNetAmt = originalNetAmt;
	}

	public void setOriginalPrice(String originalPrice) {
		OriginalPrice = originalPrice;
	}

	public void setOriginalQty(String originalQty) {
		OriginalQty = originalQty;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public void setQty(String qty) {
		Qty = qty;
	}

	public void setQueryBalance(String queryBalance) {
		QueryBalance = queryBalance;
	}

	public void setTradeConsideration(String tradeConsideration) {
		TradeConsideration = tradeConsideration;
	}
	
	
	
}
