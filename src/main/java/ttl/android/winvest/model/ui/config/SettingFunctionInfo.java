package ttl.android.winvest.model.ui.config;

/**
 * An entry of the settings page: a function with the visibility rules of MoreFunctionInfo.
 */
public class SettingFunctionInfo extends MoreFunctionInfo {
}
