/*
 * Holds one quote record as plain string fields covering prices, bid and ask, recent transactions
 * and instrument details, along with several nested parts: a link ID, a CAS part, a list of VCM
 * entries and a spread price table. The Simple XML @Root annotation names the element "Quote".
 * Through AAStockRespCType each record also carries an error code and message, and the response
 * wrappers in this package read those from the quote to pick their return code. Getters hand back
 * stored values unchanged, and setters overwrite them with no checks.
 */
package ttl.android.winvest.api.mds.aastock.model.resp;

import java.util.List;

import org.simpleframework.xml.Root;

/**
 * Because strict is false, parsing goes on when the XML holds elements or attributes with no
 * matching field here, instead of failing.
 */
@Root(name = "Quote", strict = false)
public class AAStockQuoteCType extends AAStockRespCType {

    /**
     * Fixed version ID for Java serialization; changing it makes instances serialized under the
     * old value fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 561781106221529081L;

    public AAStockQuoteCType() {
        warrantType = "";
    }

    /**
     * Quantities, percentages and prices are kept as Strings exactly as stored, so callers must
     * parse them and allow for null or non-numeric text.
     */
    private String              outstandingQty;
    private String              outstandingPct;

    private String              warrantType;
    private String              strikePrice;
    private String              weekHigh52W;
    private String              weekLow52W;
    /**
     * Java serialization of a quote also writes this and the other nested objects, such as casType
     * and spreadPriceTable, so their types must be Serializable or writeObject throws
     * NotSerializableException.
     */
    private AALinkIDCType       linkID;

    private String              issuer;
    private String              underlyingName;
    private String              underlyingPrice;
    private String              underlyingPrevClose;
    private String              expDate;
    private String              lastTradingDate;
    private String              premium;
    private String              entitlementRatio;
    private String              gearing;
    private String              effGearing;
    private String              delta;
    private String              impVol;
    private char                suspension;
    /**
     * A primitive int, so an unset value reads as 0 rather than null; nothing in this class links
     * it to the String aaMarketID.
     */
    private int                 marketID;
    private String              currency;
    private String              aaMarketID;
    private String              callLevel;
    /**
     * Read through getSpotPrice_CallLevel, and pctSpotPriceCallLevel below through
     * getPct_SpotPrice_CallLevel; the accessor names use underscores that the fields do not.
     */
    private String              spotPriceCallLevel;
    private String              pctSpotPriceCallLevel;
    private String              lastUpdate;
    private SpreadPriceTableCType spreadPriceTable;
    private String              symbol;
    private String              bidSize;
    private String              quoteType;
    private String              askSize;
    private String              desp;
    /**
     * The last and second transactions each span three fields (time, quantity, price), so a caller
     * updating one transaction must set all three to keep them matched.
     */
    private String              lastTransactionTime;
    private String              industryDesp;
    private String              lastTransactionQty;
    private String              nominalType;
    private String              lastTransactionPrice;
    private String              bidSpread;
    private String              secondTransactionTime;
    private String              askSpread;
    private String              secondTransactionQty;
    private String              lastPrice;
    private String              secondTransactionPrice;
    private String              bidPrice;
    /**
     * iev and iep are exposed only through getIEV and getIEP; this class has no setters for them.
     */
    private String              iev;
    private String              askPrice;
    private String              iep;
    private String              openPrice;
    /**
     * isCAS and isVCM hold text, not booleans, so callers compare the stored string themselves.
     */
    private String              isCAS;
    private String              firstPrice;
    private AACASCType          casType;
    private String              prevClosePrice;
    private String              isVCM;
    private String              highestPrice;
    /**
     * Declared as a raw List; getVCMCType returns it as List<AAVCMCType> through an unchecked
     * conversion, so element types are checked only when a caller reads an element.
     */
    private List                vcmcType;
    private String              lowestPrice;
    private String              volume;
    private String              turnover;
    private String              eps;
    private String              yield;
    private String              peRatio;
    private String              dividend;
    private String              marketCap;
    private String              lotSize;
    private String              moneyness;

    /**
     * Returns the String market code, separate from the int returned by getMarketID.
     */
    public String getAAMarketID() {
        return aaMarketID;
    }

    public String getAskPrice() {
        return askPrice;
    }

    public String getAskSize() {
        return askSize;
    }

    public String getAskSpread() {
        return askSpread;
    }

    public String getBidPrice() {
        return bidPrice;
    }

    public String getBidSize() {
        return bidSize;
    }

    public String getBidSpread() {
        return bidSpread;
    }

    /**
     * Returns the casType field as stored, which is null when no CAS part was set.
     */
    public AACASCType getCASCType() {
        return casType;
    }

    public String getCallLevel() {
        return callLevel;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDelta() {
        return delta;
    }

    public String getDesp() {
        return desp;
    }

    public String getDividend() {
        return dividend;
    }

    public String getEPS() {
        return eps;
    }

    public String getEffGearing() {
        return effGearing;
    }

    public String getEntitlementRatio() {
        return entitlementRatio;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getFirstPrice() {
        return firstPrice;
    }

    public String getGearing() {
        return gearing;
    }

    public String getHighestPrice() {
        return highestPrice;
    }

    public String getIEP() {
        return iep;
    }

    public String getIEV() {
        return iev;
    }

    public String getImpVol() {
        return impVol;
    }

    public String getIndustryDesp() {
        return industryDesp;
    }

    /**
     * Returns the stored text unchanged; an absent value comes back as null, not as false.
     */
    public String getIsCAS() {
        return isCAS;
    }

    public String getIsVCM() {
        return isVCM;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getLastTradingDate() {
        return lastTradingDate;
    }

    public String getLastTransactionPrice() {
        return lastTransactionPrice;
    }

    public String getLastTransactionQty() {
        return lastTransactionQty;
    }

    public String getLastTransactionTime() {
        return lastTransactionTime;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    /**
     * @return the stock code of the linked instrument, or an empty string if there is none
     */
    public String getLinkIDStock() {
        // The null check covers only linkID itself; a present link passes through whatever its
        // getStockCode returns, with no further check.
        return (linkID != null ? linkID.getStockCode() : "");
    }

    public String getLotSize() {
        return lotSize;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public String getMarketCap() {
        return marketCap;
    }

    /**
     * Returns 0 when setMarketID has never been called, since the field is a primitive.
     */
    public int getMarketID() {
        return marketID;
    }

    public String getMoneyness() {
        return moneyness;
    }

    public String getNominalType() {
        return nominalType;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public String getOutstandingPct() {
        return outstandingPct;
    }

    public String getOutstandingQty() {
        return outstandingQty;
    }

    /**
     * Reads the same peRatio field that setPERatio writes.
     */
    public String getPERatio() {
        return peRatio;
    }

    public String getPct_SpotPrice_CallLevel() {
        return pctSpotPriceCallLevel;
    }

    public String getPremium() {
        return premium;
    }

    public String getPrevClosePrice() {
        return prevClosePrice;
    }

    public String getQuoteType() {
        return quoteType;
    }

    public String getSecondTransactionPrice() {
        return secondTransactionPrice;
    }

    public String getSecondTransactionQty() {
        return secondTransactionQty;
    }

    public String getSecondTransactionTime() {
        return secondTransactionTime;
    }

    public String getSpotPrice_CallLevel() {
        return spotPriceCallLevel;
    }

    /**
     * @return the spreadPriceTable
     */
    public SpreadPriceTableCType getSpreadPriceTable() {
        return spreadPriceTable;
    }

    public String getStrikePrice() {
        return strikePrice;
    }

    public char getSupension() {
        return suspension;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTurnover() {
        return turnover;
    }

    public String getUnderlyingName() {
        return underlyingName;
    }

    public String getUnderlyingPrevClose() {
        return underlyingPrevClose;
    }

    public String getUnderlyingPrice() {
        return underlyingPrice;
    }

    /**
     * Returns null when no list was stored; the list itself is returned, so changes a caller makes
     * to it show in this quote.
     */
    public List<AAVCMCType> getVCMCType() {
        return vcmcType;
    }

    public String getVolume() {
        return volume;
    }

    /**
     * Returns "" by default because of the constructor, but null once setWarrantType(null) has
     * been called.
     */
    public String getWarrantType() {
        return warrantType;
    }

    public String getWeekHigh52W() {
        return weekHigh52W;
    }

    public String getWeekLow52W() {
        return weekLow52W;
    }

    public String getYield() {
        return yield;
    }

    /**
     * Each setter below stores its argument as given, including null or empty strings, with no
     * trimming, parsing or validation.
     */
    public void setAskPrice(String askPrice) {
        this.askPrice = askPrice;
    }

    public void setAskSize(String askSize) {
        this.askSize = askSize;
    }

    public void setAskSpread(String askSpread) {
        this.askSpread = askSpread;
    }

    public void setBidPrice(String bidPrice) {
        this.bidPrice = bidPrice;
    }

    public void setBidSize(String bidSize) {
        this.bidSize = bidSize;
    }

    public void setBidSpread(String bidSpread) {
        this.bidSpread = bidSpread;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDelta(String delta) {
        this.delta = delta;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public void setDividend(String dividend) {
        this.dividend = dividend;
    }

    public void setEPS(String eps) {
        this.eps = eps;
    }

    public void setEffGearing(String effGearing) {
        this.effGearing = effGearing;
    }

    public void setEntitlementRatio(String entitlementRatio) {
        this.entitlementRatio = entitlementRatio;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public void setFirstPrice(String firstPrice) {
        this.firstPrice = firstPrice;
    }

    public void setGearing(String gearing) {
        this.gearing = gearing;
    }

    public void setHighestPrice(String highestPrice) {
        this.highestPrice = highestPrice;
    }

    public void setImpVol(String impVol) {
        this.impVol = impVol;
    }

    public void setIndustryDesp(String industryDesp) {
        this.industryDesp = industryDesp;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setLastTradingDate(String lastTradingDate) {
        this.lastTradingDate = lastTradingDate;
    }

    public void setLastTransactionPrice(String lastTransactionPrice) {
        this.lastTransactionPrice = lastTransactionPrice;
    }

    public void setLastTransactionQty(String lastTransactionQty) {
        this.lastTransactionQty = lastTransactionQty;
    }

    public void setLastTransactionTime(String lastTransactionTime) {
        this.lastTransactionTime = lastTransactionTime;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setLotSize(String lotSize) {
        this.lotSize = lotSize;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public void setMarketCap(String marketCap) {
        this.marketCap = marketCap;
    }

    /**
     * Accepts any int, negatives and zero included; no range check is made.
     */
    public void setMarketID(int marketID) {
        this.marketID = marketID;
    }

    public void setMoneyness(String moneyness) {
        this.moneyness = moneyness;
    }

    public void setNominalType(String nominalType) {
        this.nominalType = nominalType;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public void setOutstandingPct(String outstandingPct) {
        this.outstandingPct = outstandingPct;
    }

    public void setOutstandingQty(String outstandingQty) {
        this.outstandingQty = outstandingQty;
    }

    /**
     * The parameter name differs from the field, but the value is stored in peRatio and read back
     * by getPERatio.
     */
    public void setPERatio(String eratio) {
        this.peRatio = eratio;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public void setPrevClosePrice(String prevClosePrice) {
        this.prevClosePrice = prevClosePrice;
    }

    public void setQuoteType(String quoteType) {
        this.quoteType = quoteType;
    }

    public void setSecondTransactionPrice(String secondTransactionPrice) {
        this.secondTransactionPrice = secondTransactionPrice;
    }

    public void setSecondTransactionQty(String secondTransactionQty) {
        this.secondTransactionQty = secondTransactionQty;
    }

    public void setSecondTransactionTime(String secondTransactionTime) {
        this.secondTransactionTime = secondTransactionTime;
    }

    /**
     * @param spreadPriceTable
     *            the spreadPriceTable to set
     */
    public void setSpreadPriceTable(SpreadPriceTableCType spreadPriceTable) {
        this.spreadPriceTable = spreadPriceTable;
    }

    public void setStrikePrice(String strikePrice) {
        this.strikePrice = strikePrice;
    }

    /**
     * Writes the suspension field read by getSupension; any char is accepted.
     */
    public void setSupension(char supension) {
        this.suspension = supension;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public void setUnderlyingName(String underlyingName) {
        this.underlyingName = underlyingName;
    }

    public void setUnderlyingPrevClose(String underlyingPrevClose) {
        this.underlyingPrevClose = underlyingPrevClose;
    }

    public void setUnderlyingPrice(String underlyingPrice) {
        this.underlyingPrice = underlyingPrice;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /**
     * Passing null here undoes the constructor's "" default, so getWarrantType can then return
     * null.
     */
    public void setWarrantType(String warrantType) {
        this.warrantType = warrantType;
    }

    public void setWeekHigh52W(String weekHigh52W) {
        this.weekHigh52W = weekHigh52W;
    }

    public void setWeekLow52W(String weekLow52W) {
        this.weekLow52W = weekLow52W;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }
}
