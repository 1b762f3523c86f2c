/*
 * Holds two lists for a response, FavoristStockListInfo entries and WatchlistInfo entries, plus a
 * parent FID string.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class WatchlistResp extends UIModelBase {
    /**
     * Raw list typed only by its accessors; it is written through setFavoristStocks, not a setter
     * named after the field.
     */
    private List favoristStockInfos = null;
    /**
     * Starts as an empty string rather than null, so getParentFID returns non-null until
     * setParentFID(null) runs.
     */
    private String parentFID = "";
    
    private List<WatchlistInfo> watchlistInfos;

    public List<FavoristStockListInfo> getFavoristStockInfos() {
        return this.favoristStockInfos;
    }
    
    public String getParentFID() {
        return this.parentFID;
    }

    public List<WatchlistInfo> getWatchlistInfos() {
        return this.watchlistInfos;
    }

    public void setFavoristStocks(List<FavoristStockListInfo> favoristStockInfos) {
        this.favoristStockInfos = favoristStockInfos;
    }
    
    public void setParentFID(String parentFID) {
        this.parentFID = parentFID;
    }

    public void setWatchlistInfos(List<WatchlistInfo> watchlistInfos) {
        this.watchlistInfos = watchlistInfos;
    }
}
