/*
 * Reason severities, each with a one-letter value.
 */
package ttl.android.winvest.model.enums;

public enum ReasonAction {
    Information("I"), Warning("W"), Approval("A"), Reject("R");
    String value;

    ReasonAction(String value) {
        this.value = value;
    }

    /**
     * Matches the value exactly and is case-sensitive, so "w" fails while "W" gives Warning. It
     * returns null on no match or null input, so callers must check.
     */
    public static ReasonAction getReasonActionByValue(String value) {
        for (ReasonAction reasonAction : values()) {
            if (reasonAction.getValue().equals(value)) {
                return reasonAction;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
