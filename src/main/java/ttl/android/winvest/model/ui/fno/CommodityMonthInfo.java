/*
 * Serializable record of one commodity's contract month. It holds commodity and month values with
 * their display texts, market code, product type and price formatting fields, all as text except
 * the SeriesType. compareTo orders instances by month name alone.
 */
package ttl.android.winvest.model.ui.fno;

import java.io.Serializable;

import ttl.android.winvest.model.enums.SeriesType;

public class CommodityMonthInfo implements Serializable, Comparable<CommodityMonthInfo> {

    private String commodityValue;
    private String commodityDesc;
    private String monthValue;
    private String monthName;
    private String marketCode;
    private SeriesType productType;
    /**
     * Exposed as getMId and setMId.
     */
    private String mId;
    private String monthType;
    /**
     * The price decimal and both denominators are held as text, so any numeric use needs parsing
     * by the caller.
     */
    private String priceDecimal;
    private String priceDenominator;
    private String priceDenominator2;
    private String symbol;

//region Getters & Setters

    @Override
    public int compareTo(CommodityMonthInfo another) {
        // A null argument ranks equal; otherwise both month names must be non-null, since
        // String.compareTo is called on this one with the other as its argument.
        if (another != null) {
            // Uses plain String order, so "10" sorts before "9" and upper case sorts before lower
            // case.
            return getMonthName().compareTo(another.getMonthName());
        }
        return 0;
    }

    public String getCommodityDesc() {
        return commodityDesc;
    }

    public String getCommodityValue() {
        return commodityValue;
    }

    public String getMId() {
        return mId;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public String getMonthName() {
        return monthName;
    }

    public String getMonthType() {
        return monthType;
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

    public SeriesType getProductType() {
        return productType;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setCommodityDesc(String commodityDesc) {
        this.commodityDesc = commodityDesc;
    }

    public void setCommodityValue(String commodityValue) {
        this.commodityValue = commodityValue;
    }

    public void setMId(String mId) {
        this.mId = mId;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public void setMonthType(String monthType) {
        this.monthType = monthType;
    }

    public void setMonthValue(String monthValue) {
        this.monthValue = monthValue;
    }

    public void setPriceDecimal(String priceDecimal) {
        this.priceDecimal = priceDecimal;
    }

    public void setPriceDenominator(String priceDenominator) {
        this.priceDenominator = priceDenominator;
    }

    public void setPriceDenominator2(String priceDenominator2) {
        this.priceDenominator2 = priceDenominator2;
    }

    public void setProductType(SeriesType productType) {
        this.productType = productType;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
//endregion
}
