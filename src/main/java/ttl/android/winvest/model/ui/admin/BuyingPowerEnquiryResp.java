/*
 * Reports buying power figures for one currency: buying power, a T-plus-X buying power, available
 * balance, usable amount, margin and stock margin percentages, an estimate and a base-currency
 * buying power. It also holds a nested BuyAllCalculationFactorResp and a dividend type. Values are
 * stored and returned as set, and no arithmetic between them happens here.
 */
package ttl.android.winvest.model.ui.admin;

import java.math.BigDecimal;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.DividendEnumType;

public class BuyingPowerEnquiryResp extends UIModelBase {
    /**
     * Under Java serialization this pins the version id, so changing it stops instances written
     * with the old value from being read back.
     */
    private static final long serialVersionUID = 3088586348796729160L;

    private String currencyId;

    private BigDecimal buyingPower;

    private BigDecimal tPlusXBuyingPower;

    private BigDecimal availBalance;

    private BigDecimal usable;

    private BigDecimal marginPercentage;

    private BigDecimal stockMarginPercentage;

    /**
     * bPEstimate and baseCCYBuyingPower start at BigDecimal.ZERO, while the other amounts stay
     * null until set; a reader therefore gets zero for these two when no value was supplied,
     * though their setters still accept null.
     */
    private BigDecimal bPEstimate = BigDecimal.ZERO;

    private BigDecimal baseCCYBuyingPower = BigDecimal.ZERO;

    /**
     * Null until setBuyAllFactor runs; the getter returns that same instance, so changes made to
     * it through the getter show up here.
     */
    private BuyAllCalculationFactorResp buyAllFactor;

    /**
     * Defaults to DividendEnumType.Empty rather than null, so callers can compare it without a
     * null check unless a setter has passed null.
     */
    private DividendEnumType dividendType = DividendEnumType.Empty;

    public BigDecimal getAvailBalance() {
        return availBalance;
    }

    public BigDecimal getBPEstimate() {
        return bPEstimate;
    }

    public BigDecimal getBaseCCYBuyingPower() {
        return baseCCYBuyingPower;
    }

    public BuyAllCalculationFactorResp getBuyAllFactor() {
        return buyAllFactor;
    }

    public BigDecimal getBuyingPower() {
        return buyingPower;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public DividendEnumType getDividendType() {
        return dividendType;
    }

    public BigDecimal getMarginPercentage() {
        return marginPercentage;
    }

    public BigDecimal getStockMarginPercentage() {
        return stockMarginPercentage;
    }

    public BigDecimal getTPlusXBuyingPower() {
        return tPlusXBuyingPower;
    }

    public BigDecimal getUsable() {
        return usable;
    }

    public void setAvailBalance(BigDecimal availBalance) {
        this.availBalance = availBalance;
    }

    public void setBPEstimate(BigDecimal bPEstimate) {
        this.bPEstimate = bPEstimate;
    }

    public void setBaseCCYBuyingPower(BigDecimal baseCCYBuyingPower) {
        this.baseCCYBuyingPower = baseCCYBuyingPower;
    }

    public void setBuyAllFactor(BuyAllCalculationFactorResp buyAllFactor) {
        this.buyAllFactor = buyAllFactor;
    }

    public void setBuyingPower(BigDecimal buyingPower) {
        this.buyingPower = buyingPower;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public void setDividendType(DividendEnumType dividendType) {
        this.dividendType = dividendType;
    }

    public void setMarginPercentage(BigDecimal marginPercentage) {
        this.marginPercentage = marginPercentage;
    }

    public void setStockMarginPercentage(BigDecimal stockMarginPercentage) {
        this.stockMarginPercentage = stockMarginPercentage;
    }

    public void setTPlusXBuyingPower(BigDecimal tPlusXBuyingPower) {
        this.tPlusXBuyingPower = tPlusXBuyingPower;
    }

    public void setUsable(BigDecimal usable) {
        this.usable = usable;
    }

}
