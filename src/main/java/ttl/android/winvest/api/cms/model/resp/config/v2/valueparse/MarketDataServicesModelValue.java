/*
 * Wraps the entitlement account level setting for market data services.
 */
package ttl.android.winvest.api.cms.model.resp.config.v2.valueparse;

import java.io.Serializable;

public class MarketDataServicesModelValue implements Serializable {

    private String entitlement_account_level;

    public String getEntitlement_account_level() {
        return entitlement_account_level;
    }

    /**
     * The literal comes first so a null level yields false; the match is exact and case-sensitive.
     */
    public boolean isTradingAccount(){
        return "trading-account".equals(entitlement_account_level);
    }

    public void setEntitlement_account_level(String entitlement_account_level) {
        this.entitlement_account_level = entitlement_account_level;
    }
}
