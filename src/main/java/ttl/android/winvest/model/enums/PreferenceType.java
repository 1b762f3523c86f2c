/*
 * Names preference groups by code. getType maps a code back to a group with an exact,
 * case-sensitive match and returns UNKNOWN for no match or null.
 */
package ttl.android.winvest.model.enums;

public enum PreferenceType {
    ACCOUNT("ACCOUNT"),
    TFA("TFA"),
    SYSSTORE("SYSSTORE"),
    UNKNOWN("UNK");
    private String code;

    PreferenceType(String code) {
        this.code = code;
    }

    public static PreferenceType getType(String code) {
        for (PreferenceType type : PreferenceType.values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return PreferenceType.UNKNOWN;
    }

    public String getCode() {
        return code;
    }
}
