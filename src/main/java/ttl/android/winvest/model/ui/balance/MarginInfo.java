/*
 * Holds one set of margin figures as strings: margin amounts, an account ratio, three used-limit
 * warning levels and a margin call value. AccountBalanceInfo keeps two instances, one for exchange
 * values and one for internal values. Nothing is computed here. marginRequirement is stored as
 * given, not derived from initialMargin, spreadMargin or deliveryMargin.
 */
package ttl.android.winvest.model.ui.balance;

import java.io.Serializable;

public class MarginInfo implements Serializable {
    private String initialMargin;
    private String spreadMargin;
    private String deliveryMargin;
    private String marginRequirement;
    /**
     * Text like the other fields. It must be parsed before any numeric comparison, because string
     * order puts "10" before "9".
     */
    private String accountRatio;
    /**
     * The three warning levels are independent fields. No order between them is enforced, so level
     * 1 can be set higher than level 3.
     */
    private String usedLimitWarningLevel1;
    private String usedLimitWarningLevel2;
    private String usedLimitWarningLevel3;
    /**
     * Shares its name with BalanceDetailsInfo's marginCall but is held separately. Each object has
     * to be set on its own.
     */
    private String marginCall;

    public String getAccountRatio() {
        return accountRatio;
    }

    public String getDeliveryMargin() {
        return deliveryMargin;
    }

    public String getInitialMargin() {
        return initialMargin;
    }

    public String getMarginCall() {
        return marginCall;
    }

    public String getMarginRequirement() {
        return marginRequirement;
    }

    public String getSpreadMargin() {
        return spreadMargin;
    }

    public String getUsedLimitWarningLevel1() {
        return usedLimitWarningLevel1;
    }

    public String getUsedLimitWarningLevel2() {
        return usedLimitWarningLevel2;
    }

    public String getUsedLimitWarningLevel3() {
        return usedLimitWarningLevel3;
    }

    public void setAccountRatio(String accountRatio) {
        this.accountRatio = accountRatio;
    }

    public void setDeliveryMargin(String deliveryMargin) {
        this.deliveryMargin = deliveryMargin;
    }

    public void setInitialMargin(String initialMargin) {
        this.initialMargin = initialMargin;
    }

    public void setMarginCall(String marginCall) {
        this.marginCall = marginCall;
    }

    public void setMarginRequirement(String marginRequirement) {
        this.marginRequirement = marginRequirement;
    }

    public void setSpreadMargin(String spreadMargin) {
        this.spreadMargin = spreadMargin;
    }

    public void setUsedLimitWarningLevel1(String usedLimitWarningLevel1) {
        this.usedLimitWarningLevel1 = usedLimitWarningLevel1;
    }

    public void setUsedLimitWarningLevel2(String usedLimitWarningLevel2) {
        this.usedLimitWarningLevel2 = usedLimitWarningLevel2;
    }

    public void setUsedLimitWarningLevel3(String usedLimitWarningLevel3) {
        this.usedLimitWarningLevel3 = usedLimitWarningLevel3;
    }

}
