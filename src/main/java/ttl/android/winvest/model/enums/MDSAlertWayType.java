package ttl.android.winvest.model.enums;

/**
 * How a price alert reaches the user, by the notification type code of the alert service.
 */
public enum MDSAlertWayType {
    PUSH("PUSH", "label_alert_way_push"),
    Email("EMAIL", "label_alert_way_email");

    private final String code;
    private final String labelID;

    MDSAlertWayType(String code, String labelID) {
        this.code = code;
        this.labelID = labelID;
    }

    public String getLabelID() {
        return labelID;
    }

    public String getCode() {
        return code;
    }

    /** Matches the code ignoring case; null or unknown codes give PUSH. */
    public static MDSAlertWayType getAlertWayType(String code) {
        for (MDSAlertWayType t : values()) {
            if (t.code.equalsIgnoreCase(code)) {
                return t;
            }
        }
        return PUSH;
    }
}
