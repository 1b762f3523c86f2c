/*
 * Holds one order type's display label, per-market values and the flags deciding which buy/sell
 * sides and markets it applies to. Market-specific labels are built by suffixing the base label
 * with the market code.
 */
package ttl.android.winvest.model.ui.config;

import com.welnerix.utility.Utils;

import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.Side;

public class OrderTypeInfo {
    private String labelID;
    private String bsOrder;
    private boolean enable;
    private String oValue;
    private String usValue;
    private String hkValue;
    private String eValue;
    private String supportMarketLabel;

    // Labels
    public String getLabelID() {
        return labelID;
    }

    public void setLabelID(String labelID) {
        this.labelID = labelID;
    }

    /**
     * An unset bsOrder allows every side; otherwise the side's character must appear anywhere in
     * the string, so a bsOrder holding both side characters allows both.
     */
    public boolean getBSOrder(Side side) {
        if (Utils.isNullOrEmpty(bsOrder)) {
            return true;
        }
        return bsOrder.contains(side.getSideChar());
    }

    public void setBSOrder(String bsOrder) {
        this.bsOrder = bsOrder;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean isDefault) {
        this.enable = isDefault;
    }

    // Hong Kong market
    public String getHkValue() {
        return hkValue;
    }

    public void setHkValue(String extValue) {
        this.hkValue = extValue;
    }

    public void setOValue(String oValue) {
        this.oValue = oValue;
    }

    public String getOValue() {
        return this.oValue;
    }

    // US market
    public String getUsValue() {
        return usValue;
    }

    public void setUsValue(String usValue) {
        this.usValue = usValue;
    }

    public String getEValue() {
        return eValue;
    }

    public void setEValue(String eValue) {
        this.eValue = eValue;
    }

    /**
     * A substring test on the raw string rather than a split list; when the string is unset no
     * market gets a suffixed label.
     */
    public boolean isSupportMarketLabel(MarketID marketId) {
        return !Utils.isNullOrEmpty(supportMarketLabel) && supportMarketLabel.contains(marketId.getCode());
    }

    public void setSupportMarketLabel(String supportMarketLabel) {
        this.supportMarketLabel = supportMarketLabel;
    }

    /**
     * With labelID "orderLabel" and a market whose code, say "XX", appears in supportMarketLabel,
     * this returns "orderLabel_XX"; other markets get labelID unchanged. Utils.trim is applied to
     * the base only on the suffixed path.
     */
    public String getLabelID(MarketID marketId) {
        if (isSupportMarketLabel(marketId)) {
            return Utils.trim(labelID).concat("_").concat(marketId.getCode());
        }
        return labelID;
    }
}
