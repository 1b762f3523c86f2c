package ttl.android.winvest.model.enums;

/**
 * The app's languages. The value is the language ID that LanguageManager loads; the other codes
 * name the same language to the content server (CMS), the quote feeds and the contact page.
 */
public enum Language {
    en_US("en_US", "English", "en", "EN", "eng", "en"),
    zh_TW("zh_TW", "繁體中文", "tc", "TC", "chi", "zh-hk"),
    zh_CN("zh_CN", "简体中文", "sc", "SC", "chn", "zh-cn"),
    Viet("Viet", "Tiếng Việt", "vi", "VI", "vie", "vi");

    private final String value;
    private final String valueString;
    private final String cmsLangValue;
    private final String aaStockLangCode;
    private final String quoteLang;
    private final String contactLangValue;

    Language(String value, String valueString, String cmsLangValue, String aaStockLangCode, String quoteLang, String contactLangValue) {
        this.value = value;
        this.valueString = valueString;
        this.cmsLangValue = cmsLangValue;
        this.aaStockLangCode = aaStockLangCode;
        this.quoteLang = quoteLang;
        this.contactLangValue = contactLangValue;
    }

    public String getValue() {
        return value;
    }

    /** The short form of the language's own name, for compact pickers. */
    public String getValueStringShort() {
        return this == en_US ? "EN" : this == zh_TW ? "繁" : this == zh_CN ? "简" : "VI";
    }

    /** The language's own name, as the language pickers show it. */
    public String getValueString() {
        return valueString;
    }

    public String getCmsLangValue() {
        return cmsLangValue;
    }

    public String getAAStockLangCode() {
        return aaStockLangCode;
    }

    public String getQuoteLang() {
        return quoteLang;
    }

    public String getContactLangValue() {
        return contactLangValue;
    }

    /** By language ID, ignoring case; null or unknown IDs give en_US. */
    public static Language getLanguageBy(String value) {
        for (Language lang : values()) {
            if (lang.value.equalsIgnoreCase(value)) {
                return lang;
            }
        }
        return en_US;
    }

    /** By the short code of the CMS configuration ("en", "tc", "sc"), ignoring case; else en_US. */
    public static Language getLanguageByCode(String code) {
        for (Language lang : values()) {
            if (lang.aaStockLangCode.equalsIgnoreCase(code) || lang.cmsLangValue.equalsIgnoreCase(code)) {
                return lang;
            }
        }
        return en_US;
    }

    /** By the CMS language value, ignoring case; else en_US. */
    public static Language getLanguageByCMSValue(String cmsValue) {
        for (Language lang : values()) {
            if (lang.cmsLangValue.equalsIgnoreCase(cmsValue)) {
                return lang;
            }
        }
        return en_US;
    }
}
