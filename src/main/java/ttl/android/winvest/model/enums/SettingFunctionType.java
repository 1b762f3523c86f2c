/*
 * Maps a one-digit code to a settings section and its label key, with UNKNOW for null or unmatched
 * codes.
 */
package ttl.android.winvest.model.enums;

public enum SettingFunctionType {
    MY("1", "label_my"),
    SERVICES("2", "label_services"),
    SETTINGS("3", "label_settings"),
    UNKNOW("", "");

    private String type;
    private String typeName;

    SettingFunctionType(String type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Each type is matched ignoring case, in declaration order. An empty string matches UNKNOW
     * directly because its type is empty, and "4" finds nothing and also ends at UNKNOW.
     */
    public static SettingFunctionType getSettingFunctionType(String settingFuntionType) {
        if (settingFuntionType == null) {
            return UNKNOW;
        }
        for (SettingFunctionType t : SettingFunctionType.values()) {
            if (t.getType().equalsIgnoreCase(settingFuntionType)) {
                return t;
            }
        }

        return UNKNOW;
    }
}
