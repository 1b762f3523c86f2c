package ttl.android.winvest.model.enums;

/**
 * IPO application status as the trading server sends it: one letter, shown through the label
 * "label_ipo_status_" plus that letter.
 */
public enum IpoStatusType {
    IpoStatus_O("O"),
    IpoStatus_H("H"),
    IpoStatus_D("D"),
    IpoStatus_W("W"),
    IpoStatus_I("I"),
    IpoStatus_X("X"),
    IpoStatus_C("C"),
    IpoStatus_J("J"),
    IpoStatus_F("F"),
    UnKnow("");

    private final String code;

    IpoStatusType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getLabelID() {
        return "label_ipo_status_" + code;
    }

    /** Matches the letter ignoring case; null, empty or unknown gives UnKnow. */
    public static IpoStatusType getStatus(String status) {
        if (status != null && status.trim().length() > 0) {
            for (IpoStatusType t : values()) {
                if (t.code.equalsIgnoreCase(status.trim())) {
                    return t;
                }
            }
        }
        return UnKnow;
    }
}
