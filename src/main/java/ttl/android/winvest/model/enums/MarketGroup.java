package ttl.android.winvest.model.enums;

/**
 * Market group of a stock transfer: Hong Kong or China (Stock Connect), carried as its code.
 */
public enum MarketGroup {
    All("ALL", "label_all"),
    HK("HK", "label_market_group_hk"),
    CHINA("CHINA", "label_market_group_china"),
    UnKnow("", "");

    private final String code;
    private final String labelID;

    MarketGroup(String code, String labelID) {
        this.code = code;
        this.labelID = labelID;
    }

    public String getCode() {
        return code;
    }

    public String getLabelID() {
        return labelID;
    }

    /** By code, ignoring case; null or unknown codes give UnKnow. */
    public static MarketGroup getMarketGroup(String code) {
        for (MarketGroup g : values()) {
            if (g != UnKnow && g.code.equalsIgnoreCase(code)) {
                return g;
            }
        }
        return UnKnow;
    }
}
