/*
 * Holds one instrument position in a portfolio: its identity, its names in English and Chinese,
 * its industry, its quantities, its cost, its market and currency, its profit and loss, and its
 * market values. Every numeric value is kept as text, and this class does no arithmetic on it. The
 * one method with logic, getInstrumentNameBy, picks which name to show for a given Language.
 * Instances are Serializable and appear in PortfoliosResp.getInstrumentItems.
 */
package ttl.android.winvest.model.ui.cms.portfolio;

import com.welnerix.utility.Utils;

import java.io.Serializable;

import ttl.android.winvest.model.enums.Language;

public class PortfolioInstrumentInfo implements Serializable {

    private String instrumentID;
    private String instrumentShortName;
    private String instrumentChineseShortName;
    private String industrialType;
    private String industrialDesc;
    /**
     * The quantity, usable and pending values are stored as the strings that were set, and this
     * class never checks how they relate to each other.
     */
    private String qty;
    private String usable;
    private String pending;
    private String totalAverageCost;

    /**
     * The market, currency, profit and loss, market value and percentage fields are all plain
     * text, so any parsing or formatting happens outside this class.
     */
    private String marketID;
    private String currencyID;
    private String floatingPL;
    private String tradingPL;
    private String marketValue;
    private String percent;
    private String totalMarketValue;

    public String getCurrencyID() {
        return currencyID;
    }

    public String getFloatingPL() {
        return floatingPL;
    }

    public String getIndustrialDesc() {
        return industrialDesc;
    }

    public String getIndustrialType() {
        return industrialType;
    }

    public String getInstrumentChineseShortName() {
        return instrumentChineseShortName;
    }

    public String getInstrumentID() {
        return instrumentID;
    }

    /**
     * The en_US case returns the English short name unchanged, and so does any other language
     * through the default branch. The zh_CN and zh_TW cases both return the Chinese short name
     * passed through Utils.rightTrim. A null lang throws NullPointerException, because Java
     * switches on the enum's ordinal.
     */
    public String getInstrumentNameBy(Language lang) {
        switch (lang) {
            case en_US:
                return instrumentShortName;
            case zh_CN:
                return Utils.rightTrim(instrumentChineseShortName);
            case zh_TW:
                return Utils.rightTrim(instrumentChineseShortName);
            default:
                return instrumentShortName;
        }
    }

    public String getInstrumentShortName() {
        return instrumentShortName;
    }

    public String getMarketID() {
        return marketID;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public String getPending() {
        return pending;
    }

    public String getPercent() {
        return percent;
    }

    public String getQty() {
        return qty;
    }

    public String getTotalAverageCost() {
        return totalAverageCost;
    }

    public String getTotalMarketValue() {
        return totalMarketValue;
    }

    public String getTradingPL() {
        return tradingPL;
    }

    public String getUsable() {
        return usable;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }

    public void setFloatingPL(String floatingPL) {
        this.floatingPL = floatingPL;
    }

    public void setIndustrialDesc(String industrialDesc) {
        this.industrialDesc = industrialDesc;
    }

    public void setIndustrialType(String industrialType) {
        this.industrialType = industrialType;
    }

    public void setInstrumentChineseShortName(String instrumentChineseShortName) {
        this.instrumentChineseShortName = instrumentChineseShortName;
    }

    public void setInstrumentID(String instrumentID) {
        this.instrumentID = instrumentID;
    }

    public void setInstrumentShortName(String instrumentShortName) {
        this.instrumentShortName = instrumentShortName;
    }

    public void setMarketID(String marketID) {
        this.marketID = marketID;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public void setPending(String pending) {
        this.pending = pending;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setTotalAverageCost(String totalAverageCost) {
        this.totalAverageCost = totalAverageCost;
    }

    public void setTotalMarketValue(String totalMarketValue) {
        this.totalMarketValue = totalMarketValue;
    }

    public void setTradingPL(String tradingPL) {
        this.tradingPL = tradingPL;
    }

    public void setUsable(String usable) {
        this.usable = usable;
    }

}
