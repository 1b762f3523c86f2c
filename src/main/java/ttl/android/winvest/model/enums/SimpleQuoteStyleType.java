/*
 * Each constant carries a lookup code and three layout resource IDs fixed at construction, and the
 * other getters either derive their layout from the constant they are called on or return one
 * layout that all styles share. Screens turn the configured style string into a constant through
 * getSimpleQuoteStyle, then ask that constant for whichever header or row layout they inflate.
 */
package ttl.android.winvest.model.enums;

import ttl.android.winvest.R;

/**
 * Layout style of the simple quote lists (company property SimpleQuoteListStyle): one row per
 * stock, or the multi-column styles. Each style names the header and row layouts of the lists.
 */
public enum SimpleQuoteStyleType {
    Single("Single",
            R.layout.wv_view_stock_list_header_layout, R.layout.wv_market_toprank_recycler_item_layout,
            R.layout.wv_market_watchlist_item_layout),
    /**
     * Multiple and MultipleS share one list row layout and differ only in their header and
     * watchlist row layouts.
     */
    Multiple("Multiple",
            R.layout.wv_view_stock_list_header_layout2, R.layout.wv_market_toprank_turnover_recycler_item_multiples_layout,
            R.layout.wv_market_watchlist_item_i_layout),
    MultipleS("MultipleS",
            R.layout.wv_view_stock_list_header_layout3, R.layout.wv_market_toprank_turnover_recycler_item_multiples_layout,
            R.layout.wv_market_watchlist_item_i_layout2);

    private final String code;
    private final int headerLayout;
    private final int listItemLayout;
    private final int watchlistItemLayout;

    SimpleQuoteStyleType(String code, int headerLayout, int listItemLayout, int watchlistItemLayout) {
        this.code = code;
        this.headerLayout = headerLayout;
        this.listItemLayout = listItemLayout;
        this.watchlistItemLayout = watchlistItemLayout;
    }

    public String getCode() {
        return code;
    }

    public int getHeaderLayout() {
        return headerLayout;
    }

    public int getListItemLayout() {
        return listItemLayout;
    }

    /**
     * Every style gets this same top-rank header.
     */
    public int getTopRankHeaderLayout() {
        return R.layout.wv_market_toprank_header_layout;
    }

    public int getTopRankListItemLayout() {
        // For each constant this gives the same layout as getListItemLayout: Single's own row for
        // Single, and the turnover multiples row for both other styles.
        return this == Single ? R.layout.wv_market_toprank_recycler_item_layout : R.layout.wv_market_toprank_turnover_recycler_item_multiples_layout;
    }

    public int getWatchlistItemLayout() {
        return watchlistItemLayout;
    }

    /** The header with the turnover column too. */
    public int getRankPickerHeaderLayout() {
        // Any constant that is neither Single nor Multiple, which leaves only MultipleS, gets the
        // third header.
        return this == Single ? R.layout.wv_view_toprank_list_header_layout
                : this == Multiple ? R.layout.wv_view_toprank_list_header_layout2 : R.layout.wv_view_toprank_list_header_layout3;
    }

    public int getRankPickerListItemLayout() {
        return R.layout.wv_item_rankpicker_layout;
    }

    public int getWarrantsCBBCHeaderLayout() {
        // Returns the rank picker header, so a change to getRankPickerHeaderLayout moves both
        // lists.
        return getRankPickerHeaderLayout();
    }

    public int getWarrantsCBBCListItemLayout() {
        return R.layout.wv_view_list_item_warrantscbbc_i;
    }

    /** By code, ignoring case; null or unknown styles give MultipleS. */
    public static SimpleQuoteStyleType getSimpleQuoteStyle(String style) {
        for (SimpleQuoteStyleType t : values()) {
            // equalsIgnoreCase returns false for a null argument, so null reaches the fallback
            // without an exception; "single" gives Single, while an unknown code such as "Grid"
            // gives MultipleS.
            if (t.code.equalsIgnoreCase(style)) {
                return t;
            }
        }
        return MultipleS;
    }
}
