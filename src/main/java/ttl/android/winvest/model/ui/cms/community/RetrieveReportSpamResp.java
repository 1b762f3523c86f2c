/*
 * Wraps a list of RetrieveReportSpamInfo entries as a response.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

/*
 * For Retrieve Spam Type API retrieve response
 */

public class RetrieveReportSpamResp extends UIModelBase {
    /**
     * Raw list typed only by its accessors; the setter stores the reference given, and the getter
     * returns null until it runs.
     */
    private List retrieveReportSpamList;
    
    public List<RetrieveReportSpamInfo> getRetrieveReportSpamList() {
        return this.retrieveReportSpamList;
    }
    
    public void setRetrieveReportSpamList(List<RetrieveReportSpamInfo> retrieveReportSpamList) {
        this.retrieveReportSpamList = retrieveReportSpamList; 
    }
}
