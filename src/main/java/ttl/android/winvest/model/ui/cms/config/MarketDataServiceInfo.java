/*
 * Holds an entitlement account level string and reports whether it equals the trading-account
 * level.
 */
package ttl.android.winvest.model.ui.cms.config;

public class MarketDataServiceInfo {

    private String entitlementAccountLevel;

    public String getEntitlementAccountLevel() {
        return entitlementAccountLevel;
    }

    /**
     * Calling equals on the literal makes a null level return false rather than throw.
     */
    public boolean isTradingAccount() {
        return "trading-account".equals(entitlementAccountLevel);
    }

    public void setEntitlementAccountLevel(String entitlementAccountLevel) {
        this.entitlementAccountLevel = entitlementAccountLevel;
    }
}
