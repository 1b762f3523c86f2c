/*
 * Switches order entry between quantity and amount input. getActionsType turns a stored code into
 * a mode and returns UnKnow for empty or unmatched input.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum QtyAmtActionType {
    QtyMode("QtyMode", "label_qty"),
    AmtMode("AmtMode", "label_amount"),
    UnKnow("UnKnow", "UnKnow");

    private String code;
    private String labelId;

    private QtyAmtActionType(String code, String labelId) {
        this.code = code;
        this.labelId = labelId;
    }

    /**
     * Empty or null codes return UnKnow at once through Utils.isNullOrEmpty. Otherwise the match
     * ignores case, so "qtymode" gives QtyMode.
     */
    public static QtyAmtActionType getActionsType(String code) {
        if (Utils.isNullOrEmpty(code)) {
            return UnKnow;
        }
        for (QtyAmtActionType qtyAmtActionType : QtyAmtActionType.values()) {
            if (qtyAmtActionType.getCode().equalsIgnoreCase(code)) {
                return qtyAmtActionType;
            }
        }
        return UnKnow;
    }

    public String getCode() {
        return code;
    }

    public String getLabelID() {
        return labelId;
    }
}
