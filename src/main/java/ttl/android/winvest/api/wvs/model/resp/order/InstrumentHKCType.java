/*
 * Holds reference data for one instrument, read from a getInstrumentInfoList element. This covers
 * IDs for the instrument, market, board and currencies, names and short names in several
 * languages, type, lot size, decimal settings, dates and a spread table code. Every value is
 * stored as a String, including the numeric ones, so any parsing is left to callers. All elements
 * are optional and unknown ones are skipped, so a sparse element gives an object with null fields.
 * Only seven fields also carry JsonProperty, so only those have their JSON names fixed by
 * annotation.
 */
package ttl.android.winvest.api.wvs.model.resp.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * The namespace list declares one URI twice: once as the default and once under the prefix ns2.
 */
@Root(name = "getInstrumentInfoList", strict = false)
@NamespaceList({
        @Namespace(reference = "http://ws.itrade.com/"),
        @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
public class InstrumentHKCType implements Serializable
{

	private static final long serialVersionUID = -6197112340570918067L;
	
	// The decimal settings arrive as text, so "2" stays the String "2". When the element is
	// missing, the field is null, and Integer.parseInt on that null throws NumberFormatException.
	@JsonProperty(value = "avgPriceDecimal", required = false)
	@Element(name = "avgPriceDecimal", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String AvgPriceDecimal;
	
	@JsonProperty(value = "baseAsset", required = false)
	@Element(name = "baseAsset", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String BaseAsset;
	
	// Fields without JsonProperty, such as this one, have only their XML name fixed here.
	@Element(name = "boardID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String BoardID;
	
	@JsonProperty(value = "chineseName", required = false)
	@Element(name = "chineseName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ChineseName;
	
	@Element(name = "chineseShortName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String ChineseShortName;
	
	// currencyID and settleCurrencyID are separate fields, and nothing here checks one against the
	// other.
	@Element(name = "currencyID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String CurrencyID;
	
	// Dates stay as text, with no format parsed or checked.
	@Element(name = "delistingDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String DelistingDate;
	
	@Element(name = "instrumentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String InstrumentID;
	
	@JsonProperty(value = "instrumentName", required = false)
	@Element(name = "instrumentName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String InstrumentName;
	
	@Element(name = "instrumentType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String InstrumentType;
	
	// Lot size is text as well, so "100" must be parsed before any arithmetic, and a missing
	// element gives null.
	@Element(name = "lotsize", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String Lotsize;
	
	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String MarketID;
	
	// Among the name fields, only name, chineseName and instrumentName carry a JsonProperty key;
	// the short names and other-language variants do not.
	@JsonProperty(value = "name", required = false)
	@Element(name = "name", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String Name;
	
	// Names in other languages come as numbered pairs, nameInOtherLang and nameInOtherLang2,
	// matched by the short-name pairs below. Nothing here says which language each one holds.
	@Element(name = "nameInOtherLang", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String NameInOtherLang;
	
	@Element(name = "nameInOtherLang2", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String NameInOtherLang2;
	
	@JsonProperty(value = "priceDecimal", required = false)
	@Element(name = "priceDecimal", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String PriceDecimal;
	
	@JsonProperty(value = "qtyDecimal", required = false)
	@Element(name = "qtyDecimal", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String QtyDecimal;
	
	// The element is spelled remvalDate. Binding needs that exact spelling; any other spelling is
	// skipped, and the field stays null.
	@Element(name = "remvalDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String RemvalDate;
	
	@Element(name = "settleCurrencyID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String SettleCurrencyID;
	
	@Element(name = "shortName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String ShortName;
	
	@Element(name = "shortNameInOtherLang", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String ShortNameInOtherLang;
	
	@Element(name = "shortNameInOtherLang2", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String ShortNameInOtherLang2;
	
	// Kept as an opaque code string, with no lookup done here.
	@Element(name = "spreadTableCode", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String SpreadTableCode;
	
	//Generate getters and setters
	public String getAvgPriceDecimal() { return AvgPriceDecimal; }
	public String getBaseAsset() { return BaseAsset; }
	public String getBoardID() { return BoardID; }
	public String getChineseName() { return ChineseName; }
	public String getChineseShortName() { return ChineseShortName; }
	public String getCurrencyID() { return CurrencyID; }
	public String getDelistingDate() { return DelistingDate; }
	public String getInstrumentID() { return InstrumentID; }
	public String getInstrumentName() { return InstrumentName; }
	public String getInstrumentType() { return InstrumentType; }
	public String getLotsize() { return Lotsize; }
	public String getMarketID() { return MarketID; }
	public String getName() { return Name; }
	public String getNameInOtherLang() { return NameInOtherLang; }
	public String getNameInOtherLang2() { return NameInOtherLang2; }
	public String getPriceDecimal() { return PriceDecimal; }
	public String getQtyDecimal() { return QtyDecimal; }
	public String getRemvalDate() { return RemvalDate; }
	public String getSettleCurrencyID() { return SettleCurrencyID; }
	public String getShortName() { return ShortName; }
	public String getShortNameInOtherLang() { return ShortNameInOtherLang; }
	public String getShortNameInOtherLang2() { return ShortNameInOtherLang2; }
	public String getSpreadTableCode() { return SpreadTableCode; }
	
	// Setters store the value unchanged and do no validation, so an instance can be built or
	// adjusted outside the XML binder. Simple itself writes the fields directly.
	public void setAvgPriceDecimal(String pvValue) { this.AvgPriceDecimal = pvValue; }
	public void setBaseAsset(String pvValue) { this.BaseAsset = pvValue; }
	public void setBoardID(String pvValue) { this.BoardID = pvValue; }
	public void setChineseName(String pvValue) { this.ChineseName = pvValue; }
	public void setChineseShortName(String pvValue) { this.ChineseShortName = pvValue; }
	public void setCurrencyID(String pvValue) { this.CurrencyID = pvValue; }
	public void setDelistingDate(String pvValue) { this.DelistingDate = pvValue; }
	public void setInstrumentID(String pvValue) { this.InstrumentID = pvValue; }
	public void setInstrumentName(String pvValue) { this.InstrumentName = pvValue; }
	public void setInstrumentType(String pvValue) { this.InstrumentType = pvValue; }
	public void setLotsize(String pvValue) { this.Lotsize = pvValue; }
	public void setMarketID(String pvValue) { this.MarketID = pvValue; }
	public void setName(String pvValue) { this.Name = pvValue; }
	public void setNameInOtherLang(String pvValue) { this.NameInOtherLang = pvValue; }
	public void setNameInOtherLang2(String pvValue) { this.NameInOtherLang2 = pvValue; }
	public void setPriceDecimal(String pvValue) { this.PriceDecimal = pvValue; }
	public void setQtyDecimal(String pvValue) { this.QtyDecimal = pvValue; }
	public void setRemvalDate(String pvValue) { this.RemvalDate = pvValue; }
	public void setSettleCurrencyID(String pvValue) { this.SettleCurrencyID = pvValue; }
	public void setShortName(String pvValue) { this.ShortName = pvValue; }
	public void setShortNameInOtherLang(String pvValue) { this.ShortNameInOtherLang = pvValue; }
	public void setShortNameInOtherLang2(String pvValue) { this.ShortNameInOtherLang2 = pvValue; }
	public void setSpreadTableCode(String pvValue) { this.SpreadTableCode = pvValue; }

}
