/*
 * Maps override order statuses to short codes and label resource ids, and adds an All entry with
 * code A. getOverrideInternalStatusBy matches codes ignoring case and returns All when nothing
 * matches. Callers therefore cannot tell an explicit "A" apart from an unknown code.
 */
package ttl.android.winvest.model.enums;

public enum OverrideInternalStatus {
    Override_IAT("IAT", "label_override_status_IAT"), // Initial Acknowledgement
    Override_Q("Q", "label_override_status_Q"), // Queue
    Override_WC("WC", "label_override_status_WC"),
    Override_REJ("REJ", "label_override_status_REJ"), // Rejected
    Override_CAN("CAN", "label_override_status_CAN"), // Canceled
    Override_FEX("FEX", "label_override_status_FEX"),
    Override_WM("WM", "label_override_status_WM"),
    Override_PEX("PEX", "label_override_status_PEX"), // Partial Expired
    Override_NEW("NEW", "label_override_status_NEW"), // New
    Override_WA("WA", "label_override_status_WA"),
    Override_CMP("CMP", "label_override_status_CMP"), // Complete
    Override_TRIGGER("TRIGGER", "label_override_status_Trigger"), // Trigger
    Override_SND("SND", "label_override_status_SND"), // Sending
    Override_EXP("EXP", "label_override_status_EXP"), // fully Expired
    Override_PXP("PXP", "label_override_status_PXP"),
    /**
     * All is a real entry with code A and also the fallback of the lookup, so "a" and an unknown
     * code such as "XYZ" both give All.
     */
    All("A", "Label_Order_All"); // All

    private final String displayNameLabelId;
    private final String code;

    OverrideInternalStatus(String code, String displayNameLabelId) {
        this.displayNameLabelId = displayNameLabelId;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Null input matches nothing, since equalsIgnoreCase returns false for null, and so gives All.
     * For example, "trigger" gives Override_TRIGGER, because the match ignores case.
     */
    public static OverrideInternalStatus getOverrideInternalStatusBy(String value) {
        OverrideInternalStatus[] status = values();
        for (OverrideInternalStatus item : status) {
            if (item.getCode().equalsIgnoreCase(value))
                return item;
        }
        return All;
    }

    public String getDisplayNameLabelID() {
        return displayNameLabelId;
    }

}
