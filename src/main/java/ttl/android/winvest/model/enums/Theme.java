/*
 * Lists app colour themes, each holding its own code, a ThemeMode code, a label key and a light or
 * dark type. getThemeBy resolves a stored code to a constant. getValue turns the label key into
 * display text through LanguageManager, and getThemeMode converts the stored mode code back
 * through ThemeMode.getThemeMode. Unknown codes fall back to THEME_0004.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.android.view.i18n.LanguageManager;

public enum Theme {
    /**
     * Constructor arguments run code, mode code, label key, then type. Label keys are not unique:
     * THEME_0009 to THEME_0014 and THEME_0016 all reuse "theme_0004", and many later themes share
     * "theme_light" or "theme_dark". Display names can therefore repeat.
     */
    THEME_0001("theme_0001", ThemeMode.Mode1.getCode(), "theme_0001", "light"),
    THEME_0002("theme_0002", ThemeMode.Mode1.getCode(), "theme_0002", "light"),
    THEME_0003("theme_0003", ThemeMode.Mode1.getCode(), "theme_0003", "light"),
    THEME_0004("theme_0004", ThemeMode.Mode1.getCode(), "theme_0004", "light"),
    THEME_0005("theme_0005", ThemeMode.Mode1.getCode(), "theme_0005", "dark"),
    THEME_0006("theme_0006", ThemeMode.Mode1.getCode(), "theme_0006", "light"),
    THEME_0007("theme_0007", ThemeMode.Mode1.getCode(), "theme_0007", "light"),
    THEME_0008("theme_0008", ThemeMode.Mode1.getCode(), "theme_0008", "light"),
    THEME_0009("theme_0009", ThemeMode.Mode1.getCode(), "theme_0004", "light"),
    THEME_0010("theme_0010", ThemeMode.Mode1.getCode(), "theme_0004", "light"),
    THEME_0011("theme_0011", ThemeMode.Mode1.getCode(), "theme_0004", "light"),
    THEME_0012("theme_0012", ThemeMode.Mode1.getCode(), "theme_0004", "light"),
    THEME_0013("theme_0013", ThemeMode.Mode1.getCode(), "theme_0004", "light"),
    THEME_0014("theme_0014", ThemeMode.Mode1.getCode(), "theme_0004", "light"),
    THEME_0015("theme_0015", ThemeMode.Mode1.getCode(), "theme_0005", "dark"),
    THEME_0016("theme_0016", ThemeMode.Mode1.getCode(), "theme_0004", "light"),
    THEME_0017("theme_0017", ThemeMode.Mode1.getCode(), "theme_0005", "dark"),
    THEME_0016a("theme_0016a", ThemeMode.Mode1.getCode(), "theme_light", "light"),
    THEME_0017a("theme_0017a", ThemeMode.Mode1.getCode(), "theme_dark", "dark"),
    THEME_0016va("theme_0016va", ThemeMode.Mode1.getCode(), "theme_light", "light"),
    THEME_0017va("theme_0017va", ThemeMode.Mode1.getCode(), "theme_dark", "dark"),
    THEME_0018("theme_0018", ThemeMode.Mode1.getCode(), "theme_light", "light"),
    THEME_0020("theme_0020", ThemeMode.Mode1.getCode(), "theme_dark", "dark"),
    THEME_0021("theme_0021", ThemeMode.Mode1.getCode(), "theme_light", "light"),
    THEME_0022("theme_0022", ThemeMode.Mode1.getCode(), "theme_light", "light"),
    THEME_0023("theme_0023", ThemeMode.Mode1.getCode(), "theme_dark", "dark"),
    THEME_0024("theme_0024", ThemeMode.Mode1.getCode(), "theme_light", "light"),
    THEME_0025("theme_0025", ThemeMode.Mode1.getCode(), "theme_light", "light"),
    THEME_0026("theme_0026", ThemeMode.Mode1.getCode(), "theme_light", "light"),
    THEME_0027("theme_0027", ThemeMode.Mode1.getCode(), "theme_light", "light"),
    THEME_0028("theme_0028", ThemeMode.Mode1.getCode(), "theme_light","light"),
    THEME_0029("theme_0029", ThemeMode.Mode1.getCode(), "theme_dark", "dark"),
    THEME_0030("theme_0030", ThemeMode.Mode1.getCode(), "theme_light", "light"),
    THEME_0031("theme_0031", ThemeMode.Mode1.getCode(), "theme_dark", "dark"),
    THEME_0032("theme_0032", ThemeMode.Mode1.getCode(), "theme_light", "light"),
    THEME_0033("theme_0033", ThemeMode.Mode1.getCode(), "theme_dark", "dark"),
    THEME_0034("theme_0034", ThemeMode.Mode1.getCode(), "theme_light", "light"),
    THEME_0035("theme_0035", ThemeMode.Mode1.getCode(), "theme_light", "light"),
    THEME_0036("theme_0036", ThemeMode.Mode1.getCode(), "theme_dark", "dark"),
    THEME_0037("theme_0037", ThemeMode.Mode1.getCode(), "theme_light", "light"),
    THEME_0038("theme_0038", ThemeMode.Mode1.getCode(), "theme_dark", "dark"),
    THEME_0039("theme_0039", ThemeMode.Mode1.getCode(), "theme_light", "light"),
    THEME_0040("theme_0040", ThemeMode.Mode1.getCode(), "theme_dark", "dark"),
    THEME_0039so("theme_0039so", ThemeMode.Mode1.getCode(), "theme_light", "light"),
    THEME_0040so("theme_0040so", ThemeMode.Mode1.getCode(), "theme_dark", "dark"),
    THEME_0041("theme_0041", ThemeMode.Mode1.getCode(), "theme_light", "light"),
    THEME_0042("theme_0042", ThemeMode.Mode1.getCode(), "theme_light", "light"),
    THEME_0043("theme_0043", ThemeMode.Mode1.getCode(), "theme_dark", "dark"),
    /**
     * THEME_0044 and THEME_0045 are the only constants on Mode2. Every other theme, including the
     * later THEME_0046 and THEME_0047, uses Mode1.
     */
    THEME_0044("theme_0044", ThemeMode.Mode2.getCode(), "theme_light", "light"),
    THEME_0045("theme_0045", ThemeMode.Mode2.getCode(), "theme_dark", "dark"),
    THEME_0046("theme_0046", ThemeMode.Mode1.getCode(), "theme_light", "light"),
    THEME_0047("theme_0047", ThemeMode.Mode1.getCode(), "theme_dark", "dark");

    /**
     * code is the lookup key for getThemeBy, and for every constant it is the constant's name in
     * lower case, e.g. THEME_0039so has "theme_0039so".
     */
    private String code;
    private String labelId;
    /**
     * In every constant this holds "light" or "dark" and is returned as is, with no enum behind
     * it.
     */
    private String type;
    /**
     * Stored as the ThemeMode code string rather than the ThemeMode itself, and converted on each
     * getThemeMode call.
     */
    private String modeCode;

    Theme(String code, String modeCode, String labelId, String type) {
        this.code = code;
        this.labelId = labelId;
        this.type = type;
        this.modeCode = modeCode;
    }

    public String getCode() {
        return code;
    }

    /**
     * Each call looks up modeCode through ThemeMode.getThemeMode. A code that method does not
     * recognise would come back as Mode1.
     */
    public ThemeMode getThemeMode() {
        return ThemeMode.getThemeMode(modeCode);
    }

    public String getType() {
        return type;
    }

    /**
     * The label text is fetched from the LanguageManager instance on every call and nothing is
     * cached here. The result therefore follows whatever that manager returns at the time.
     */
    public String getValue() {
        return LanguageManager.getInstance().getLabel(labelId);
    }

    /**
     * Uses case-sensitive equals against each code. Null, "THEME_0004" in upper case, or an
     * unlisted code such as "theme_0019" all return THEME_0004.
     */
    public static Theme getThemeBy(String code) {
        for (Theme theme : Theme.values()) {
            if (theme.getCode().equals(code)) {
                return theme;
            }
        }
        return Theme.THEME_0004;
    }
}
