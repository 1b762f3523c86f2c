/*
 * Holds one list entry as strings, a list of WatchlistInfo items and a parent ID, all filled
 * through setters. Only getCategory derives a value: a stored category of C is reported as "C" or
 * "M" depending on parentID, so its result depends on both setters. Every other getter returns its
 * field as stored, null when never set.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.io.Serializable;
import java.util.List;

public class FavoristStockListInfo implements Serializable {

    private String    category     = null;
    private String    datetime     = null;
    private String    deletable    = null;
    private String    editable     = null;
    private String    fid          = null;
    /**
     * Raw list; its element type comes only from the signatures of setFlaggings and getFlaggings,
     * and the getter returns the same reference the setter stored.
     */
    private List      flaggings    = null;
    private String    is_default   = null;
    private String    name         = null;
    /**
     * Defaults to "0", which getCategory treats as no parent, so an instance whose parentID is
     * never set reports a category of "C" as "C".
     */
    private String    parentID     = "0";
    private String    reactToAdd   = null;
    private String    title        = null;
    private String    tradingMarket = null;
    
    public String getCategory() {
        // A null category skips every check and is returned as null.
        if (this.category != null) {
            // Compares the upper-cased value, so a stored "c" is normalised too, e.g. "c" with
            // parentID "0" returns "C".
            if ("C".equals(category.toUpperCase())) {
                // Any parentID other than "0", including null after setParentID(null), turns C
                // into "M"; e.g. parentID "12" yields "M".
                if (!"0".equals(this.parentID)) {
                    return "M";
                } else {
                    return "C";
                }
            }
        }

        // Any value other than C in either case, e.g. "x", comes back exactly as stored.
        return this.category;
    }
    
    public String getDatetime() {
        return this.datetime;
    }
    
    public String getDeletable() {        
        return this.deletable;
    }
    
    public String getEditable() {        
        return this.editable;
    }

    public String getFid() {
        return this.fid;
    }

    public List<WatchlistInfo> getFlaggings() {
        return this.flaggings;
    }

    public String getIs_default() {
        return this.is_default;
    }

    public String getName() {
        return this.name;
    }
    
    public String getParentID() {
        return this.parentID;
    }

    public String getReactToAdd() {
        return this.reactToAdd;
    }

    public String getTitle() {
        return this.title;
    }
    
    public String getTradingMarket() {
        return tradingMarket;
    }

    public void setCategory(String category) {
        this.category = category;
    }
    
    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
    
    public void setDeletable(String deletable) {        
        this.deletable = deletable;
    }
    
    public void setEditable(String editable) {        
        this.editable = editable;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFlaggings(List<WatchlistInfo> flaggings) {
        this.flaggings = flaggings;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public void setReactToAdd(String reactToAdd) {
        this.reactToAdd = reactToAdd;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setTradingMarket(String tradingMarket) {
        this.tradingMarket = tradingMarket;
    }
}
