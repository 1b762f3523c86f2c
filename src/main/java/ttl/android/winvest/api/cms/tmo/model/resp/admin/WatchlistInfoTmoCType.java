/*
 * One watchlist record. It holds a category, a created value, an fid, a parent, a title and a
 * trading market. It also has three text flags, for default, deletable and title-editable, and a
 * list of flagged items. FavoriteStockTmoRespCType builds instances with its Jackson mapper, and
 * every field also carries Simple XML annotations. All values are optional strings except the
 * flaggings list, so any missing key leaves null.
 */
package ttl.android.winvest.api.cms.tmo.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class WatchlistInfoTmoCType implements Serializable {

    @Element(name="category", required=false)
    @JsonProperty(value="category", required=false)
    private String category;

    @Element(name="created", required=false)
    @JsonProperty(value="created", required=false)
    private String Created;

    @Element(name="fid", required=false)
    @JsonProperty(value="fid", required=false)
    private String fid;

    @ElementList(name="flaggings", inline=true, required=false, type = WatchlistFlaggingTmoCType.class)
    @Element(name="flaggings", required=false)
    @JsonProperty(value="flaggings", required=false)
    private List<WatchlistFlaggingTmoCType> flaggings;

    /**
     * is_default, is_deletable and is_title_editable are strings, not booleans, so callers compare
     * their text. No set of values is enforced here.
     */
    @Element(name="is_default", required=false)
    @JsonProperty(value="is_default", required=false)
    private String is_default;

    @Element(name="is_deletable", required=false)
    @JsonProperty(value="is_deletable", required=false)
    private String is_deletable;

    @Element(name="is_title_editable", required=false)
    @JsonProperty(value="is_title_editable", required=false)
    private String is_title_editable;

    /**
     * parent is kept as raw text, and no link to another WatchlistInfoTmoCType object is resolved
     * here.
     */
    @Element(name="parent", required=false)
    @JsonProperty(value="parent", required=false)
    private String Parent;

    /**
     * react_to_add is exposed as getReactToAdd and kept as unparsed text.
     */
    @Element(name="react_to_add", required=false)
    @JsonProperty(value="react_to_add", required=false)
    private String reactToAdd;

    @Element(name="title", required=false)
    @JsonProperty(value="title", required=false)
    private String title;

    @Element(name="trading_market", required=false)
    @JsonProperty(value="trading_market", required=false)
    private String tradingMarket;



    public String getCategory() {
        return category;
    }

    public String getCreated() {
        return Created;
    }

    public String getFid() {
        return fid;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made by the caller change this
     * watchlist.
     */
    public List<WatchlistFlaggingTmoCType> getFlaggings() {
        return flaggings;
    }

    /**
     * These three getter names keep the underscores of their field names.
     */
    public String getIs_default() {
        return is_default;
    }

    public String getIs_deletable() {
        return is_deletable;
    }

    public String getIs_title_editable() {
        return is_title_editable;
    }

    public String getParent() {
        return Parent;
    }

    public String getReactToAdd() {
        return reactToAdd;
    }

    public String getTitle() {
        return title;
    }

    public String getTradingMarket() {
        return tradingMarket;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreated(String created) {
        Created = created;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    /**
     * Stores the reference as given and accepts null.
     */
    public void setFlaggings(List<WatchlistFlaggingTmoCType> flaggings) {
        this.flaggings = flaggings;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public void setIs_deletable(String is_deletable) {
        this.is_deletable = is_deletable;
    }

    public void setIs_title_editable(String is_title_editable) {
        this.is_title_editable = is_title_editable;
    }

    public void setParent(String parent) {
        Parent = parent;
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
