/*
 * Groups three BigDecimal factors that BuyingPowerEnquiryResp holds as its buyAllFactor: a margin
 * percentage, a margin price cap and a remaining margin limit. Each field is null until its setter
 * runs and is returned unchanged, with no scaling or rounding. It implements Serializable directly
 * rather than through UIModelBase.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;
import java.math.BigDecimal;

public class BuyAllCalculationFactorResp implements Serializable {
    private BigDecimal marginPercentage;
    private BigDecimal marginPriceCap;
    private BigDecimal remainingMarginLimit;

    public BigDecimal getMarginPercentage() {
        return marginPercentage;
    }

    public BigDecimal getMarginPriceCap() {
        return marginPriceCap;
    }

    public BigDecimal getRemainingMarginLimit() {
        return remainingMarginLimit;
    }

    public void setMarginPercentage(BigDecimal marginPercentage) {
        this.marginPercentage = marginPercentage;
    }

    public void setMarginPriceCap(BigDecimal marginPriceCap) {
        this.marginPriceCap = marginPriceCap;
    }

    public void setRemainingMarginLimit(BigDecimal remainingMarginLimit) {
        this.remainingMarginLimit = remainingMarginLimit;
    }
}
