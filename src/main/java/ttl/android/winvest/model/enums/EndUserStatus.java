/*
 * Maps order status codes such as "P" or "C" to constants, each carrying a label key for display;
 * a code lookup falls back to All.
 */
package ttl.android.winvest.model.enums;

/**
 * Enum for <code>EndUserStatus</code>
 */
public enum EndUserStatus {
    Pending("P", "Label_Order_Pending"), 
    Cancelled("C", "label_cancelled"), 
    FullyFiled("F", "Label_Order_FullyFilled"),
    All("A", "Label_Order_All");

    private final String labelId;

    private String code;

    private EndUserStatus(String code, String labelId) {
        this.labelId = labelId;
        this.code = code;
    }

    /**
     * Matches the code ignoring case, so "p" gives Pending; an unmatched code or null gives All,
     * since equalsIgnoreCase returns false for null.
     */
    public static EndUserStatus getEndUserStatusByCode(String code) {
        for (EndUserStatus status : EndUserStatus.values()) {
            if (status.getCode().equalsIgnoreCase(code)) {
                return status;
            }
        }
        return All;
    }

    public String getCode() {
        return this.code;
    }

    public String getDisplayNameLabelID() {
        return this.labelId;
    }

}
