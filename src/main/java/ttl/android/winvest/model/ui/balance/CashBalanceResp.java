/*
 * Response model for a cash-balance query. It holds name and fullname strings plus a list of
 * AccountBalanceInfo entries, and builds on UIModelBase.
 */
package ttl.android.winvest.model.ui.balance;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class CashBalanceResp extends UIModelBase {
    private String name;
    private String fullname;
    /**
     * Stored by reference and null until set. Sorting the list returned by the getter reorders the
     * list held by this object.
     */
    private List accountBalanceInfos;

    public List<AccountBalanceInfo> getAccountBalanceInfos() {
        return accountBalanceInfos;
    }

    public String getFullname() {
        return fullname;
    }

    public String getName() {
        return name;
    }

    public void setAccountBalanceInfos(List<AccountBalanceInfo> accountBalanceInfos) {
        this.accountBalanceInfos = accountBalanceInfos;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setName(String name) {
        this.name = name;
    }

}
