/*
 * Maps single-letter codes A to E to anticipated investment kinds, each with an English display
 * label, plus an UnKnow fallback.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum AnticipatedInvestmentItemType {

    AnticipatedInvestmentA("A", "Stocks"),
    AnticipatedInvestmentB("B", "Warrants"),
    AnticipatedInvestmentC("C", "Option"),
    AnticipatedInvestmentD("D", "Futures"),
    AnticipatedInvestmentE("E", "Bond"),
    UnKnow("", "");

    private String code;
    private String label;

    AnticipatedInvestmentItemType(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Null or empty input returns UnKnow before the scan. "c" matches AnticipatedInvestmentC
     * ignoring case and yields the label Option, while any other code falls through to UnKnow.
     */
    public static AnticipatedInvestmentItemType getAnticipatedInvestmentItemTypeBy(String code) {

        if (Utils.isNullOrEmpty(code)) return AnticipatedInvestmentItemType.UnKnow;
        AnticipatedInvestmentItemType[] values = values();
        for (AnticipatedInvestmentItemType value : values) {
            if (value.getCode().equalsIgnoreCase(code)) {
                return value;
            }
        }
        return AnticipatedInvestmentItemType.UnKnow;
    }
}
