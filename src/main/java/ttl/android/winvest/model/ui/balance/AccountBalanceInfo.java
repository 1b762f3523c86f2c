/*
 * Holds one currency's part of an account balance: a summary, a pair of asset blocks and a pair of
 * margin blocks (one of each for the exchange side and one for the internal side), and a details
 * block. Every part is a plain reference set by the caller, and nothing is derived here. Instances
 * order by currency through MarketIDExchange.sortByCurrency, so a list of them can be sorted with
 * Collections.sort.
 */
package ttl.android.winvest.model.ui.balance;

import java.io.Serializable;

import ttl.android.winvest.model.MarketIDExchange;

 public class AccountBalanceInfo implements Serializable, Comparable<AccountBalanceInfo> {
    /**
     * Sort key for compareTo. It is passed on as stored, null included.
     */
    private String currency;
    private AccountSummaryInfo accountSummary;
    /**
     * The exchange and internal blocks share types, so swapping their setters still compiles but
     * mixes the two sides.
     */
    private AssetsInfo exchangeAssets;
    private MarginInfo exchangeMargin;
    private AssetsInfo internalAssets;
    private MarginInfo internalMargin;
    /**
     * Read and written through getBalanceDetailnfo and setBalanceDetailnfo.
     */
    private BalanceDetailsInfo balanceDetailsInfo;

    @Override
    public int compareTo(AccountBalanceInfo another) {
        // A null argument is never dereferenced here. Its currency goes to sortByCurrency as an
        // empty string, so the order for that case is whatever sortByCurrency returns.
        return MarketIDExchange.sortByCurrency(this.getCurrency(), another != null ? another.getCurrency() : "");
    }

    public AccountSummaryInfo getAccountSummary() {
        return accountSummary;
    }

    public BalanceDetailsInfo getBalanceDetailnfo() {
        return balanceDetailsInfo;
    }

    public String getCurrency() {
        return currency;
    }

    public AssetsInfo getExchangeAssets() {
        return exchangeAssets;
    }

    public MarginInfo getExchangeMargin() {
        return exchangeMargin;
    }

    public AssetsInfo getInternalAssets() {
        return internalAssets;
    }

    public MarginInfo getInternalMargin() {
        return internalMargin;
    }

    public void setAccountSummary(AccountSummaryInfo accountSummary) {
        this.accountSummary = accountSummary;
    }

    public void setBalanceDetailnfo(BalanceDetailsInfo balanceDetailnfo) {
        this.balanceDetailsInfo = balanceDetailnfo;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExchangeAssets(AssetsInfo exchangeAssets) {
        this.exchangeAssets = exchangeAssets;
    }

    public void setExchangeMargin(MarginInfo exchangeMargin) {
        this.exchangeMargin = exchangeMargin;
    }

    public void setInternalAssets(AssetsInfo internalAssets) {
        this.internalAssets = internalAssets;
    }

    public void setInternalMargin(MarginInfo internalMargin) {
        this.internalMargin = internalMargin;
    }

}
