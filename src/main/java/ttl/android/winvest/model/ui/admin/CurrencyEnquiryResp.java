/*
 * Wraps a list of CurrencyLoopResp entries; the field is a raw List, and the getter returns the
 * stored list itself.
 */
package ttl.android.winvest.model.ui.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class CurrencyEnquiryResp extends UIModelBase {

    private List currencyList;

    public List<CurrencyLoopResp> getCurrencyList() {
        return currencyList;
    }

    public void setCurrencyList(List<CurrencyLoopResp> currencyList) {
        this.currencyList = currencyList;
    }

}
