/*
 * Maps letter codes A to D to anticipated transaction-count bands with English labels, and uses
 * UnKnow when nothing matches.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum AnticipatedTransactionNumberType {

    TransactionNumberA("A", "Over 50 transaction"),
    TransactionNumberB("B", "Between 31 and 50 transactions"),
    TransactionNumberC("C", "Between 10 and 30 transactions"),
    TransactionNumberD("D", "Less than 10 transactions"),
    UnKnow("", "");

    private String code;
    private String label;

    AnticipatedTransactionNumberType(String code, String label) {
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
     * Returns UnKnow at once for null or empty input, then scans ignoring case. "b" gives
     * TransactionNumberB, labelled as between 31 and 50 transactions, while an unlisted code such
     * as "Z" also ends at UnKnow.
     */
    public static AnticipatedTransactionNumberType getTransactionNumberTypeBy(String code) {

        if (Utils.isNullOrEmpty(code)) return AnticipatedTransactionNumberType.UnKnow;
        AnticipatedTransactionNumberType[] values = values();
        for (AnticipatedTransactionNumberType value : values) {
            if (value.getCode().equalsIgnoreCase(code)) {
                return value;
            }
        }
        return AnticipatedTransactionNumberType.UnKnow;
    }
}
