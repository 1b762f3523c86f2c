/*
 * Lists approval states, each with a one-letter code and a second status word, which is empty for
 * Information and UnKnow; no lookup method is defined.
 */
package ttl.android.winvest.model.enums;

public enum ApprovalActionType {

    Information("I", ""),
    Pending("W", "Approvable"),
    Over("O", "OverApprovable"),
    Approval("A", "Approved"),
    Rejected("R", "Rejected"),
    UnKnow("", "");

    private String code;
    private String code2;

    ApprovalActionType(String code, String code2) {
        this.code = code;
        this.code2 = code2;
    }

    public String getCode() {
        return code;
    }

    public String getCode2() {
        return code2;
    }
}
