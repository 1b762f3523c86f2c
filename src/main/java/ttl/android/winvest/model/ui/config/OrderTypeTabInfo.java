/*
 * Configures one order-type tab: its default state, price and alert behavior, good-till-date
 * settings, and which account categories and markets it serves. Account support is an exact match
 * against a comma-separated code list, while market support, GTD overrides and market-specific
 * labels use substring tests on their raw strings. Label lookup starts from the label held by
 * BaseConfigInfo and adds a market suffix where configured.
 */
package ttl.android.winvest.model.ui.config;

import com.welnerix.utility.Utils;

import java.util.Arrays;

import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;

public class OrderTypeTabInfo extends BaseConfigInfo {
    private boolean mpriceOnly;
    private boolean defaultTab;
    private boolean gtd;
    private boolean gtdRequired;
    private String enumValue;
    private boolean enablePrice;
    private boolean alert;
    private String alertLabelID;
    private String supportAccCode;
    /**
     * Market codes checked by substring in isGTD; a market named here has GTD on regardless of the
     * gtd flag.
     */
    private String overEnableGTD;
    private String supportMarket;
    private String supportMarketLabel;
    private String orderTypeDesc;

    public String getAlertLabelID() {
        return alertLabelID;
    }

    public void setAlertLabelID(String alertLabelID) {
        this.alertLabelID = alertLabelID;
    }

    public String getEnumValue() {
        return enumValue;
    }

    public void setEnumValue(String enumValue) {
        this.enumValue = enumValue;
    }

    public String getOverEnableGTD() {
        return overEnableGTD;
    }

    public void setOverEnableGTD(String overEnableGTD) {
        this.overEnableGTD = overEnableGTD;
    }

    public boolean isMpriceOnly() {
        return mpriceOnly;
    }

    public void setMpriceOnly(boolean mpriceOnly) {
        this.mpriceOnly = mpriceOnly;
    }

    public boolean isAlert() {
        return alert;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }

    public boolean isDefault() {
        return defaultTab;
    }

    public void setDefault(boolean defaultTab) {
        this.defaultTab = defaultTab;
    }

    /**
     * The override is checked first: if overEnableGTD contains the market code the result is true
     * even when gtd is false; otherwise gtd decides, so the override can only turn GTD on, never
     * off.
     */
    public boolean isGTD(MarketID marketID) {
        if (!Utils.isNullOrEmpty(overEnableGTD) && overEnableGTD.contains(marketID.getCode())) {
            return true;
        }
        return gtd;
    }

    public void setGTD(boolean isGTD) {
        this.gtd = isGTD;
    }

    public boolean isGTDRequired() {
        return gtdRequired;
    }

    public void setGTDRequired(boolean isGTDRequired) {
        this.gtdRequired = isGTDRequired;
    }

    public boolean isEnablePrice() {
        return enablePrice;
    }

    public void setEnablePrice(boolean enablePrice) {
        this.enablePrice = enablePrice;
    }

    /**
     * Splits on commas and needs an exact entry, so "A,B" supports code "B" but not "b" or " B";
     * an unset string supports no category.
     */
    public boolean isSupportAcc(AccountCategory accountCategory) {
        if (!Utils.isNullOrEmpty(supportAccCode)) {
            return Arrays.asList(supportAccCode.split(",")).contains(accountCategory.getCode());
        }
        return false;
    }

    public void setSupportAccCode(String supportAccCode) {
        this.supportAccCode = supportAccCode;
    }

    public boolean isSupportMarket(MarketID marketId) {
        return !Utils.isNullOrEmpty(supportMarket) && supportMarket.contains(marketId.getCode());
    }

    public void setSupportMarket(String supportMarket) {
        this.supportMarket = supportMarket;
    }

    public boolean isSupportMarketLabel(MarketID marketId) {
        return !Utils.isNullOrEmpty(supportMarketLabel) && supportMarketLabel.contains(marketId.getCode());
    }

    public void setSupportMarketLabel(String supportMarketLabel) {
        this.supportMarketLabel = supportMarketLabel;
    }

    /**
     * A label "tabLabel" with a market code "XX" listed in supportMarketLabel yields
     * "tabLabel_XX"; otherwise the inherited label is returned as is.
     */
    public String getLabelID(MarketID marketId) {
        if (isSupportMarketLabel(marketId)) {
            return Utils.trim(getLabelID()).concat("_").concat(marketId.getCode());
        }
        return getLabelID();
    }

    public void setOrderTypeDesc(String labelId) {
        this.orderTypeDesc = labelId;
    }

    public String getOrderTypeDesc() {
        return orderTypeDesc;
    }
}
