package ttl.android.winvest.model.enums;

/**
 * Pairs each securities-transfer kind with a lower-case code and a label key. UnKnow uses "UNKNOW"
 * for both, and callers compare getCode themselves.
 */
public enum TransferSecuritiesType {
    LIST("list", "label_securities_list"),
    OTHER("other", "label_securities_other"),
    UnKnow("UNKNOW", "UNKNOW");

    private String code;
    private String labelID;

    private TransferSecuritiesType(String code, String labelID) {
        this.code = code;
        this.labelID = labelID;
    }

    public String getCode() {
        return this.code;
    }

    public String getLabelID() {
        return this.labelID;
    }
}
