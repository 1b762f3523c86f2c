/*
 * Pairs one-letter event status codes with label keys and resolves a code to its constant by exact
 * match.
 */
package ttl.android.winvest.model.enums;

public enum EventStatus {

    Cancelled("X", "event_status_Cancelled"),
    Deduct("W", "event_status_Deduct"),
    Confirmed("D", "event_status_Confirmed"),
    Replied("R", "event_status_Replied"),
    Unread("U", "event_status_Unread"),
    Notified("N", "event_status_Notified"),
    Paid("P", "event_status_Paid"),
    Closed("C", "event_status_Closed"),
    Hold("H", "label_hold_qty"),
    InputOnly("I", "event_status_input_only");

    private String code;
    private String labelId;

    private EventStatus(String code, String labelId) {
        this.code = code;
        this.labelId = labelId;
    }

    /**
     * Returns null both for a null code and for any code that matches no constant; matching is
     * case-sensitive, so "x" gives null while "X" gives Cancelled.
     */
    public static EventStatus getEventStatus(String code) {
        if (code == null) return null;
        for (EventStatus status : EventStatus.values()) {
            if (status.getCode().equals(code)) {
                return status;
            }
        }
        return null;
    }

    public String getCode() {
        return this.code;
    }

    public String getLabelID() {
        return this.labelId;
    }
}
