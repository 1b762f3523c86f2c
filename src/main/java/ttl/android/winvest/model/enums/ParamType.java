/*
 * Names the keys under which parameters are stored or exchanged, each with a short string code
 * that getType maps back to a constant, falling back to UNKNOWN when nothing matches.
 */
package ttl.android.winvest.model.enums;

public enum ParamType {
    SUBACCID("SUBACCID"),
    BIOMETRICREG("BIOREG"),
    BIOMETRICCHANGED("BIOCHANGE"),
    TFAReg("TFAReg"),
    LASTUSER("LASTUSER"),
    ITOKENID("ITOKENID"),
    ITOKENPINERRORTIMES("ITOKENPINERRORTIMES"),
    JOINACCNUMBER("JOINACCNUMBER"),
    IDTYPE("IDTYPE"),
    QUOTE_SHORTCUT("QSCUT"),
    DEBUGMODE("DEBUGMODE"),
    NOTIFIREGID("NOTIFIREGID"),
    UNKNOWN("UNK");

    private String code;

    ParamType(String code) {
        this.code = code;
    }

    /**
     * Compares codes, not enum names, with case-sensitive equals, so getType("BIOMETRICREG")
     * returns UNKNOWN while "BIOREG" returns BIOMETRICREG. A null code also ends at UNKNOWN.
     */
    public static ParamType getType(String code) {
        for (ParamType type : ParamType.values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return ParamType.UNKNOWN;
    }

    public String getCode() {
        return code;
    }
}
