/*
 * Holds a single notification setting, AppRemote, whose code is the key ntf_app_promote.
 */
package ttl.android.winvest.model.enums;

public enum NotificationSettingType {

    AppRemote("ntf_app_promote");

    private String code;
    NotificationSettingType(String code) {
        this.code = code;
    }
    public String getCode() {
        return code;
    }
}
