/*
 * Maps one-letter codes of cash management enquiry statuses to statuses with label IDs, and
 * exposes code and labelId as public fields.
 */
package ttl.android.winvest.model.enums;

public enum CashDWEnquiryStatusType {

    RECEIVED("R", "label_cashManagement_received"),
    APPROVED("A", "label_cashManagement_approval"),
    PENDING("P", "label_cashManagement_pendingApproval"),
    REJECTED("X", "label_cashManagement_reject"),
    UNKNOWN("U", "Unknown");

    public String code;
    public String labelId;

    CashDWEnquiryStatusType(String code, String labelId) {
        this.code = code;
        this.labelId = labelId;
    }

    /**
     * Compares ignoring case and returns UNKNOWN when nothing matches. There is no null check, but
     * a null input matches nothing through equalsIgnoreCase and also yields UNKNOWN.
     */
    public static CashDWEnquiryStatusType getType(String code) {
        CashDWEnquiryStatusType[] values = CashDWEnquiryStatusType.values();
        for (CashDWEnquiryStatusType value : values) {
            if (value.code.equalsIgnoreCase(code)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
