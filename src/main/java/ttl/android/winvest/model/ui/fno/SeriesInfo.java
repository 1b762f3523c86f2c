/*
 * Holds one tradable series as a serializable set of display values, mostly prices, months, codes
 * and identifiers kept as text. Every field is written through its setter and read back unchanged,
 * with three exceptions. The series name and commodity description pass through Utils.trim on
 * read, and the two price denominators are combined into a lookup key. Three text fields start as
 * empty strings, the expiration date starts null and expired starts false.
 */
package ttl.android.winvest.model.ui.fno;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.util.Date;

import ttl.android.winvest.model.enums.SeriesType;

public class SeriesInfo implements Serializable {

    private SeriesType productType;

    /**
     * Starts as an empty string rather than null, as do underlying and seriesName; every other
     * text field starts null.
     */
    private String commodityDesc = "";

    private String put;

    private String call;

    private String strikePriceValue;

    private String closingPrice;

    private String strikePriceName;

    private String currencyID;

    private String monthValue;

    private String type;

    private String underlying = "";

    private String priceDecimal;

    private String tradingPLAmount;

    private String symbol;

    private String contractMonth;

    private String seriesName = "";

    private String monthName;

    private String commodityValue;

    /**
     * Stored and returned by reference, not copied, so changing the Date object a caller holds
     * also changes what this series reports.
     */
    private Date expirationDate;

    private String priceDenominator;

    private String priceDenominator2;

    private String marketID;

    private String spreadTableCode;
    
    /**
     * Defaults to false and changes only through setExpired; it is never derived from
     * expirationDate.
     */
    private boolean expired;

    public String getCall() {
        return call;
    }

    public String getClosingPrice() {
        return closingPrice;
    }

    /**
     * Unlike most getters, this returns the field passed through Utils.trim rather than the raw
     * value, so the stored text and the returned text can differ.
     */
    public String getCommodityDesc() {
        return Utils.trim(commodityDesc);
    }

    public String getCommodityValue() {
        return commodityValue;
    }

    public String getContractMonth() {
        return contractMonth;
    }

    public String getCurrencyID() {
        return currencyID;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public String getMarketID() {
        return marketID;
    }

    public String getMonthName() {
        return monthName;
    }

    public String getMonthValue() {
        return monthValue;
    }

    public String getPriceDecimal() {
        return priceDecimal;
    }

    public String getPriceDenominator() {
        return priceDenominator;
    }

    public String getPriceDenominator2() {
        return priceDenominator2;
    }

    /**
     * When Utils.isNullOrEmpty holds for both denominators, the key is an empty string. Otherwise
     * each side goes through Utils.trim and the two are joined with a "|" separator, so "100" and
     * "10" give "100|10". The separator keeps pairs apart that plain concatenation would merge,
     * such as "1" with "00" and "10" with "0".
     */
    public String getPriceDenominatorKey() {
        if (Utils.isNullOrEmpty(priceDenominator) && Utils.isNullOrEmpty(priceDenominator2)) {
            return "";
        } else {
            return Utils.trim(priceDenominator).concat("|").concat(Utils.trim(priceDenominator2));
        }
    }

    public SeriesType getProductType() {
        return productType;
    }

    public String getPut() {
        return put;
    }

    /**
     * Read through Utils.trim, like getCommodityDesc, while setSeriesName stores its argument
     * unchanged.
     */
    public String getSeriesName() {
        return Utils.trim(seriesName);
    }

    public String getSpreadTableCode() {
        return spreadTableCode;
    }

    public String getStrikePriceName() {
        return strikePriceName;
    }

    public String getStrikePriceValue() {
        return strikePriceValue;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTradingPLAmount() {
        return tradingPLAmount;
    }

    public String getType() {
        return type;
    }

    public String getUnderlying() {
        return underlying;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setCall(String call) {
        this.call = call;
    }


    public void setClosingPrice(String closingPrice) {
        this.closingPrice = closingPrice;
    }

    /**
     * Stores the argument as given; trimming happens only when getCommodityDesc reads it.
     */
    public void setCommodityDesc(String commodityDesc) {
        this.commodityDesc = commodityDesc;
    }

    public void setCommodityValue(String commodityValue) {
        this.commodityValue = commodityValue;
    }

    public void setContractMonth(String contractMonth) {
        this.contractMonth = contractMonth;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setMarketID(String marketID) {
        this.marketID = marketID;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public void setMonthValue(String monthValue) {
        this.monthValue = monthValue;
    }

    public void setPriceDecimal(String priceDecimal) {
        this.priceDecimal = priceDecimal;
    }

    /**
     * Both denominators feed getPriceDenominatorKey, so changing either one changes that key.
     */
    public void setPriceDenominator(String priceDenominator) {
        this.priceDenominator = priceDenominator;
    }

    public void setPriceDenominator2(String priceDenominator2) {
        this.priceDenominator2 = priceDenominator2;
    }

    public void setProductType(SeriesType productType) {
        this.productType = productType;
    }

    public void setPut(String put) {
        this.put = put;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setSpreadTableCode(String spreadTableCode) {
        this.spreadTableCode = spreadTableCode;
    }

    public void setStrikePriceName(String strikePriceName) {
        this.strikePriceName = strikePriceName;
    }

    public void setStrikePriceValue(String strikePriceValue) {
        this.strikePriceValue = strikePriceValue;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTradingPLAmount(String tradingPLAmount) {
        this.tradingPLAmount = tradingPLAmount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnderlying(String underlying) {
        this.underlying = underlying;
    }

}
