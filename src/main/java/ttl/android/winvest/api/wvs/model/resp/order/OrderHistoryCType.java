package ttl.android.winvest.api.wvs.model.resp.order;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Unknown child elements are skipped because strict is false, so extra fields in a response do not
 * break parsing. Every element is also optional, so any getter can return null when the response
 * omits that element.
 */
@Root(name = "orderHistoryList", strict = false)
@NamespaceList({
		// The same URI is declared twice, once as the default namespace and once under the prefix
		// ns2.
		@Namespace(reference = "http://ws.itrade.com/"),
		@Namespace(reference = "http://ws.itrade.com/", prefix = "ns2") })
public class OrderHistoryCType implements Serializable {
	// Fixed so that serialized instances stay readable after the class changes. Altering it makes
	// copies serialized earlier fail to deserialize with InvalidClassException.
	private static final long serialVersionUID = -6694051285549863373L;
	// Every value is kept as the raw text of its element, including prices, quantities and
	// amounts. Callers must parse it and handle null or non-numeric text themselves.
	@Element(name = "avgPrice", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvAvgPrice;
	// XML names are case-sensitive, so this element must stay "BS" in capitals. The same holds for
	// "OSQty" below.
	@Element(name = "BS", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvBS;
	@Element(name = "cancelQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvCancelQty;
	@Element(name = "channelID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvChannelID;
	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvClientID;
	@Element(name = "currencyID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvCurrencyID;
	@Element(name = "exceededAmt", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvExceededAmt;
	@Element(name = "filledQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvFilledQty;
	// Dates and times such as this one arrive as unparsed text, in whatever format the server
	// sends. No conversion happens here.
	@Element(name = "goodTillDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvGoodTillDate;
	@Element(name = "grossAmt", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvGrossAmt;
	@Element(name = "historyDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvHistoryDate;
	@Element(name = "inputTime", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvInputTime;
	// Binding uses the name attribute alone, not the Java field name. Renaming the field is
	// harmless, but changing the attribute stops this value from being filled.
	@Element(name = "instrumentChineseShortName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvInstrumentCName;
	@Element(name = "instrumentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvInstrumentID;
	// Maps instrumentShortName, which is a different element from shortName further down. The two
	// are filled independently.
	@Element(name = "instrumentShortName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvInstrumentName;
	@Element(name = "isOddLot", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvIsOddLot;
	@Element(name = "lastModifiedUserID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvLastModifiedUserID;
	@Element(name = "lastTradeTime", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvLastTradeTime;
	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvMarketID;
	@Element(name = "modifiedTime", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvModifiedTime;
	@Element(name = "modifyOrderID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvModifyOrderID;
	@Element(name = "netAmt", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvNetAmt;
	@Element(name = "OSQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvOSQty;
	@Element(name = "orderGroupID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvOrderGroupID;
	@Element(name = "orderID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvOrderID;
	@Element(name = "orderType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvOrderType;
	@Element(name = "pendPrice", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvPendPrice;
	@Element(name = "pendQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvPendQty;
	@Element(name = "price", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvPrice;
	@Element(name = "qty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvQty;
	@Element(name = "shortName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvShortName;
	@Element(name = "shortSell", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvShortSell;
	@Element(name = "status", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvStatus;
	@Element(name = "stopPrice", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvStopPrice;

	/**
	 * Gets the value of the mvAvgPrice property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAvgPrice() {
		return mvAvgPrice;
	}

	/**
	 * Gets the value of the mvBS property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBS() {
		return mvBS;
	}

	/**
	 * Gets the value of the mvCancelQty property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCancelQty() {
		return mvCancelQty;
	}

	/**
	 * Gets the value of the mvChannelID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getChannelID() {
		return mvChannelID;
	}

	/**
	 * Gets the value of the mvClientID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getClientID() {
		return mvClientID;
	}

	/**
	 * Gets the value of the mvCurrencyID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCurrencyID() {
		return mvCurrencyID;
	}

	/**
	 * Gets the value of the mvExceededAmt property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getExceededAmt() {
		return mvExceededAmt;
	}

	/**
	 * Gets the value of the mvFilledQty property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFilledQty() {
		return mvFilledQty;
	}

	/**
	 * Gets the value of the mvGoodTillDate property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getGoodTillDate() {
		return mvGoodTillDate;
	}

	/**
	 * Gets the value of the mvGrossAmt property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getGrossAmt() {
		return mvGrossAmt;
	}

	/**
	 * Gets the value of the mvHistoryDate property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getHistoryDate() {
		return mvHistoryDate;
	}

	/**
	 * Gets the value of the mvInputTime property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getInputTime() {
		return mvInputTime;
	}

	/**
	 * Gets the value of the mvInstrumentCName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getInstrumentCName() {
		return mvInstrumentCName;
	}

	/**
	 * Gets the value of the mvInstrumentID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getInstrumentID() {
		return mvInstrumentID;
	}

	/**
	 * Gets the value of the mvInstrumentName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getInstrumentName() {
		return mvInstrumentName;
	}

	/**
	 * Gets the value of the mvIsOddLot property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIsOddLot() {
		return mvIsOddLot;
	}

	/**
	 * Gets the value of the mvLastModifiedUserID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLastModifiedUserID() {
		return mvLastModifiedUserID;
	}

	/**
	 * Gets the value of the mvLastTradeTime property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLastTradeTime() {
		return mvLastTradeTime;
	}

	/**
	 * Gets the value of the mvMarketID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMarketID() {
		return mvMarketID;
	}

	/**
	 * Gets the value of the mvModifiedTime property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getModifiedTime() {
		return mvModifiedTime;
	}

	/**
	 * Gets the value of the mvModifyOrderID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getModifyOrderID() {
		return mvModifyOrderID;
	}

	/**
	 * Gets the value of the mvNetAmt property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNetAmt() {
		return mvNetAmt;
	}

	/**
	 * Gets the value of the mvOSQty property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOSQty() {
		return mvOSQty;
	}

	/**
	 * Gets the value of the mvOrderGroupID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOrderGroupID() {
		return mvOrderGroupID;
	}

	/**
	 * Gets the value of the mvOrderID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOrderID() {
		return mvOrderID;
	}

	/**
	 * Gets the value of the mvOrderType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOrderType() {
		return mvOrderType;
	}

	/**
	 * Gets the value of the mvPendPrice property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPendPrice() {
		return mvPendPrice;
	}

	/**
	 * Gets the value of the mvPendQty property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPendQty() {
		return mvPendQty;
	}

	/**
	 * Gets the value of the mvPrice property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPrice() {
		return mvPrice;
	}

	/**
	 * Gets the value of the qty property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getQty() {
		return mvQty;
	}

	/**
	 * Gets the value of the mvShortName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getShortName() {
		return mvShortName;
	}

	/**
	 * Gets the value of the shortSell property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getShortSell() {
		return mvShortSell;
	}

	/**
	 * Gets the value of the mvStatus property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStatus() {
		return mvStatus;
	}

	/**
	 * Gets the value of the mvStopPrice property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStopPrice() {
		return mvStopPrice;
	}

	// Only avgPrice and historyDate have public setters. Code outside this package and its
	// subclasses can change only these two values after parsing.
	public void setAvgPrice(String mvAvgPrice) {
		this.mvAvgPrice = mvAvgPrice;
	}

	// Replaces the parsed value outright. Passing null clears it, and getHistoryDate then returns
	// null.
	public void setHistoryDate(String mvHistoryDate) {
		this.mvHistoryDate = mvHistoryDate;
	}
}
