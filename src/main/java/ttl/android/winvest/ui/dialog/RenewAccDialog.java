/*
 * Shows a modal prompt to renew the user's account, labelled as renew-and-switch when the default
 * channel has no trading account. If the Stock channel is logged in with a trading account, the
 * constructor also sends a login-status enquiry that renews the token and extends expiry, and it
 * stores the returned session ID on the default channel. The renew button calls
 * SwitchAccountController.renewAccount. beforeSubmit shows a loading dialog that is created on
 * first use, and afterSubmit hides it. On success afterSubmit dismisses the dialog and, for a user
 * without a trading account who now has one in the trading account list, starts activity "110003".
 * Outside touches and the back key do not close it; within this class, dismiss is called only by
 * the close icon and by a successful renew.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.SwitchAccountController;
import ttl.android.winvest.controller.view.admin.SwitchAccountView;
import ttl.android.winvest.model.req.admin.LoginStatusEnquiryReq;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.LoginStatusEnquiryResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.LoginWVSCTManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class RenewAccDialog extends BaseDialog implements SwitchAccountView {

    private BaseNewActivity activity;
    private int originalWidth = 0;
    private int originalHeight = 0;
    private boolean iosMode = false;
    private ttlLinearLayout rootLayout;
    private ttlTextView renewButton;
    private ttlImageView closeImage;
    private CommentDialog loadingDialog;
    /**
     * Read once in updateRenewLabel during construction; afterSubmit uses that value and does not
     * read it again.
     */
    private boolean hasTradingAccount = true;
    private SwitchAccountController accountController;

    public RenewAccDialog(BaseNewActivity activity) {
        // The height is 250dp converted to pixels for the current screen density.
        super(activity, 0, Utils.dip2px(AppContext.getInstance().getContext(), 250));
        this.activity = activity;
        originalWidth = getWindow().getAttributes().width;
        originalHeight = getWindow().getAttributes().height;
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {//监听返回键，并处理后退操作.目前返回键无返回事件
            @Override
            public boolean onKey(android.content.DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // Only the key release is consumed; the dialog handles back on release, so
                    // this stops it from closing, while key presses still return false.
                    return true;
                }
                return false;
            }
        });
        accountController = new SwitchAccountController(this);
        // This private helper must run before updateRenewLabel, which writes to renewButton.
        findViewById();
        // Replaces the fixed renew label that initTheme set.
        updateRenewLabel();
        ServerChannel channel = ServerChannel.Stock;
        // The login check uses the Stock channel, while the request and the session update below
        // use the configured default channel.
        if (LoginManager.Instance(channel).isLogin() && LoginManager.Instance(channel).hasTradingAcc()) {
            Logr.d("**RenewAccDialog keepAlive**");
            LoginStatusEnquiryReq req = new LoginStatusEnquiryReq();
            req.setRenewToken(true);
            req.setExtendExpiryTime(true);
            req.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
            // The request is queued asynchronously and only onSuccess is handled here; the cast
            // below expects a LoginStatusEnquiryResp.
            ServletFactoryManager.getInstance().enqueue(
                    WinvestConfig.getInstance().getDefaultChannel(),
                    "WVSMobileLoginStatusEnquiry",
                    req,
                    new RequestCallback() {
                        @Override
                        protected void onSuccess(UIModelBase resp) {
                            Logr.d("RenewAccDialog keepAlive resp");
                            LoginStatusEnquiryResp idmResp = (LoginStatusEnquiryResp) resp;
                            LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).setSessionID(idmResp.getNewSessionID());
                        }
                    });
        }
    }

    private void updateRenewLabel() {
        hasTradingAccount = LoginManager.Instance(
                WinvestConfig.getInstance().getDefaultChannel()).hasTradingAcc();
        String label = "label_renew_acc";
        // For example, with no trading account the button reads label_renew_switch_acc instead of
        // label_renew_acc.
        if (!hasTradingAccount) {
            label = "label_renew_switch_acc";
        }
        renewButton.setText(getLabelString(label));
    }

    private void findViewById() {
        rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        closeImage = (ttlImageView) findViewById(R.id.imageClose);
        renewButton = (ttlTextView) findViewById(R.id.txtBtnRenew);
        initTheme();
        renewButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    private void initTheme() {
        ttlTextView txtMessageContent = (ttlTextView) findViewById(R.id.txtMessageContent);
        txtMessageContent.setTextColorRscID("sys_label_text_font_color");
        renewButton.setBackgroundDrawableResID("bg_btn_radius3_theme");
        // rootLayout is already set by findViewById at this point, so this call applies the plain
        // color background rather than returning early.
        setUseIosMode(false);
        txtMessageContent.setText(getLabelString("label_type_non_tradingacc"));
        renewButton.setText(getLabelString("label_renew_acc"));
        rootLayout.onThemeChanged();
    }

    @Override
    public void afterSubmit(UIModelBase base) {
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
        if (WinvestServicesValidatorManager.isSuccessStatus(base)) {
            Logr.e("*******renew dialog dismiss:" + hasTradingAccount);
            dismiss();
            if (!hasTradingAccount) {
                // The switch screen opens only if the trading account list, fetched with the true
                // flag, is not empty after the renew.
                if (!Utils.isNullOrEmpty(LoginWVSCTManager.getInstance().getTradingAccountList(true))) {
                    Logr.e("*******renew dialog switch acc");
                    activity.startActivity("110003",
                            new ActivityLaunchArgument(Boolean.FALSE));
                }
            }
        }
    }

    @Override
    public void beforeSubmit() {
        // Created once and reused on later submits; afterSubmit checks it for null before hiding.
        if (loadingDialog == null) {
            loadingDialog = new CommentDialog(activity);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void doAfterSwitchAccount(boolean isSwitchAccSuccess) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_renewacc;
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.imageClose) {
            dismiss();
        } else if (v.getId() == R.id.txtBtnRenew) {
            accountController.renewAccount();
        }
    }

    @Override
    public void setReturnMessage(UIModelBase resp) {
        try {
            // A toast appears only while the dialog is showing, for a non-success status whose
            // message mode is not Non and whose message is not empty; any exception is caught and
            // printed.
            if (resp != null && isShowing()) {

                if (resp.getResponseStatus() != ResponseStatus.Success) {
                    if (resp.getMsgMode() != MsgMode.Non) {
                        if (!Utils.isNullOrEmpty(resp.getErrorMessage())) {

                            ToastUtils.showToast(resp.getErrorMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUseIosMode(boolean useIosMode) {
        // Does nothing before the views are found, so iosMode also keeps its old value.
        if (rootLayout == null) {
            return;
        }

        iosMode = useIosMode;

        if (iosMode) {
            // The drawable background needs a theme refresh to be applied, while the color branch
            // sets the color directly.
            rootLayout.setBackgroundDrawableResID("bg_radius_theme");
            rootLayout.onThemeChanged();
        } else {
            rootLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId(
                    "sys_section_bg_color"));
        }
    }
}
