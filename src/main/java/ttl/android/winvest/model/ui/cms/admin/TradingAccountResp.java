/*
 * Wraps a list of TradingAccountResult entries in a raw List field, read and written only through
 * accessors typed for that element type.
 */
package ttl.android.winvest.model.ui.cms.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class TradingAccountResp extends UIModelBase {

    private List tradingAccountResultList;

    public List<TradingAccountResult> getTradingAccountResultList() {
        return tradingAccountResultList;
    }

    public void setTradingAccountResultList(List<TradingAccountResult> tradingAccountResultList) {
        this.tradingAccountResultList = tradingAccountResultList;
    }
}
