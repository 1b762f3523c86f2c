/*
 * Groups a template string, a list of WatchlistReq entries and a hasReturnCode flag for a
 * watchlist management request.
 */
package ttl.android.winvest.model.req.cms.community;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class ManageWatchlistReq extends UIReqBaseModel{

    private String template;
    /**
     * Initialised to false explicitly, which matches the primitive default; it changes only
     * through setHasReturnCode.
     */
    private boolean hasReturnCode = false;

    private List<WatchlistReq> watchLists;

    public String getTemplate() {
        return template;
    }

    public List<WatchlistReq> getWatchLists() {
        return watchLists;
    }

    public void setHasReturnCode(boolean hasReturnCode) {
        this.hasReturnCode = hasReturnCode;
    }

    public boolean isHasReturnCode() {
        return hasReturnCode;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
    
    /**
     * Stores the caller's list itself, not a copy, so later changes to that list are visible here;
     * null is accepted.
     */
    public void setWatchLists(List<WatchlistReq> watchLists){
        this.watchLists = watchLists;
    }
}
