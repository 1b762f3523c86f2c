/*
 * Shows one statement page per configured account category in a swipeable pager, and can offer a
 * header action for ending the e-statement service. The constructor reads company config once to
 * decide whether that termination action exists. onResume then asks the credential controller for
 * the registration status. The EStatementCredView callbacks setEStmtRegEnqEnable and
 * setEffectiveDate store that status, show or hide the header action and fill the
 * pending-termination tip. Settings changes from RuntimeData reach this class through setMessage,
 * which forwards them to every page. The subscription is made in the constructor and dropped in
 * onDestroy.
 */
package ttl.android.winvest.ui.admin;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.controller.admin.EStatementCredController;
import ttl.android.winvest.controller.view.admin.EStatementCredView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlSwitchSubAccountView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.EStmSubcribeStatusType;
import ttl.android.winvest.model.enums.EStmSubcribeType;
import ttl.android.winvest.model.enums.TmoNodeType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.AccountCategoryInfo;
import ttl.android.winvest.model.ui.config.TmoCenterConsoleConfigNodeInfo;
import ttl.android.winvest.model.ui.estatement.EStatementRegistrationResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class EStatementiActivity extends BaseNewActivity implements INotifiable<Boolean>, EStatementCredView {

    /**
     * Holds the pager pages in the order the configured categories are listed. The pager adapter
     * and setMessage both read this same list.
     */
    private List fragments = new ArrayList();
    private ttlViewPager viewPager;

    private EStatementCredController credController;
    private ttlSwitchSubAccountView switchSubAccountView;
    private ttlTextView serviceTipsTv;
    /**
     * Fixed at construction. It gates the header action in findViewById, the status enquiry in
     * onResume and the header visibility in setEStmtRegEnqEnable.
     */
    private boolean terminationEnabled = false;
    /**
     * Starts as UNKNOW, so a header tap does nothing until a status has arrived through
     * setEStmtRegEnqEnable.
     */
    private EStmSubcribeStatusType subscribeStatus = EStmSubcribeStatusType.UNKNOW;

    public EStatementiActivity() {
        super(true);
        // Paired with removeSettingSubscriber in onDestroy; dropping either one unbalances the
        // subscription.
        RuntimeData.getInstance().addSettingSubscriber(this);
        this.credController = new EStatementCredController(this);
        Map<String, TmoCenterConsoleConfigNodeInfo> tmoCenterConsoleConfig = (Map<String, TmoCenterConsoleConfigNodeInfo>)
                WinvestConfig.getInstance().getCompanyProperty("TmoCenterConsoleConfig");
        // If the console config is null or empty, or the termination node is missing or disabled,
        // terminationEnabled stays false.
        if (!Utils.isNullOrEmpty(tmoCenterConsoleConfig)){
            TmoCenterConsoleConfigNodeInfo terminalNode = tmoCenterConsoleConfig.get(TmoNodeType.E_STATEMENT_SERVICE_CONFIRM_TERMINATION.toString());
            if (terminalNode != null && terminalNode.getEnable()){
                this.terminationEnabled = true;
            }
        }
    }

    private void setupViews(){
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        ttlTextView txtPowerbyTips = (ttlTextView) findViewById(R.id.txtPowerbyTips);
        txtPowerbyTips.setTextColorRscID("sys_font_sub_color");
        // The unboxing cast requires this company property to be a non-null Boolean.
        boolean copyRightDisplayEnable = (Boolean) mvAppInstance.getCompanyProperty("CopyrightDisplayEnable");

        txtPowerbyTips.setVisibility(copyRightDisplayEnable ? View.VISIBLE : View.GONE);
        AppUtils.formatTextViewWithHyperlink(txtPowerbyTips, getLabelString("label_app_company_powerby"), mvAppInstance.getCompanyBranchWebsiteList());
        this.serviceTipsTv = (ttlTextView) findViewById(R.id.txtEstmServiceTips);
        this.serviceTipsTv.setTextColorRscID("estatement_term_tips_font_color");
        this.serviceTipsTv.setVisibility(View.GONE);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        // Language and theme are applied only after the colour resource IDs above are set, so
        // those IDs take effect.
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_e_statementi;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null){
            if (terminalNode()){
                // The action starts hidden and becomes visible only when setEStmtRegEnqEnable
                // receives "Y".
                mvHeaderControl.getRightTextTV().setVisibility(View.GONE);
                mvHeaderControl.setRightTV(getLabelString("label_estm_termination_service"));
                mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp() {
                    @Override
                    public void showRight() {
                        // A TERMINATING status opens 470003 and VALIDITY opens 470002, both with
                        // Disable as the argument; any other status ignores the tap.
                        if (subscribeStatus == EStmSubcribeStatusType.TERMINATING){
                            ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                            launchArgument.setArgumentValue(EStmSubcribeType.Disable);
                            startActivity("470003", launchArgument);
                        }else if (subscribeStatus == EStmSubcribeStatusType.VALIDITY){
                            ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
                            launchArgument.setArgumentValue(EStmSubcribeType.Disable);
                            startActivity("470002", launchArgument);
                        }
                    }
                });
            }
            mvHeaderControl.setTitle(getLabelString("e_statement_title"));
        }
        viewPager = (ttlViewPager) findViewById(R.id.vpEstatement);
        switchSubAccountView = (ttlSwitchSubAccountView) findViewById(R.id.switchSubAccView);
        switchSubAccountView.setTabLayoutMode(1);


        setupViews();
    }



    @Override
    public void initData() {
        super.initData();
        // A String in the second launch argument replaces the default title that findViewById set.
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue2() instanceof String){
            mvHeaderControl.setTitle((String)mvArgumentValue.getArgumentValue2());
        }
        // Clearing first keeps a repeated initData from adding a second copy of every page.
        fragments.clear();
        ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();

        List<AccountCategoryInfo> accountCategoryInfos = WinvestConfig.getInstance().getSupportEnhanceAccountCategory(mvFunctionCode);
        if (accountCategoryInfos != null){
            for (AccountCategoryInfo info : accountCategoryInfos) {
                // A Stock channel uses the entry's own category for the client ID, account
                // sequence and argument type. StockOOP and Future always use the fixed
                // SecuritiesOptions or IndexFutures category. Entries on any other channel add no
                // page. For example, a config of [Stock, Future] gives two pages: 110058, then
                // 110059 built for IndexFutures.
                if (ServerChannel.Stock == info.getChannel()){
                    launchArgument = new ActivityLaunchArgument();
                    launchArgument.setArgumentType(info.getAccountCategory().getCode());
                    launchArgument.setArgumentValue(LoginManager.Instance(mvAppInstance.getServerChannel(info.getAccountCategory())).getCurrentTradingClientID(false));
                    launchArgument.setArgumentValue2(LoginManager.Instance(mvAppInstance.getServerChannel(info.getAccountCategory())).getCurrentTradingAccSeq());
                    fragments.add(WinvestConfig.getInstance().createFragmentFunction("110058", launchArgument));
                }else if (ServerChannel.StockOOP == info.getChannel()){
                    launchArgument = new ActivityLaunchArgument();
                    launchArgument.setArgumentType(AccountCategory.SecuritiesOptions.getCode());
                    launchArgument.setArgumentValue(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.SecuritiesOptions)).getCurrentTradingClientID(false));
                    launchArgument.setArgumentValue2(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.SecuritiesOptions)).getCurrentTradingAccSeq());
                    fragments.add(WinvestConfig.getInstance().createFragmentFunction("110059", launchArgument));
                }else if (ServerChannel.Future == info.getChannel()){
                    launchArgument = new ActivityLaunchArgument();
                    launchArgument.setArgumentType(AccountCategory.IndexFutures.getCode());
                    launchArgument.setArgumentValue(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.IndexFutures)).getCurrentTradingClientID(false));
                    launchArgument.setArgumentValue2(LoginManager.Instance(mvAppInstance.getServerChannel(AccountCategory.IndexFutures)).getCurrentTradingAccSeq());
                    fragments.add(WinvestConfig.getInstance().createFragmentFunction("110059", launchArgument));
                }
            }
        }

        // The adapter is set before setUpTabView, so the switch view binds to a pager that already
        // has its pages.
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments));

        this.switchSubAccountView.setSupportEnhanceAccCategoryFuncCode(mvFunctionCode);
        this.switchSubAccountView.setUpTabView(viewPager);
    }

    @Override
    public void setMessage(IMessage<Boolean> message) {
        // Only BaseFragment pages receive the message type; null entries and pages of other types
        // are skipped.
        for (Object obj : fragments) {
            if (obj != null && obj instanceof BaseFragment){
                ((BaseFragment)obj).onRefreshSettings(message.getMessageType());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The enquiry runs on every resume, so the status and header action are fetched again
        // after coming back from the termination screens.
        if (terminalNode()){
            this.credController.enquiryEStatementRegistration();
        }
    }

    private boolean terminalNode(){
        return this.terminationEnabled;
    }

    @Override
    public void setEffectiveDate(String effectiveDate) {
        // The tip is filled only for TERMINATING; for any other status it keeps the GONE state set
        // in setupViews.
        if (this.subscribeStatus == EStmSubcribeStatusType.TERMINATING){
            boolean tipsShow = (Boolean) mvAppInstance.getCompanyProperty("EStatmentServiceTipsEnable");
            this.serviceTipsTv.setVisibility(tipsShow ? View.VISIBLE : View.GONE);
            this.serviceTipsTv.setCompoundDrawablesWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("icon_warning_red"), null, null, null);
            // The effective date is substituted into the label's format placeholder.
            this.serviceTipsTv.setText(String.format(getLabelString("label_estm_termination_service_pending_ffective_tip"), effectiveDate));
        }
    }

    /**
     * The remaining callbacks are left empty because this screen uses only the status and the
     * effective date.
     */
    @Override
    public void setRegisterSuccessful(boolean give2MonthRebate) {

    }

    @Override
    public void setInputDate(String submissionDate) {

    }

    @Override
    public void setReferenceID(String referenceId) {

    }

    @Override
    public void setContactDetail(String contactDetail) {

    }

    @Override
    public void setEStmtRegEnqEnable(String eStmtRegEnqEnable) {
        // The status is stored even when termination is disabled, but the header is only touched
        // when it is enabled.
        this.subscribeStatus = EStmSubcribeStatusType.getEStmSubcribeStatusType(eStmtRegEnqEnable);
        if (terminalNode()){
            // The match is case-insensitive, so "y" also shows the action; any other value,
            // including null, hides it.
            if ("Y".equalsIgnoreCase(eStmtRegEnqEnable)){
                mvHeaderControl.getRightTextTV().setVisibility(View.VISIBLE);
            }else {
                mvHeaderControl.getRightTextTV().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setEStatementRegistrationResp(EStatementRegistrationResp registrationResp) {

    }
}
