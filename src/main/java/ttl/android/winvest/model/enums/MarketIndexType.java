package ttl.android.winvest.model.enums;

/**
 * Indices the app treats specially, by the index code the quote feeds send: the Hang Seng Index
 * and the four Stock Connect quota balances (northbound Shanghai/Shenzhen, southbound HK).
 */
public enum MarketIndexType {
    HSI("HSI"),
    CSCSHQ("CSCSHQ"),
    CSCSZQ("CSCSZQ"),
    HKCSHQ("HKCSHQ"),
    HKCSZQ("HKCSZQ"),
    UNKNOW("");

    private final String indexCode;

    MarketIndexType(String indexCode) {
        this.indexCode = indexCode;
    }

    public String getIndexCode() {
        return indexCode;
    }

    /** By index code, ignoring case; null or unknown codes give UNKNOW. */
    public static MarketIndexType getMarketIndexTypebyName(String code) {
        if (code != null) {
            for (MarketIndexType t : values()) {
                if (t != UNKNOW && t.indexCode.equalsIgnoreCase(code.trim())) {
                    return t;
                }
            }
        }
        return UNKNOW;
    }
}
