/*
 * Maps an option strike code, C or P, to Call or Put with a label key, falling back to UnKnow.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum StrikeType {
    Call("C", "label_call"),
    Put("P", "label_put"),
    UnKnow("UNKNOW", "");

    private String code;
    private String labelID;

    StrikeType(String code, String labelID) {
        this.code = code;
        this.labelID = labelID;
    }

    public String getCode() {
        return code;
    }

    public String getLabelID() {
        return labelID;
    }

    /**
     * The input is compared ignoring case against each code. "p" yields Put, and "unknow" matches
     * UnKnow's own code.
     */
    public static StrikeType getStrikeTypeBy(String code) {
        if (Utils.isNullOrEmpty(code)) return UnKnow;
        for (StrikeType wt : StrikeType.values()) {
            if (wt != null && code.equalsIgnoreCase(wt.getCode()))
                return wt;
        }
        return UnKnow;
    }
}
