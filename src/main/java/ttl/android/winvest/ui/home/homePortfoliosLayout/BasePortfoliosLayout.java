/*
 * Provides a shared base for portfolio views that tracks which client ID and trading account are
 * current for one account category, loads company formatting settings, and listens for order
 * events. The category-taking constructor sets mvCurrentAccCategory before init runs, so init
 * subscribes to order updates on that category's server channel, and onDetachedFromWindow
 * unsubscribes from the same channel. sendRequest resyncs the cached client and account from
 * LoginManager when logged in. switchAccount, notifySendRequest and manualRefreshOrders are the
 * entry points that lead to it.
 */
package ttl.android.winvest.ui.home.homePortfoliosLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.Utils;

import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.IOrderNotifyListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class BasePortfoliosLayout extends ttlLinearLayout implements View.OnClickListener,
        IDialogDismissListener, IOrderNotifyListener {
    protected Context mvContext;
    protected BaseNewActivity mvBaseActivity;
    /**
     * Defaults to Securities, which is the category the single-context and XML constructors use
     * for their channel.
     */
    protected AccountCategory mvCurrentAccCategory = AccountCategory.Securities;
    /**
     * Stays empty under the XML constructors until sendRequest or switchAccount reads the login
     * state.
     */
    protected String mvCurrentClientID = "";
    protected String mvCurrentTradingAcc = "";
    /**
     * Cleared by the first notifySendRequest, so later calls there do nothing.
     */
    protected boolean mvCheckFirstLoad = true;
    protected boolean mvDefaultSwitchAcccEnable = false;
    protected RoundingMode mvRoundingMode = RoundingMode.HALF_UP;
    protected String mvPriceFormat;
    protected String mvAvgPriceFormat;
    protected String mvAmountFormat;
    protected int mvPrecisiton;
    protected boolean mvPrecentPlusEnable;
    protected Locale mvLocaleLanguage;
    protected PortfoliosInfo mvPortfoliosInfo;
    /**
     * Generated in init and returned by getListenerKey as this layout's listener identity.
     */
    private String requestId = "";

    public BasePortfoliosLayout(Context context) {
        super(context);
        mvCurrentClientID = LoginManager.Instance(
                WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory))
                .getCurrentTradingClientID(false);
        mvCurrentTradingAcc = LoginManager.Instance(
                WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory))
                .getCurrentTradingAccSeq();
        init(context);
    }

    public BasePortfoliosLayout(Context context, AccountCategory accCategory) {
        super(context);
        // Assigned before the lookups and init so both use this category's server channel rather
        // than the Securities default.
        mvCurrentAccCategory = accCategory;
        mvCurrentClientID = LoginManager.Instance(
                WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory))
                .getCurrentTradingClientID(false);
        mvCurrentTradingAcc = LoginManager.Instance(
                WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory))
                .getCurrentTradingAccSeq();
        init(context);
    }

    public BasePortfoliosLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasePortfoliosLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Calling init again creates a new ID and adds another order subscription on the channel.
        requestId = Utils.generateRequestID();
        RuntimeData.getInstance().addOrderSubscriber(
                WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory), this);
        mvContext = context;
        mvPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty(
                "PriceFormat");
        mvAvgPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty(
                "AvgPriceFormat");
        mvAmountFormat = (String) WinvestConfig.getInstance().getCompanyProperty(
                "AmountFormat");
        // The Precision and PercentPlus values are unboxed, so those properties must hold an
        // Integer and a Boolean.
        mvPrecisiton = (Integer) WinvestConfig.getInstance().getCompanyProperty(
                "Precision");
        mvPrecentPlusEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty(
                "PercentPlus"); // if enable plus '+'
        String validLan = LanguageManager.getInstance().getCurrentLanguageID();
        // Uses the part of the language ID before the first underscore, so zh_CN gives a zh
        // locale, and the ID must contain an underscore.
        mvLocaleLanguage = new Locale(validLan.substring(0, validLan.indexOf("_")));
        mvPortfoliosInfo = (PortfoliosInfo) WinvestConfig.getInstance().getCompanyProperty(
                "PortfoliosInfo");
        mvDefaultSwitchAcccEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty(
                "TradingAccSwitchEnable");
    }

    protected String getLabelString(String key) {
        return LanguageManager.getInstance().getLabel(key);
    }

    public void setBaseActivity(BaseNewActivity baseActivity) {
        mvBaseActivity = baseActivity;
    }

    public String getListenerKey() {
        return requestId;
    }

    @Override
    public void onAfterDismiss(DialogType type, Object result) {

    }

    public void onResume() {

    }

    protected boolean isLogin() {
        return LoginManager.Instance(
                WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory)).isLogin();
    }

    // 发送请求
    public void sendRequest() {
        // Does nothing when not logged in, leaving the cached client and account as they were.
        if (isLogin()) {
            String nextClientID = LoginManager.Instance(
                    WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory))
                    .getCurrentTradingClientID(false);
            String currentTradingAcc = LoginManager.Instance(
                    WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory))
                    .getCurrentTradingAccSeq();
            // Refreshes the cache only when either the client ID or the account sequence differs
            // from the stored pair.
            if (!nextClientID.equals(mvCurrentClientID)
                    || !mvCurrentTradingAcc.equals(currentTradingAcc)) {
                mvCurrentClientID = nextClientID;
                mvCurrentTradingAcc = currentTradingAcc;
            }
        }
    }

    public void switchAccount() {

        String nextClientID = LoginManager.Instance(
                WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory))
                .getCurrentTradingClientID(false);
        String currentTradingAcc = LoginManager.Instance(
                WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory))
                .getCurrentTradingAccSeq();
        // Unlike sendRequest, this reads the login state without checking isLogin first and
        // requests only when the pair changed. Because the fields are updated before the call, the
        // base sendRequest then finds nothing new to store.
        if (!nextClientID.equals(mvCurrentClientID)
                || !mvCurrentTradingAcc.equals(currentTradingAcc)) {
            mvCurrentClientID = nextClientID;
            mvCurrentTradingAcc = currentTradingAcc;
            sendRequest();
        }
    }

    public void notifySendRequest() {
        // Gates the first load so only the first call reaches sendRequest, while later refreshes
        // go through switchAccount or manualRefreshOrders.
        if (mvCheckFirstLoad) {
            mvCheckFirstLoad = false;
            sendRequest();
        }
    }


    public void onPause() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void notifyOrders(CommSelectType type, List<String> orderIDList) {
    }

    @Override
    public void manualRefreshOrders(CommSelectType type) {
        // A manual order refresh reuses the same request path as the first load.
        sendRequest();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Uses the same channel as init as long as mvCurrentAccCategory has not changed in
        // between, and this class never changes it after construction.
        RuntimeData.getInstance().removeOrderSubscriber(
                WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory), this);
    }

    public void changeRiseFallColor() {

    }

    public void setAccountDisplay() {

    }

    public void changeDetailShowByEyeState() {
    }
}
