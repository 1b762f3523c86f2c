/*
 * Converts between trade-side letters and constants: B is BUY, S is SELL, and anything else is
 * Unknown.
 */
package ttl.android.winvest.model.enums;

public enum Side {

    BUY("B"),
    SELL("S"),
    Unknown("");

    private String sideChar;

    Side(String sideChar) {
        this.sideChar = sideChar;
    }

    /**
     * Calling equalsIgnoreCase on the literals means null input simply returns Unknown, and
     * lowercase "b" still gives BUY.
     */
    public static Side getSidebyText(String text) {
        if ("B".equalsIgnoreCase(text)) {
            return BUY;
        } else if ("S".equalsIgnoreCase(text)) {
            return SELL;
        } else {
            return Unknown;
        }
    }

    public String getSideChar() {
        return sideChar;
    }

}
