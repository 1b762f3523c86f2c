package ttl.android.winvest.model.enums;

/**
 * Trading status of one security as the quote feeds send it, by code or by name.
 */
public enum MarketTradeStatus {
    Trading("T"),
    Suspend("S"),
    TradingHalt("H"),
    TradingHalt_PCA("HP"),
    TradingHalt_NormalTrade("HN"),
    TradingHalt_ManualTrade("HM"),
    Delisted("D");

    private final String code;

    MarketTradeStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** Matches the code or the name ignoring case; null or unknown status counts as Trading. */
    public static MarketTradeStatus getTradeStatusBy(String status) {
        if (status != null) {
            String s = status.trim();
            for (MarketTradeStatus t : values()) {
                if (t.code.equalsIgnoreCase(s) || t.name().equalsIgnoreCase(s)) {
                    return t;
                }
            }
        }
        return Trading;
    }
}
