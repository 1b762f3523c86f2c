/*
 * Carries one bank balance row for a currency: an ID plus two BigDecimal amounts, held and
 * returned exactly as set.
 */
package ttl.android.winvest.model.ui.portfolios;

import java.io.Serializable;
import java.math.BigDecimal;

public class BankBalanceListResp implements Serializable {
    private String currencyID;
    /**
     * Typed as BigDecimal here, whereas the settlement account in the account balance row is text.
     */
    private BigDecimal settlementAccount;
    private BigDecimal maxLimitAmt;

    public String getCurrencyID() {
        return currencyID;
    }

    public BigDecimal getMaxLimitAmt() {
        return maxLimitAmt;
    }

    public BigDecimal getSettlementAccount() {
        return settlementAccount;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }

    public void setMaxLimitAmt(BigDecimal maxLimitAmt) {
        this.maxLimitAmt = maxLimitAmt;
    }

    public void setSettlementAccount(BigDecimal settlementAccount) {
        this.settlementAccount = settlementAccount;
    }
}
