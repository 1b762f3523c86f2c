package ttl.android.winvest.model.enums;

/**
 * Where the client stands in activating a market (investor code / BCAN): pending approval,
 * rejected, activated, enabled for trading, or trading. The GrayDisable steps show the same text
 * greyed out.
 */
public enum MarketActiveStepStatus {
    Pending("label_pending"),
    PendingGrayDisable("label_pending"),
    Activate("label_activate"),
    ActivateGrayDisable("label_activate"),
    ActivateEnableMarket("label_activate"),
    ActivateNoPass("label_activate"),
    Trade("label_trade"),
    UnKnow("");

    private final String labelID;

    MarketActiveStepStatus(String labelID) {
        this.labelID = labelID;
    }

    public String getLabelID() {
        return labelID;
    }
}
