/*
 * Holds one ranking response: a list of TopRankingRows, a count and a last marker string.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class TopRankingResp extends UIModelBase {
    private String last;
    /**
     * Plain int, so it reads 0 until setCount runs; it is not derived from the list size.
     */
    private int    count;
    /**
     * Raw list typed only by its accessors; the same reference is stored and returned.
     */
    private List   topRankingList;

    
    public int getCount() {
        return count;
    }
    
    public String getLast() {
        return last;
    }
    
    public List<TopRankingRows> getTopRankingList() {
        return topRankingList;
    }
    
    public void setCount(int count) {
        this.count = count;
    }
    
    public void setLast(String last) {
        this.last = last;
    }
    
    public void setTopRankingList(List<TopRankingRows> topRankingList) {
        this.topRankingList = topRankingList;
    }
}
