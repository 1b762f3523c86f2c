package ttl.android.winvest.ui.home.homePortfoliosLayout;

import android.content.Context;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;

/**
 * Homepage Account Portfolios layout, full version ("Portfolios"): the totals of the compact
 * version (PortfoliosAccInfoiLayout, "Portfolios2") with the current trading account above them,
 * whose number can be hidden with the eye icon.
 * 首页-账户-我的投资组合界面
 */
public class PortfoliosAccInfoLayout extends PortfoliosAccInfoiLayout {

    // Set in init, which runs from the base constructor, so they take no initializers.
    private ttlTextView accountLabel;
    private ttlTextView accountNo;
    private ttlImageView accountDisplayImage;

    public PortfoliosAccInfoLayout(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.wv_view_home_account_portfolios;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        accountLabel = findViewById(R.id.txtLabelAccount);
        accountNo = findViewById(R.id.txtAccount);
        accountDisplayImage = findViewById(R.id.imgAccountDisplay);
        accountLabel.setTextColorRscID("sys_font_color");
        accountNo.setTextColorRscID("sys_font_color");
        accountLabel.onThemeChanged();
        accountNo.onThemeChanged();
        accountDisplayImage.setOnClickListener(this);
        setAccountDisplay();
    }

    @Override
    public void sendRequest() {
        super.sendRequest();
        // The account may have been switched since the row was drawn.
        setAccountDisplay();
    }

    @Override
    public void changeLanguage() {
        super.changeLanguage();
        setAccountDisplay();
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        if (accountLabel != null) {
            accountLabel.onThemeChanged();
            accountNo.onThemeChanged();
        }
        setAccountDisplay();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgAccountDisplay) {
            WinvestPreferenceManager prefMgr = WinvestPreferenceManager.getInstance();
            // The flipped flag is committed and other subscribers are told before this row
            // redraws itself.
            prefMgr.setDisplayAccID(!prefMgr.getDisplayAccID());
            prefMgr.commit();
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_ACCOUNTID_DISPLAY);
            setAccountDisplay();
        } else {
            super.onClick(view);
        }
    }

    /**
     * Shows the account type and sub-account ID of the current trading account, blurred while the
     * display flag is off. With no current account the row keeps what it showed.
     */
    @Override
    public void setAccountDisplay() {
        if (accountLabel == null || accountNo == null || accountDisplayImage == null) {
            return;
        }
        boolean isDisplayAccId = WinvestPreferenceManager.getInstance().getDisplayAccID();
        accountDisplayImage.setImageDrawable(SkinEngineManager.getInstance().getDrawable(isDisplayAccId ? "me_eye_open" : "me_eye_close"));
        accountDisplayImage.setContentDescLabelID(isDisplayAccId ? "label_VoiceOver_Hint_Account_number_display" : "label_VoiceOver_Hint_Account_number_hidden");
        accountDisplayImage.changeLanguage();
        TradingAccInfoResp accInfo = LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccount();
        if (accInfo != null) {
            String accountTypeStr = WinvestConfig.getInstance().getOptionItemNameByInvestorTypeID(
                    accInfo.getInvestortypeID(), accInfo.getAccountType().getLabelID());
            String accountId = isDisplayAccId ? accInfo.getSubAccountID() : Utils.blurString(accInfo.getSubAccountID());
            accountLabel.setText(accountTypeStr);
            accountNo.setText(accountId);
            accountNo.setContentDescription(AccessibilityUtils.formatAccountNoDesc(accountId));
        }
    }
}
