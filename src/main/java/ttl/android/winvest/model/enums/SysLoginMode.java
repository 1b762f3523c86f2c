/*
 * Wraps login-mode codes that are identical to the constant names. getType falls back to CT.
 */
package ttl.android.winvest.model.enums;

public enum SysLoginMode {
    CT("CT"),
    AT("AT"),
    ST("ST"),
    SST("SST");
    private String code;

    private SysLoginMode(String code) {
        this.code = code;
    }

    /**
     * Matching is case-sensitive. "ct", "XT" and null all return CT, so CT serves both as a real
     * mode and as the default.
     */
    public static SysLoginMode getType(String code) {
        for (SysLoginMode type : SysLoginMode.values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return SysLoginMode.CT;
    }

    public String getCode() {
        return code;
    }
}
