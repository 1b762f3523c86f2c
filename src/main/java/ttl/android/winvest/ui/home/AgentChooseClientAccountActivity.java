/*
 * Lets an agent pick which client trading account to act for after login. initData loads the
 * trading account list and preselects the first entry. Tapping the client row opens a drop-down
 * popup, and its dismissal result becomes the new selection. Confirm asks SwitchAccountController
 * to switch, and doAfterSwitchAccount then finishes the limited login with the LoginInfoResp
 * passed in as the launch argument. Leaving through the header back button or the back key logs
 * out and returns to function 000001. loginNotifiable starts post-login work once, after the
 * default channel, CMS and MDS logins all report completion.
 */
package ttl.android.winvest.ui.home;

import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.controller.admin.SwitchAccountController;
import ttl.android.winvest.controller.view.admin.SwitchAccountView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.AfterLoginBaseActivity;
import ttl.android.winvest.ui.dialog.ClientAccountPopup;

/**
 * @Description: 券商代理下选择交易账号
 */
public class AgentChooseClientAccountActivity extends AfterLoginBaseActivity implements SwitchAccountView {

    private ttlTextView tipsLabel;
    private ttlLinearLayout clientLayout;
    private ttlTextView clientNameText;
    private ttlTextView clientIdText;
    private ttlButtonMaskView confirmButton;
    private SwitchAccountController switchAccountController;
    /**
     * Filled once in initData and handed unchanged to the popup each time it opens.
     */
    private List accountList = new ArrayList();
    /**
     * Null until initData finds an account or the popup returns one; the confirm button is enabled
     * only while this is non-null.
     */
    private TradingAccInfoResp selectedAccount = null;
    private LoginInfoResp loginInfo = null;

    public AgentChooseClientAccountActivity() {
        super(true);
        // The controller is built with this activity as its view, so switch results come back
        // through doAfterSwitchAccount.
        switchAccountController = new SwitchAccountController(this);
    }

    /**
     * Logs out the default channel, then opens function 000001 and closes every other activity
     * except that screen's class. Both the header back button and the back key use this.
     */
    private void logoutToHome() {
        LoginManager.Instance(this.mvAppInstance.getDefaultChannel()).logout();
        startActivity("000001", new ActivityLaunchArgument());
        Class cls = mvAppInstance.getTargetFunctionClass("000001");
        ActivityManager.getInstance().finishAllActivityExcept(cls);
    }

    /**
     * When no account is selected, only the button is disabled; the ID and name labels keep
     * whatever text they last showed.
     */
    private void refreshAccountDisplay() {
        if (null != selectedAccount) {
            clientIdText.setText(selectedAccount.getSubAccountID());
            clientNameText.setText(selectedAccount.getSubAccountName());
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }


    // Agent Vo Switch Account Callback
    @Override
    public void doAfterSwitchAccount(boolean result) {
        // The loading dialog is hidden whether or not the switch succeeded.
        if (null != mvLoadingDialog) {
            this.mvLoadingDialog.hideLoading();
        }

        // Runs only when the switch succeeded. loginInfo is null here if the launch argument was not a
        // LoginInfoResp.
        if (result) {
            mvOTPController.doLimitedLoginSuccess(loginInfo);
        }

    }

    //region Activity Create Step
    @Override
    public int layout() {
        return R.layout.wv_activity_agent_choose_clientaccount;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_choose_client_account"));
            mvHeaderControl.setBackImp(new PageHeaderControl.BackImp() {
                @Override
                public void back() {
                    logoutToHome();
                }
            });
        }

        ttlLinearLayout llRoot = (ttlLinearLayout) this.findViewById(R.id.llyt_root);
        tipsLabel = (ttlTextView) this.findViewById(R.id.txtChooseTipsLabel);
        clientLayout = (ttlLinearLayout) this.findViewById(R.id.llClient);
        clientIdText = (ttlTextView) this.findViewById(R.id.txtClientIDValue);
        clientNameText = (ttlTextView) this.findViewById(R.id.txtClientValue);
        confirmButton = (ttlButtonMaskView) this.findViewById(R.id.btnConfirm);

        // Theme
        tipsLabel.setTextColorRscID("sys_font_color");

        // Client row background: item colour fill, 1dp stroke, 5dp corner radius, converted to
        // pixels for this device.
        GradientDrawable d = new GradientDrawable();
        d.setColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
        d.setStroke(Utils.dip2px(this, 1.0f), SkinEngineManager.getInstance().getColorByRscId("trade_search_stroke_bg_color"));
        d.setCornerRadius(Utils.dip2px(this, 5.0f));
        clientLayout.setBackground(d);

        clientNameText.setTextColorRscID("sys_font_color");
        clientNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        clientIdText.setTextColorRscID("sys_font_color");

        confirmButton.setTextColorRscID("sys_comment_btn_font_color");
        // The confirm button uses a pressed/normal colour pair with a 32dp corner radius.
        confirmButton.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_bg_color"), SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"), Utils.dip2px(this, 32.0f), -1, -1));

        // Language
        confirmButton.setLabelID("label_choose_client_account_confirm");

        // Initial
        confirmButton.setEnabled(false);

        // Root
        llRoot.setBackgroundColorRscID("sys_section_bg_color");
        // Resource IDs are assigned above, then theme and language are applied to the root in one
        // pass.
        llRoot.onThemeChanged();
        llRoot.changeLanguage();
    }

    @Override
    public void initData() {
        super.initData();
        // Any other argument type leaves loginInfo null, which is what doAfterSwitchAccount later
        // passes on.
        if (null != mvArgumentValue.getArgumentValue() && mvArgumentValue.getArgumentValue() instanceof LoginInfoResp) {
            loginInfo = (LoginInfoResp) mvArgumentValue.getArgumentValue();
        }
        mvHeaderControl.showBackBtn(true);

        //step 1 Init Account List Datas
        accountList.addAll(LoginManager.Instance(this.mvAppInstance.getDefaultChannel()).getTradingAccountList(true));

        if (null != accountList && !accountList.isEmpty()) {
            //step 2 Init Selected Account Datas
            selectedAccount = (TradingAccInfoResp) accountList.get(0);
            refreshAccountDisplay();
        }
    }
    //endregion

    //region Ovverided Methods
    @Override
    public void setListener() {
        clientLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        if (v.getId() == R.id.btnConfirm) {
            if (null != selectedAccount) {
                // Do Switch Account
                switchAccountController.switchAccount(selectedAccount.getClientID(), selectedAccount.getTradingAccSeq());
            }
        } else if (v.getId() == R.id.llClient) {
            // Show PopupWindow
            ClientAccountPopup mvPopup = new ClientAccountPopup(this);
            // The popup is as wide as the client row, so the list lines up under it.
            mvPopup.setWidthAndHeight(clientLayout.getWidth(), android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            // This activity receives the dismissal, so the chosen account returns through
            // onAfterDismiss.
            mvPopup.setDismissListener(this);
            mvPopup.setItems(accountList, selectedAccount);
            mvPopup.showAsDropDown(clientLayout, 0, 0, 8388615);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key logs out before the event is still passed on to the base handler.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            logoutToHome();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        Logr.d(String.format("****login in ws completed (%s)", LoginManager.Instance(this.mvAppInstance.getDefaultChannel()).isLoginCompleted()));
        Logr.d(String.format("****login in cms completed (%s)", LoginManager.Instance(ServerChannel.CMS).isLoginCompleted()));
        Logr.d(String.format("****login in mds completed (%s)", MDSManager.getInstance().isLoginCompleted()));
        Logr.d(String.format("****login do completed (%s)", mvIsDoCompleted));
        // Continues only when all three logins have completed and the work has not already run.
        if (!mvIsDoCompleted && LoginManager.Instance(this.mvAppInstance.getDefaultChannel()).isLoginCompleted() && LoginManager.Instance(ServerChannel.CMS).isLoginCompleted() && MDSManager.getInstance().isLoginCompleted()) {
            // Set before the work starts, so later login notifications do not repeat it.
            mvIsDoCompleted = true;
            Logr.d("****login in all completed");
            // If the completed logins did not leave the user logged in, the loading indicator is
            // just dismissed.
            if (isLogin()) {
                mvOTPController.doBackgroundLoading();
                doAfterLoginChecking();
            } else {
                dismissLoading();
            }
        }
    }

    @Override
    public void setLoginSuccess(boolean isMobileLvl, boolean isMobileTickLvl) {
        super.setLoginSuccess(isMobileLvl, isMobileTickLvl);
        dismissLoading();
    }

    @Override
    public void setLoginSuccess(boolean isSuccess) {
        super.setLoginSuccess(isSuccess);
        dismissLoading();
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object result) {
        super.onAfterDismiss(dialogType, result);
        // Currency Popup
        if (dialogType.equals(DialogType.CURRENCYPOPUP)) {
            selectedAccount = (TradingAccInfoResp) result;
            refreshAccountDisplay();
        }
    }
    //endregion
}
