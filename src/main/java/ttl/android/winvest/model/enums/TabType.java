/*
 * Names tab screens by string code, where each code equals its constant name, and resolves codes
 * back to constants with UNKNOW as the fallback.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum TabType {
    TabMainHome("TabMainHome"),
    TabMainQuote("TabMainQuote"),
    TabMainTrade("TabMainTrade"),
    TabMainWatchList("TabMainWatchList"),
    TabMainNews("TabMainNews"),
    TabMainCommunity("TabMainCommunity"),
    TabMainPortfolios("TabMainPortfolios"),
    TabMainApprove("TabMainApprove"),
    TabMainMine("TabMainMine"),
    TabQuoteWatchList("TabQuoteWatchList"),
    TabQuoteWatchListMarket("TabQuoteWatchListMarket"),
    TabTradeOrder("TabTradeOrder"),
    TabNewsSelection("TabNewsSelection"),
    UNKNOW("UNKNOW");

    private String code;

    TabType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Matching is exact and case-sensitive, so "tabmainhome" returns UNKNOW, as does any input
     * Utils.isNullOrEmpty flags. Because codes equal names, valueOf would find the same constants
     * but would throw instead of returning UNKNOW.
     */
    public static TabType getTabType(String code) {

        if (!Utils.isNullOrEmpty(code)) {
            for (TabType s : TabType.values()) {
                if (s.getCode().equals(code)) {
                    return s;
                }
            }
        }
        return UNKNOW;
    }
}
