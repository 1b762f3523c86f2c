/*
 * Carries a buying power amount as a BigDecimal and its currency identifier, both stored and
 * returned as given with no conversion or checks.
 */
package ttl.android.winvest.model.ui.ipo;

import java.math.BigDecimal;

import ttl.android.winvest.api.UIModelBase;

public class IPOPurchasingPowerResp extends UIModelBase {
    private static final long serialVersionUID = -5668166200303179934L;
    private BigDecimal buyingPower;
    private String currencyID;

    public BigDecimal getBuyingPower() {
        return buyingPower;
    }

    public void setBuyingPower(BigDecimal buyingPower) {
        this.buyingPower = buyingPower;
    }

    public String getCurrencyID() {
        return currencyID;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }
}
