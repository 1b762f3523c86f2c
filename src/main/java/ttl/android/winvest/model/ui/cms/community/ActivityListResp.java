/*
 * Response model for a list of activities: a count kept as a string as received, and the rows,
 * each an ActivityListRows; the setters store the given values and the getters return them
 * unchanged.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class ActivityListResp extends UIModelBase {

    private String count;
    private List mvActivityListRows;

    public String getCount() {
        return count;
    }

    public List<ActivityListRows> getMvActivityListRows() {
        return mvActivityListRows;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setMvActivityListRows(List<ActivityListRows> mvActivityListRows) {
        this.mvActivityListRows = mvActivityListRows;
    }
}
