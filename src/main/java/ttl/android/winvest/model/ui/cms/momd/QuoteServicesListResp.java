/*
 * Wraps a list of quote service records in a UIModelBase response.
 */
package ttl.android.winvest.model.ui.cms.momd;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class QuoteServicesListResp extends UIModelBase {
    /**
     * The field is a raw List, and the typed getter and setter view it as
     * List<QuoteServiceInfoResp>.
     */
    private List quoteServiceInfos;

    public List<QuoteServiceInfoResp> getQuoteServiceInfos() {
        return quoteServiceInfos;
    }

    public void setQuoteServiceInfos(List<QuoteServiceInfoResp> quoteServiceInfos) {
        this.quoteServiceInfos = quoteServiceInfos;
    }
}
