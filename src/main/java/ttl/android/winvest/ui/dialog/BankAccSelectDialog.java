/*
 * Asks the user to pick a currency setup for a cash account. Up to three option buttons are shown,
 * and which ones appear depends on the bank account currencies passed to setBankAccounts. The
 * constructor binds and themes the views and, when the user is logged in with a trading account,
 * sends a login-status enquiry that renews the token and extends expiry, then stores the returned
 * session ID. Each option dismisses first and then reports DialogType.CURRENCY_SELECT_DIALOG with
 * its own two-letter code, while the close icon dismisses silently. Back press and outside touches
 * do not cancel it, so these buttons and the close icon are the only way out.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.admin.LoginStatusEnquiryReq;
import ttl.android.winvest.model.ui.admin.LoginStatusEnquiryResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

/**
 * Bank Account select dialog
 */
public class BankAccSelectDialog extends BaseDialog {

    private int windowWidth = 0;
    private int windowHeight = 0;

    private ttlImageView closeImage;
    private ttlLinearLayout layoutRoot;
    private ttlTextView messageText;
    private ttlTextView hkButton;
    private ttlTextView hkPlusNoButton;
    private ttlTextView noHkdButton;
    private boolean iosMode = false;
    private List bankAccounts = null;
    private Context context;

    public BankAccSelectDialog(Context context) {
        super(context, 0, Utils.dip2px(context, 250.0F));
        this.context = context;
        // The window size is read back from the attributes after the base constructor has applied
        // its layout parameters.
        windowWidth = this.getWindow().getAttributes().width;
        windowHeight = this.getWindow().getAttributes().height;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViewById();
    }

    private void findViewById(){
        
        closeImage = (ttlImageView)findViewById(R.id.imageClose);
        layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        messageText = (ttlTextView) findViewById(R.id.txtMessageContent);
        hkButton = (ttlTextView) findViewById(R.id.txtBtnHK);
        hkPlusNoButton = (ttlTextView) findViewById(R.id.txtBtnHKPlusNo);
        noHkdButton = (ttlTextView) findViewById(R.id.txtBtnNoHKD);
        initTheme();

        hkButton.setOnClickListener(this);
        hkPlusNoButton.setOnClickListener(this);
        noHkdButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        // keep the session alive while the dialog is shown
        if (LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin() && LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).hasTradingAcc())
        {
            Logr.d("**BankAccSelectDialog keepAlive**");
            // The request asks the server to renew the token and extend expiry, and sends the
            // user's preferred language. Only onSuccess is overridden, so the stored session ID
            // changes only on a successful reply.
            LoginStatusEnquiryReq req = new LoginStatusEnquiryReq();
            req.setRenewToken(true);
            req.setExtendExpiryTime(true);
            req.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
            ServletFactoryManager.getInstance().enqueue(WinvestConfig.getInstance().getDefaultChannel(), "WVSMobileLoginStatusEnquiry", req, new RequestCallback() {
                @Override
                protected void onSuccess(final UIModelBase baseUIModel) {
                    Logr.d("BankAccSelectDialog keepAlive resp");
                    LoginStatusEnquiryResp resp = (LoginStatusEnquiryResp)baseUIModel;
                    // The new session ID from the response replaces the one held by the default
                    // channel's LoginManager.
                    LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).setSessionID(resp.getNewSessionID());
                }
            });
        }
    }

    private void initTheme() {
        hkButton.setTextColorRscID("sys_font_light_color");
        messageText.setTextColorRscID("sys_label_text_font_color");
        // This default message is replaced by setBankAccounts when an HKD or MOP account is
        // present.
        messageText.setText(getLabelString("label_type_non_tradingacc"));

        hkPlusNoButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        noHkdButton.setBackgroundDrawableResID("bg_btn_radius_theme");

        hkPlusNoButton.setText(getLabelString("label_type_cash_hkd_nohkd"));
        hkButton.setText(getLabelString("label_type_cash_hkd"));
        noHkdButton.setText(getLabelString("label_type_cash_nonhkd"));

        closeImage.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_close"));
        // The dialog starts in non-iOS mode, which gives the root a plain section background
        // colour instead of the rounded drawable.
        setUseIosMode(false);
        layoutRoot.onThemeChanged();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_bankacc;
    }
    
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId()== R.id.imageClose)
        {
            dismiss();
        }
        else if (v.getId()== R.id.txtBtnHK)
        {
            // dismiss() is called before the callback, so the listener runs after the dialog has
            // been told to close. The same order holds for the other two options.
            dismiss();
            if (this.mvListener != null) {
                mvListener.onAfterDismiss(DialogType.CURRENCY_SELECT_DIALOG ,"NY");
            }
        }
        else if (v.getId()== R.id.txtBtnHKPlusNo)
        {
            dismiss();
            if (this.mvListener != null) {
                mvListener.onAfterDismiss(DialogType.CURRENCY_SELECT_DIALOG , "YY");
            }
        }
        else if (v.getId()== R.id.txtBtnNoHKD)
        {
            dismiss();
            if (this.mvListener != null) {
                mvListener.onAfterDismiss(DialogType.CURRENCY_SELECT_DIALOG ,"YN");
            }
        }
    }

    /**
     * Null or empty input shows the HK and combined buttons and leaves the no-HKD button's
     * visibility as it was. Any non-empty list hides the combined button. A list containing the
     * HKEX currency code or "MOP" hides the HK button, shows the no-HKD button and switches the
     * message. Example: ["USD"] contains neither, so the HK button stays visible and the no-HKD
     * button is hidden.
     */
    public void setBankAccounts(List<String> bankAccounts) {
        this.bankAccounts = bankAccounts;
        if (Utils.isNullOrEmpty(bankAccounts)) {
            hkButton.setVisibility(ttlTextView.VISIBLE);
            hkPlusNoButton.setVisibility(ttlTextView.VISIBLE);
        } else {
            hkPlusNoButton.setVisibility(ttlTextView.GONE);
            boolean isHkdBank = false;
            if (this.bankAccounts.contains(MarketID.HKEX.getCurrencyCode()) || this.bankAccounts.contains("MOP")) {
                isHkdBank = true;
            }
            hkButton.setVisibility(isHkdBank?ttlTextView.GONE:ttlTextView.VISIBLE);
            if (isHkdBank){
                messageText.setText(getLabelString("label_type_nonshsz"));
                noHkdButton.setVisibility(ttlTextView.VISIBLE);
            } else {
                noHkdButton.setVisibility(ttlTextView.GONE);
            }
        }
    }

    public void setUseIosMode(boolean iosMode) {
        // Without a bound root there is nothing to restyle, so the mode flag is left unchanged.
        if (layoutRoot==null) return;
        this.iosMode = iosMode;
        if (this.iosMode) {
            layoutRoot.setBackgroundDrawableResID("bg_radius_theme");
        } else {
            layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        }

        // Re-theming makes the newly chosen background resource take effect.
        layoutRoot.onThemeChanged();
    }
}
