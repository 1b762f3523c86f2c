/*
 * Wraps the list of news items returned in one response.
 */
package ttl.android.winvest.model.ui.mds;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class MdsNewsResp extends UIModelBase {

    private static final long serialVersionUID = 3481862204297137263L;
    /**
     * Starts as an empty ArrayList, so getNewsList returns a list before any setter runs;
     * setNewsList replaces the reference rather than copying the contents.
     */
    private List newsList = new ArrayList();

    public MdsNewsResp() {
    }

    @SuppressWarnings("unchecked")
    public List<MdsNewsInfoResp> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<MdsNewsInfoResp> newsList) {
        this.newsList = newsList;
    }
}
