/*
 * Runs a settings or navigation action that onSubmitEvent picks by the function code of its
 * FunctionInfo. The rise colour, theme and language actions each build a list of
 * ChooseCommonListDialogFragment beans with the current preference marked as selected. The tag of
 * the picked bean is routed through onAfterDismiss, which stores colour and theme choices and then
 * forwards the result to mvCallback with the function code. One code opens BCanSelectDialog and
 * launches a market screen. Another checks login and 2FA registration before it launches the
 * function's own screen, with this object acting as the OTP dialog's dismiss listener.
 */
package ttl.android.winvest.ui.event;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.Theme;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.LanguageFling;
import ttl.android.winvest.model.ui.config.UpDownColorFling;
import ttl.android.winvest.runtime.ILoginManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.dialog.BCanSelectDialog;
import ttl.android.winvest.ui.dialog.ChooseCommonListDialogFragment;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.OtpSecurityFirstDialog;

/**
 * Multi-item select dialogs
 *
 */
public class SelectDialogFunctionEventV2 extends AbsFunctionEvent implements IDialogDismissListener{

    boolean enabled = true;

    public SelectDialogFunctionEventV2(BaseNewActivity activity, FunctionInfo functionInfo) {
        super(activity, functionInfo);
    }


    @Override
    public void onSubmitEvent(IFunctionEventCallback callback) {
        super.onSubmitEvent(callback);
        // The colour list has exactly two fixed entries, red-up then green-up, tagged with
        // UpDownColorFling(false) and UpDownColorFling(true). onAfterDismiss reads the choice back
        // through getIsUpGreen, and the saved preference decides which entry starts out selected.
        if (mvFunctionInfo.getFunctionCode().equals("110015")) {
            boolean riseIsGreen = WinvestPreferenceManager.getInstance().getRiseColorIsGreen();

            List<ChooseCommonListDialogFragment.BaseBean> beans = new ArrayList<>();
            // irrelevant to the value of 'riseIsGreen'
            UpDownColorFling f1 = new UpDownColorFling(false);
            f1.setFlingLabelID("lable_redup");
            String text = LanguageManager.getInstance().getLabel("lable_dialog_redup");
            ChooseCommonListDialogFragment.BaseBean baseBean = new ChooseCommonListDialogFragment.BaseBean();
            baseBean.setText(text);
            baseBean.setTag(f1);
            baseBean.setShowSelected(false);
            baseBean.setRightDrawableRscID("quote_rise_red");
            baseBean.setSelected(!riseIsGreen);
            beans.add(baseBean);

            UpDownColorFling f2 = new UpDownColorFling(true);
            f2.setFlingLabelID("lable_greenup");
            String text2 = LanguageManager.getInstance().getLabel("lable_dialog_greenup");
            ChooseCommonListDialogFragment.BaseBean baseBean2 = new ChooseCommonListDialogFragment.BaseBean();
            baseBean2.setText(text2);
            baseBean2.setTag(f2);
            baseBean2.setShowSelected(false);
            baseBean2.setRightDrawableRscID("quote_rise_green");
            baseBean2.setSelected(riseIsGreen);
            beans.add(baseBean2);

            new ChooseCommonListDialogFragment.Builder<>(mvActivity.getSupportFragmentManager(),
                    new ChooseCommonListDialogFragment.OnItemSelectListener<ChooseCommonListDialogFragment.BaseBean>() {
                        @Override
                        public String onItemImpl(ChooseCommonListDialogFragment.BaseBean item) {
                            return item.getText();
                        }

                        @Override
                        public void onSelected(ChooseCommonListDialogFragment.BaseBean item) {
                            // The tag is cast back here, so every bean in this list must carry an
                            // UpDownColorFling.
                            onAfterDismiss(DialogType.UPDOWN_COLOR_SELECTOR_DIALOG, (UpDownColorFling) item.getTag());
                        }
                    }).setDatas(beans).show();

        }
        else if (mvFunctionInfo.getFunctionCode().equals("110022")) {
            //Switch Theme Setting
            if ((Boolean) mvAppInstance.getCompanyProperty("ThemeSelectable")) {
                // This branch runs only when the company property ThemeSelectable is true. A null
                // or empty list returns with no dialog, so mvCallback is not called for this
                // submission.
                List<String> supportLanguages = WinvestConfig.getInstance().getSupportThemes();
                if (Utils.isNullOrEmpty(supportLanguages)) {
                    return;
                }

                String themeID = WinvestPreferenceManager.getInstance().getSysThemeID();
                // Each configured ID is mapped through Theme.getThemeBy and compared by identity
                // with the saved theme, so the saved theme appears selected.
                Theme theme = Theme.getThemeBy(themeID);

                List<ChooseCommonListDialogFragment.BaseBean> beanList = new ArrayList<>();
                for (int i = 0; i < supportLanguages.size(); i++) {
                    ChooseCommonListDialogFragment.BaseBean bean = new ChooseCommonListDialogFragment.BaseBean();
                    Theme languageEnum = Theme.getThemeBy(supportLanguages.get(i));
                    bean.setText(languageEnum.getValue());
                    bean.setTag(languageEnum);
                    bean.setSelected(theme == languageEnum);
                    beanList.add(bean);
                }

                new ChooseCommonListDialogFragment.Builder<>(mvActivity.getSupportFragmentManager(), new ChooseCommonListDialogFragment.OnItemSelectListener<ChooseCommonListDialogFragment.BaseBean>() {
                    @Override
                    public String onItemImpl(ChooseCommonListDialogFragment.BaseBean item) {
                        return item.getText();
                    }

                    @Override
                    public void onSelected(ChooseCommonListDialogFragment.BaseBean item) {
                        // The Theme tag reaches onAfterDismiss, which saves it and switches the
                        // skin before it notifies mvCallback.
                        onAfterDismiss(DialogType.THEME_SELECTOR_DIALOG, (Theme) item.getTag());
                    }
                }).setDatas(beanList).show();
            }
        }
        else if (mvFunctionInfo.getFunctionCode().equals("110023")) {

            // Block joint account
            ILoginManager loginManager = LoginManager.Instance(mvAppInstance.getDefaultChannel());
            // A joint account gets an alert and an early return before the market dialog;
            // confirming the alert does nothing further.
            if (loginManager.isJoinAccount()) {
                CustomDialog.alert(mvActivity, LanguageManager.getInstance().getLabel("label_warn_joint_acc"), LanguageManager.getInstance().getLabel("label_ok"), new OnConfirmListener() {
                    @Override
                    public void onConfirmListener() {

                    }
                });
                return;
            }

            // This dialog uses its own dismiss listener rather than this object, so its result
            // never reaches onAfterDismiss or mvCallback. Only a MarketID result launches the
            // follow-up screen, and that market goes into the launch argument.
            BaseDialog dialog = new BCanSelectDialog(mvActivity);
            dialog.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType which, Object result) {
                    if (result!=null && result instanceof MarketID) {
                        MarketID marketID =  (MarketID)result;
                        mvActivity.startActivity("110039", new ActivityLaunchArgument(Boolean.TRUE,
                                Boolean.FALSE, marketID));
                    }
                }
            });
            dialog.show();
        }
        else if (mvFunctionInfo.getFunctionCode().equals("110020")) { // Select languages
            List<String> supportLanguages = WinvestConfig.getInstance().getLanguages();
            // A null or empty language list returns with no dialog.
            if (Utils.isNullOrEmpty(supportLanguages)) {
                return;
            }

            // The saved language is wrapped in a LanguageFling so that the loop can compare it
            // with each configured language by getLanguage identity.
            LanguageFling languageFling = new LanguageFling(mvPreferenceInstance.getLanguage());

            List<ChooseCommonListDialogFragment.BaseBean> beanList = new ArrayList<>();
            for (int i = 0; i < supportLanguages.size(); i++) {
                Language languageEnum = Language.getLanguageBy(supportLanguages.get(i));
                LanguageFling f = new LanguageFling(languageEnum);
                ChooseCommonListDialogFragment.BaseBean baseBean = new ChooseCommonListDialogFragment.BaseBean();
                baseBean.setText(languageEnum.getValueString());
                baseBean.setTag(f);
                baseBean.setSelected(languageFling.getLanguage() == f.getLanguage());
                beanList.add(baseBean);
            }

            new ChooseCommonListDialogFragment.Builder<>(mvActivity.getSupportFragmentManager(), new ChooseCommonListDialogFragment.OnItemSelectListener<ChooseCommonListDialogFragment.BaseBean>() {
                @Override
                public String onItemImpl(ChooseCommonListDialogFragment.BaseBean item) {
                    return item.getText();
                }

                @Override
                public void onSelected(ChooseCommonListDialogFragment.BaseBean item) {
                    // onAfterDismiss has no branch of its own for language choices, so the
                    // LanguageFling goes straight to mvCallback unprocessed.
                    onAfterDismiss(DialogType.LANGUAGE_SELECTOR_DIALOG, (LanguageFling) item.getTag());
                }
            }).setDatas(beanList).show();
        }
        else if (mvFunctionInfo.getFunctionCode().equals("160005")) {
            // The checks run in order: login first (redirect when logged out), then 2FA
            // registration for the current client and trading account, and only then does the
            // function's screen start.
            if (!LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin()) {
                mvActivity.redirectToLoginPage("");
                return;
            }
            if (!mvActivity.isTFAReg(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify())) {
                Logr.d("Please Enable 2FA again");
                BaseDialog OtpSecurityGuideDialog = new OtpSecurityFirstDialog(mvActivity, ResponseStatus.SpecialError_OTPREG);
                // With this object as the listener, the OTP dialog's result comes back through
                // onAfterDismiss. A result of OTP_CODE_EXIT_SKIP_DIALOG stops there, and any other
                // result is forwarded to mvCallback.
                OtpSecurityGuideDialog.setDismissListener(this);
                OtpSecurityGuideDialog.show();
                return;
            }
            mvActivity.startActivity(mvFunctionInfo,new ActivityLaunchArgument());
        }
    }

    @Override
    public void onAfterDismiss(DialogType which, Object result) {
        if (which == DialogType.UPDOWN_COLOR_SELECTOR_DIALOG){
            UpDownColorFling up = (UpDownColorFling) result;
            // The commit follows the setter so that the new rise colour is stored right away.
            mvPreferenceInstance.setRiseIsGreen(up.getIsUpGreen());
            mvPreferenceInstance.commit();
        } else if (DialogType.THEME_SELECTOR_DIALOG.equals(which)){
            // Clears cached drawables and refreshes the skin engine's language list, then saves
            // the theme code. It then hands the ID read back from preferences, together with the
            // theme's type, to the skin engine.
            SkinEngineManager.getInstance().clearDrawableCache();
            SkinEngineManager.getInstance().setSupportLanguages(WinvestConfig.getInstance().getLanguages());
            Theme theme = (Theme) result;
            WinvestPreferenceManager.getInstance().setSysThemeID(theme.getCode());
            SkinEngineManager.getInstance().setCurrentThemeId(WinvestPreferenceManager.getInstance().getSysThemeID(),theme.getType());

        } else if (which == DialogType.OTP_CODE_EXIT_SKIP_DIALOG) {
            // Skipping 2FA registration ends here without notifying mvCallback.
            Logr.d("########cancel register 2fa");
            return;
        }


        // Every other dialog type, including the colour, theme and language ones, reaches the
        // callback with the function code and the raw result.
        if (mvCallback != null) {
            mvCallback.onFunctionEventCallback(mvFunctionInfo.getFunctionCode(), result);
        }
    }
}
