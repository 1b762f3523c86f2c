/*
 * Pairs alert service codes with setting label IDs and resolves a code back to its constant.
 */
package ttl.android.winvest.model.enums;

public enum AlertServiceType {
    A("A", "label_setting_EService_Alert_Trading"),
    /**
     * The constant L carries code N, so a lookup must pass N, not L, to reach it.
     */
    L("N", "label_setting_EService_Alert_Login"),
    I("I", "label_setting_EService_Alert_IPOTrading"),
    D("D", "label_setting_EService_Alert_NewIPO"),
    Unkown("", "");

    private String code;
    private String labelID;

    AlertServiceType(String code, String stringcode) {
        this.code = code;
        this.labelID = stringcode;
    }

    public String getCode() {
        return code;
    }

    public String getLabelID() {
        return labelID;
    }

    /**
     * Matches exactly and case-sensitively in declaration order, and null or unmatched codes give
     * Unkown.
     */
    public static AlertServiceType getAlertServiceType(String code) {
        if (code == null)
            return Unkown;

        AlertServiceType[] ots = AlertServiceType.values();
        for (AlertServiceType lt : ots)
            if (lt.getCode().equals(code)) {
                return lt;
            }

        return Unkown;

    }

}
