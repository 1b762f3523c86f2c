/*
 * Lists the ways an order price can be set, each with a display label id.
 */
package ttl.android.winvest.model.enums;

public enum PriceFixType {
    Fix("label_appoint_price"), Last("label_current_price"), Buy("label_follow_buy"), Sell("label_follow_sell");
    private String labelId;

    PriceFixType(String labelId) {
        this.labelId = labelId;
    }

    /**
     * Matches the enum name exactly and is case-sensitive, so "fix" fails. Unlike most lookups
     * here, it returns null on no match, so callers must check for null.
     */
    public static PriceFixType getType(String type) {
        for (PriceFixType priceFixType : PriceFixType.values()) {
            if (priceFixType.name().equals(type)) {
                return priceFixType;
            }
        }
        return null;
    }

    public String getLabelID() {
        return labelId;
    }
}
