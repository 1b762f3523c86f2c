/*
 * Holds the reply to a single-instrument information query as a plain data object that the Simple
 * XML framework fills from a QueryInstrumentInfoResp_CType element. Its last five fields also
 * carry Jackson annotations, so the same object can be read from JSON. Every field is a String,
 * including lot size, dates and the decimal fields, so callers convert them themselves and must
 * expect null when the server leaves an element out. The getters and setters only read and write
 * fields, with no checks or conversions, and the class keeps no other state.
 */
package ttl.android.winvest.api.wvs.model.resp.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * With strict set to false, the reader skips elements and attributes that have no matching field
 * here, so extra tags in a reply do not make parsing fail.
 */
@Root(name = "QueryInstrumentInfoResp_CType", strict = false)
public class InstrumentInfoHKRespCType extends BaseResponseCType {

    /**
     * This is a fixed stream version for Java serialization, and changing it makes instances
     * serialized earlier unreadable.
     */
    private static final long serialVersionUID = -8250065525413124262L;
    /**
     * Every element below is optional and bound to the service namespace. An element missing from
     * the reply leaves its field null instead of failing the read.
     */
    @Element(required = false, name = "instrumentID")
    @Namespace(reference = "http://ws.itrade.com/")
    protected String InstrumentID;
    @Element(required = false, name = "marketID")
    @Namespace(reference = "http://ws.itrade.com/")
    protected String MarketID;
    @Element(required = false, name = "instrumentName")
    @Namespace(reference = "http://ws.itrade.com/")
    protected String InstrumentName;
    @Element(required = false, name = "shortName")
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ShortName;
    @Element(required = false, name = "chineseName")
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ChineseName;
    @Element(required = false, name = "chineseShortName")
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ChineseShortName;
    @Element(required = false, name = "chineseName2")
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ChineseName2;
    @Element(required = false, name = "chineseShortName2")
    @Namespace(reference = "http://ws.itrade.com/")
    protected String ChineseShortName2;
    /**
     * Lot size stays as the raw element text, and nothing here checks that it is numeric, so a
     * caller converting it must handle both null and non-numeric text.
     */
    @Element(required = false, name = "lotsize")
    @Namespace(reference = "http://ws.itrade.com/")
    protected String Lotsize;
    @Element(required = false, name = "currencyID")
    @Namespace(reference = "http://ws.itrade.com/")
    protected String CurrencyID;
    @Element(required = false, name = "settleCurrencyID")
    @Namespace(reference = "http://ws.itrade.com/")
    protected String SettleCurrencyID;
    /**
     * The field name differs from both the element name and the accessor pair
     * getMarketStatus/setMarketStatus. The XML mapping follows the annotation's name, not the
     * field name.
     */
    @Element(required = false, name = "marketStatus")
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvMarketStatus;
    @Element(required = false, name = "spreadTableCode")
    @Namespace(reference = "http://ws.itrade.com/")
    protected String SpreadTableCode;
    /**
     * The element name must match the reply's tag exactly. A mismatch silently leaves the field
     * null, because the element is optional.
     */
    @Element(required = false, name = "remvalDate")
    @Namespace(reference = "http://ws.itrade.com/")
    protected String RemvalDate;
    @Element(required = false, name = "delistingDate")
    @Namespace(reference = "http://ws.itrade.com/")
    protected String DelistingDate;
    @Element(required = false, name = "instrumentType")
    @Namespace(reference = "http://ws.itrade.com/")
    protected String InstrumentType;
    @Element(required = false, name = "boardID")
    @Namespace(reference = "http://ws.itrade.com/")
    protected String BoardID;
    @JsonProperty(value = "primaryCurrencyID", required = false)
    @Element(required = false, name = "primaryCurrencyID")
    @Namespace(reference = "http://ws.itrade.com/")
    private String PrimaryCurrencyID;
    @JsonProperty(value = "baseAsset", required = false)
    @Element(required = false, name = "baseAsset")
    @Namespace(reference = "http://ws.itrade.com/")
    private String BaseAsset;
    /**
     * The decimal fields are kept as text, not parsed, so any numeric use needs a conversion by
     * the caller that copes with null.
     */
    @JsonProperty(value = "qtyDecimal", required = false)
    @Element(required = false, name = "qtyDecimal")
    @Namespace(reference = "http://ws.itrade.com/")
    private String QtyDecimal;
    @JsonProperty(value = "priceDecimal", required = false)
    @Element(required = false, name = "priceDecimal")
    @Namespace(reference = "http://ws.itrade.com/")
    private String PriceDecimal;
    @JsonProperty(value = "avgPriceDecimal", required = false)
    @Element(required = false, name = "avgPriceDecimal")
    @Namespace(reference = "http://ws.itrade.com/")
    private String AvgPriceDecimal;

    /**
     * Each getter returns the stored reference as it is, which is null when the element was
     * absent.
     */
    public String getInstrumentID() {
        return InstrumentID;
    }

    public String getMarketID() {
        return MarketID;
    }

    public String getInstrumentName() {
        return InstrumentName;
    }

    public String getShortName() {
        return ShortName;
    }

    public String getChineseName() {
        return ChineseName;
    }

    public String getChineseShortName() {
        return ChineseShortName;
    }

    public String getChineseName2() {
        return ChineseName2;
    }

    public String getChineseShortName2() {
        return ChineseShortName2;
    }

    public String getLotsize() {
        return Lotsize;
    }

    public String getCurrencyID() {
        return CurrencyID;
    }

    public String getSettleCurrencyID() {
        return SettleCurrencyID;
    }

    public String getMarketStatus() {
        return mvMarketStatus;
    }

    public String getSpreadTableCode() {
        return SpreadTableCode;
    }

    public String getRemvalDate() {
        return RemvalDate;
    }

    public String getDelistingDate() {
        return DelistingDate;
    }

    public String getInstrumentType() {
        return InstrumentType;
    }

    public String getBoardID() {
        return BoardID;
    }

    public String getPrimaryCurrencyID() {
        return PrimaryCurrencyID;
    }

    public String getBaseAsset() {
        return BaseAsset;
    }

    public String getQtyDecimal() {
        return QtyDecimal;
    }

    public String getPriceDecimal() {
        return PriceDecimal;
    }

    public String getAvgPriceDecimal() {
        return AvgPriceDecimal;
    }

    /**
     * Each setter assigns its argument directly, null included, with no validation, trimming or
     * conversion.
     */
    public void setInstrumentID(String instrumentID) {
        InstrumentID = instrumentID;
    }

    public void setMarketID(String marketID) {
        MarketID = marketID;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public void setChineseName(String chineseName) {
        ChineseName = chineseName;
    }

    /**
     * This setter writes ChineseShortName; the parameter's name does not decide which field is
     * set.
     */
    public void setChineseShortName(String chineseName2) {
        ChineseShortName = chineseName2;
    }

    public void setChineseName2(String chineseName2) {
        ChineseName2 = chineseName2;
    }

    public void setChineseShortName2(String chineseShortName2) {
        ChineseShortName2 = chineseShortName2;
    }

    public void setLotsize(String lotsize) {
        Lotsize = lotsize;
    }

    public void setCurrencyID(String currencyID) {
        CurrencyID = currencyID;
    }

    public void setSettleCurrencyID(String settleCurrencyID) {
        SettleCurrencyID = settleCurrencyID;
    }

    /**
     * This setter writes mvMarketStatus, the field bound to the marketStatus element.
     */
    public void setMarketStatus(String marketStatus) {
        mvMarketStatus = marketStatus;
    }

    public void setSpreadTableCode(String spreadTableCode) {
        SpreadTableCode = spreadTableCode;
    }

    public void setRemvalDate(String remvalDate) {
        RemvalDate = remvalDate;
    }

    public void setDelistingDate(String delistingDate) {
        DelistingDate = delistingDate;
    }

    public void setInstrumentType(String instrumentType) {
        InstrumentType = instrumentType;
    }

    public void setBoardID(String boardID) {
        BoardID = boardID;
    }

    /**
     * These setters write the JSON-annotated fields, so a value set here is what a Jackson writer
     * would emit under the matching key.
     */
    public void setPrimaryCurrencyID(String primaryCurrencyID) {
        PrimaryCurrencyID = primaryCurrencyID;
    }

    public void setBaseAsset(String baseAsset) {
        BaseAsset = baseAsset;
    }

    public void setQtyDecimal(String qtyDecimal) {
        QtyDecimal = qtyDecimal;
    }

    public void setPriceDecimal(String priceDecimal) {
        PriceDecimal = priceDecimal;
    }

    public void setAvgPriceDecimal(String avgPriceDecimal) {
        AvgPriceDecimal = avgPriceDecimal;
    }
}
