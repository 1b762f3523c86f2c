/*
 * Shows one of several selection dialogs chosen by function code: colour convention, theme,
 * BCanSelectDialog, language or two-factor setup. It then applies the chosen value when a dialog
 * registered with this object is dismissed. Those dialogs report back through onAfterDismiss,
 * which persists colour or theme choices and forwards the result to the inherited mvCallback. The
 * BCanSelectDialog uses its own listener instead. There is no login gate up front; only code
 * 160005 checks login.
 */
package ttl.android.winvest.ui.event;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.log.Logr;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.Theme;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.LanguageFling;
import ttl.android.winvest.model.ui.config.UpDownColorFling;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.dialog.BCanSelectDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.LangChangeDialog;
import ttl.android.winvest.ui.dialog.OtpSecurityFirstDialog;
import ttl.android.winvest.ui.dialog.ThemeDialog;
import ttl.android.winvest.ui.dialog.UpDownColorDiaolog;
import ttl.android.winvest.ui.dialog.UpDownColoriDialog;

/**
 * 110015,110022,110023,110020,160005
 */
public class SelectDialogFunctionEvent extends AbsFunctionEvent implements IDialogDismissListener {

    boolean enabled = true;

    public SelectDialogFunctionEvent(BaseNewActivity context, FunctionInfo functionInfo) {
        super(context, functionInfo);
    }

    /**
     * Runs for the colour (110015), theme (110022), language (110020) and OTP (160005) dialogs, so
     * each cast below must match the dialog type it is paired with.
     */
    @Override
    public void onAfterDismiss(DialogType dialogType, Object result) {
        if (dialogType == DialogType.UPDOWN_COLOR_SELECTOR_DIALOG) {
            UpDownColorFling model = (UpDownColorFling) result;
            mvPreferenceInstance.setRiseIsGreen(model.getIsUpGreen());
            mvPreferenceInstance.commit();
        } else if (DialogType.THEME_SELECTOR_DIALOG.equals(dialogType)) {
            // Cached drawables are cleared before the theme ID changes, so images cached under the
            // previous theme are not reused.
            SkinEngineManager.getInstance().clearDrawableCache();

            SkinEngineManager.getInstance().setSupportLanguages(WinvestConfig.getInstance().getLanguages());
            Theme theme = (Theme) result;
            WinvestPreferenceManager.getInstance().setSysThemeID(theme.getCode());
            // The ID is read back from preferences after being stored, so the skin engine receives
            // the persisted value.
            SkinEngineManager.getInstance().setCurrentThemeId(WinvestPreferenceManager.getInstance().getSysThemeID(), theme.getType());

            // The cast unboxes the company property, so a null value would throw
            // NullPointerException. When the property is true, an explicit theme choice stops the
            // app from following the system theme.
            if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("FirstDefaultSys")) {
                WinvestPreferenceManager.getInstance().setAllWayFollowSysTheme(false);
            }
        } else if (dialogType == DialogType.OTP_CODE_EXIT_SKIP_DIALOG) {
            Logr.d("########cancel register 2fa");
            // Returning here skips the callback below, so skipping the OTP prompt reports nothing
            // to the caller.
            return;
        }
        // Language dialog results match no branch above and reach the caller only through this
        // callback.
        if (mvCallback != null) {
            mvCallback.onFunctionEventCallback(mvFunctionInfo.getFunctionCode(), result);
        }
    }

    @Override
    public void onSubmitEvent(IFunctionEventCallback callback) {
        super.onSubmitEvent(callback);
        if (mvFunctionInfo.getFunctionCode().equals("110015")) {
            BaseDialog dialog;
            // Putting the literal first keeps a null style from throwing; style "2" picks
            // UpDownColoriDialog, and anything else, null included, picks UpDownColorDiaolog.
            if (("2").equals(WinvestConfig.getInstance().getUpDownColorStyle())) {
                dialog = new UpDownColoriDialog(mvActivity);
            } else {
                dialog = new UpDownColorDiaolog(mvActivity);
            }
            dialog.setDismissListener(this);
            dialog.show();
        } else if (mvFunctionInfo.getFunctionCode().equals("110022")) {
            if ((Boolean) mvAppInstance.getCompanyProperty("ThemeSelectable")) {
                BaseDialog dialog = new ThemeDialog(mvActivity);
                dialog.setDismissListener(this);
                dialog.show();
            }
        } else if (mvFunctionInfo.getFunctionCode().equals("110023")) {
            if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).isJoinAccount()) {
                // Joint accounts get only a warning, and its confirm handler does nothing.
                CustomDialog.alert(mvActivity, LanguageManager.getInstance().getLabel("label_warn_joint_acc"),
                        LanguageManager.getInstance().getLabel("label_ok"), new OnConfirmListener() {
                            @Override
                            public void onConfirmListener() {

                            }
                        });
            } else {
                BaseDialog dialog = new BCanSelectDialog(mvActivity);
                // This anonymous listener is used in place of this object, so the selection never
                // reaches onAfterDismiss or the callback; only a MarketID result opens screen
                // 110039 with that market.
                dialog.setDismissListener(new IDialogDismissListener() {
                    @Override
                    public void onAfterDismiss(DialogType dialogType, Object result) {
                        if (result != null && result instanceof MarketID) {
                            MarketID bcanRegMarketID = (MarketID) result;
                            //根据市场ID打开市场
                            mvActivity.startActivity("110039", new ActivityLaunchArgument(true, false, bcanRegMarketID));
                        }
                    }
                });
                dialog.show();
            }
        } else if (mvFunctionInfo.getFunctionCode().equals("110020")) {
            LangChangeDialog dialog = new LangChangeDialog(mvActivity);
            dialog.setDismissListener(this);
            dialog.setCurrentItem(new LanguageFling(mvPreferenceInstance.getLanguage()));
            dialog.show();
        } else if (mvFunctionInfo.getFunctionCode().equals("160005")) {
            if (!LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin()) {
                //ttl账号未登录需要跳转登录页
                mvActivity.redirectToLoginPage("");
                return;
            }
            // 2FA registration is checked for the current client identity and trading account
            // sequence, and registered users go straight to the function's screen.
            if (mvActivity.isTFAReg(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify())) {
                mvActivity.startActivity(mvFunctionInfo, new ActivityLaunchArgument());
            } else {
                Logr.d("Please Enable 2FA again");
                // This dialog reports its dismissal to onAfterDismiss, where the skip type ends
                // without a callback.
                BaseDialog dialog = new OtpSecurityFirstDialog(mvActivity, ResponseStatus.SpecialError_OTPREG);
                dialog.setDismissListener(this);
                dialog.show();
            }
        }
    }
}
