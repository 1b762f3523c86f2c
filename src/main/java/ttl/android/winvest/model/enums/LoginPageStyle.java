package ttl.android.winvest.model.enums;

/**
 * Login page layout named by the company property SupportLoginPageStyle.
 */
public enum LoginPageStyle {
    SV("SV"),
    MAS("MAS");

    private final String code;

    LoginPageStyle(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** Matches the code ignoring case; null or unknown gives SV. */
    public static LoginPageStyle getStyle(String code) {
        for (LoginPageStyle s : values()) {
            if (s.code.equalsIgnoreCase(code)) {
                return s;
            }
        }
        return SV;
    }
}
