/*
 * Holds one set of asset figures as strings. AccountBalanceInfo keeps two instances, one for
 * exchange values and one for internal values. The getters and setters pass values through
 * untouched, so unset fields read as null.
 */
package ttl.android.winvest.model.ui.balance;

import java.io.Serializable;

public class AssetsInfo implements Serializable {
    private String cash;
    private String cashWithdrawable;
    /**
     * Reached through getEE and setEE.
     */
    private String ee;
    /**
     * Kept separately from validNonCash. No rule here ties the two together, and neither bounds
     * the other.
     */
    private String maxValidNonCash;
    private String totalValue;
    private String validNonCash;

    public String getCash() {
        return cash;
    }

    public String getCashWithdrawable() {
        return cashWithdrawable;
    }

    public String getEE() {
        return ee;
    }

    public String getMaxValidNonCash() {
        return maxValidNonCash;
    }

    public String getTotalValue() {
        return totalValue;
    }

    public String getValidNonCash() {
        return validNonCash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setCashWithdrawable(String cashWithdrawable) {
        this.cashWithdrawable = cashWithdrawable;
    }

    public void setEE(String ee) {
        this.ee = ee;
    }

    public void setMaxValidNonCash(String maxValidNonCash) {
        this.maxValidNonCash = maxValidNonCash;
    }

    public void setTotalValue(String totalValue) {
        this.totalValue = totalValue;
    }

    public void setValidNonCash(String validNonCash) {
        this.validNonCash = validNonCash;
    }
}
