/*
 * Holds one market's product blacklist and whitelist. Each is set from a comma-separated string
 * that is split into a list.
 */
package ttl.android.winvest.model.ui.cms.admin;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import ttl.android.winvest.model.enums.MarketID;

/**
 * <pre>
 * 交易產品資料
 *         Blacklist- 排除交易產品, 以逗號分隔
 *         Whitelist- 允許交易產品, 以逗號分隔
 *         marketID- 市場代碼
 * </pre>
 */
public class TradeProductsInfo implements Serializable {

    public List<String> Blacklist;
    public List<String> Whitelist;
    public MarketID          mvMarketID;

    public List<String> getBlacklist() {
        return Blacklist;
    }

    public MarketID getMarketID() {
        return mvMarketID;
    }

    public List<String> getWhitelist() {
        return Whitelist;
    }

    public void setBlacklist(String Blacklist) {
        // A null argument leaves any earlier list in place rather than clearing it, and the same
        // holds in setWhitelist.
        if (Blacklist == null) {
            return;
        }

        // split drops trailing empty strings but keeps spaces, so "A, B," gives ["A", " B"] and ""
        // gives one empty element. Arrays.asList returns a fixed-size list, so add or remove on it
        // throws.
        this.Blacklist = Arrays.asList(Blacklist.split(","));
    }

    public void setMarketID(MarketID marketID) {
        mvMarketID = marketID;
    }

    public void setWhitelist(String Whitelist) {
        if (Whitelist == null) {
            return;
        }

        this.Whitelist = Arrays.asList(Whitelist.split(","));
    }

}
