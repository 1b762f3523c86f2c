/*
 * Maps mode codes "1" to "3" to constants, defaulting to Mode1.
 */
package ttl.android.winvest.model.enums;

public enum ThemeMode {
    Mode1("1"),
    Mode2("2"),
    Mode3("3"),;

    private String code;

    ThemeMode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Null and any unmatched code such as "4" both yield Mode1, so the default cannot be told
     * apart from an explicit "1".
     */
    public static ThemeMode getThemeMode(String code) {
        if (code == null) {
            return Mode1;
        } else {
            for (ThemeMode themeMode: ThemeMode.values()) {
                if (themeMode.getCode().equals(code)) {
                    return themeMode;
                }
            }
            return Mode1;
        }
    }
}
