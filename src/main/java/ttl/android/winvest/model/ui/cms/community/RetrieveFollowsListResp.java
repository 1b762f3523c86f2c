/*
 * Pairs a count string with a list of RetrieveListFollowsInfoRows; count is stored separately and
 * not derived from the list size.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class RetrieveFollowsListResp extends UIModelBase {
    private String count;
    /**
     * Raw list typed only by its accessors; the same reference passes through.
     */
    private List   retrieveFollowsList;

    public String getCount() {
        return count;
    }

    public List<RetrieveListFollowsInfoRows> getRetrieveFollowsList() {
        return retrieveFollowsList;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setRetrieveFollowsList(
            List<RetrieveListFollowsInfoRows> retrieveFollowsList) {
        this.retrieveFollowsList = retrieveFollowsList;
    }
}
