/*
 * Wraps a list of SubscribeStatusRows as a response.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class SubscribeStatusResp extends UIModelBase {
    
    /**
     * Raw list typed only by its accessors; the same reference is stored and returned, null until
     * set.
     */
    private List subscribeStatusRowsList;
    
    public List<SubscribeStatusRows> getSubscribeStatusRowsList() {
        return subscribeStatusRowsList;
    }

    public void setSubscribeStatusRowsList(List<SubscribeStatusRows> subscribeStatusRowsList) {
        this.subscribeStatusRowsList = subscribeStatusRowsList;
    }
}
