/*
 * Maps letter codes A to D to anticipated transaction amount bands, whose labels are fixed HKD
 * range strings, with UnKnow as the fallback.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum AnticipatedTransactionAmountType {

    TransactionAmountA("A", "10,000,000 HKD"),
    TransactionAmountB("B", "10,000,000-5,000,0001 HKD"),
    TransactionAmountC("C", "5,000,000-1,000,000 HKD"),
    TransactionAmountD("D", "<1,000,000 HKD"),
    UnKnow("", "");

    private String code;
    private String label;

    AnticipatedTransactionAmountType(String code, String label) {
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
     * Null or empty input returns UnKnow at once. Otherwise codes are compared ignoring case, so
     * "d" gives TransactionAmountD and an unlisted code such as "E" gives UnKnow.
     */
    public static AnticipatedTransactionAmountType getTransactionAmountTypeBy(String code) {

        if (Utils.isNullOrEmpty(code)) return AnticipatedTransactionAmountType.UnKnow;
        AnticipatedTransactionAmountType[] values = values();
        for (AnticipatedTransactionAmountType value : values) {
            if (value.getCode().equalsIgnoreCase(code)) {
                return value;
            }
        }
        return AnticipatedTransactionAmountType.UnKnow;
    }
}
