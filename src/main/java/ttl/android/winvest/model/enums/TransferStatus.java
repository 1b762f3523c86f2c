/*
 * Maps one-letter transfer status codes to label keys and display colours. getTransferStatus
 * matches a code without regard to case and falls back to UnKnow. getStatusColor turns the stored
 * hex string into an Android colour int.
 */
package ttl.android.winvest.model.enums;

import android.graphics.Color;

import com.welnerix.utility.Utils;

public enum TransferStatus {
    /**
     * All has an empty code, so getTransferStatus("") returns All rather than UnKnow.
     */
    All("", "label_all_state", ""),
    Receive("I", "label_transfer_status_I", "#e65100"),
    Processing("P", "label_transfer_status_P", "#e65100"),
    Reject("X", "label_transfer_status_X", "#757575"),
    Cancel("C", "label_transfer_status_C", "#757575"),
    Complete("S", "label_transfer_status_S", "#e65100"),
    UnKnow("UNKNOW", "UNKNOW", "");

    private String code;
    private String labelID;
    private String color;

    TransferStatus(String code, String labelID, String color) {
        this.code = code;
        this.labelID = labelID;
        this.color = color;
    }

    /**
     * Scans in declaration order. For example, "s" returns Complete, and null matches nothing and
     * gives UnKnow.
     */
    public static TransferStatus getTransferStatus(String code) {
        for (TransferStatus tranStatus : TransferStatus.values()) {
            if (tranStatus.getCode().equalsIgnoreCase(code))
                return tranStatus;
        }
        return UnKnow;
    }

    public String getCode() {
        return this.code;
    }

    public String getLabelID() {
        return this.labelID;
    }

    /**
     * All and UnKnow store an empty colour, so they are drawn with #757575. Color.parseColor
     * throws IllegalArgumentException on a malformed string, so any new colour must be a valid hex
     * form.
     */
    public int getStatusColor() {
        return Color.parseColor(Utils.isNullOrEmpty(this.color) ? "#757575" : this.color);
    }
}
