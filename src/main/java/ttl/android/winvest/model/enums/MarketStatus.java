package ttl.android.winvest.model.enums;

/**
 * Coarse trading phase of a market; InternalMarketStatus maps the raw session codes onto it.
 */
public enum MarketStatus {
    DayStart("label_market_status_trading"),
    Auction("label_order_type_auction"),
    Closed("label_market_closed"),
    DayEnd("label_market_status_dayend"),
    NIGHT("label_market_status_night"),
    Unkwon("");

    private final String displayNameLabelID;

    MarketStatus(String displayNameLabelID) {
        this.displayNameLabelID = displayNameLabelID;
    }

    public String getDisplayNameLabelID() {
        return displayNameLabelID;
    }
}
