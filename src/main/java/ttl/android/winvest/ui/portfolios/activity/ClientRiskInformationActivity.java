/*
 * Shows the risk information of one client as a tab strip with pages. Views are bound and themed
 * first. initData then picks the client and trading account: the login state is the default, and
 * launch arguments can override it. It then shows a loading state and asks the margin category
 * controller for the client's risk details. A successful reply hides the state view and builds one
 * tab per enabled function. A failed reply turns the state view into an error view, and its reload
 * action sends the same request again.
 */
package ttl.android.winvest.ui.portfolios.activity;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.portfolio.MarginCategoryController;
import ttl.android.winvest.controller.view.portfolio.MarginCategoryView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class ClientRiskInformationActivity extends BaseNewActivity implements MarginCategoryView {

    private ttlStateView stateView;

    private ttlTextView clientIdView;

    private ttlSimpleTabLayout riskTabLayout;

    private ttlViewPager riskViewPager;

    /**
     * Created in the constructor with this activity as its view. Replies arrive in
     * setClientRiskInfo, setInstrumentsInfo and setMarkets.
     */
    private MarginCategoryController marginCategoryController;

    /**
     * Set in initData and reused by the reload listener, so a retry queries the same client and
     * account as the first request.
     */
    private String clientId = "";
    private String tradingAccSeq = "";
    
    /**
     * Fragment list for the pager. Each setupTabs call clears and refills it, in the same order as
     * the tab titles, so tab index and page index match.
     */
    private List fragments = new ArrayList();

    public ClientRiskInformationActivity() {
        super(true);
        this.marginCategoryController = new MarginCategoryController(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_client_risk_information;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("client_risk_information_title"));
        }
        clientIdView = (ttlTextView) findViewById(R.id.txtClientID);

        stateView = (ttlStateView) findViewById(R.id.stateView);

        riskTabLayout = (ttlSimpleTabLayout) findViewById(R.id.tabRisk);
        riskViewPager = (ttlViewPager) findViewById(R.id.vpRiskInfo);

        // Must run after clientIdView and riskTabLayout are bound, because it styles both.
        applyThemeColors();

    }

    private void applyThemeColors() {
        ttlLinearLayout mainLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        mainLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView clientIDLabel = (ttlTextView) findViewById(R.id.txtClientIDLabel);
        clientIDLabel.setTextColorRscID("sys_label_text_font_color");

        clientIdView.setTextColorRscID("sys_value_text_font_color");

        ttlTextView devider1 = (ttlTextView) findViewById(R.id.divider);
        devider1.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView devider2 = (ttlTextView) findViewById(R.id.divider2);
        devider2.setBackgroundColorRscID("sys_separate_bg_color");

        // Runs after the colour resource IDs above are assigned, so the refresh picks them up for
        // the whole layout.
        mainLayout.changeLanguage();
        mainLayout.onThemeChanged();

        riskTabLayout.setTabTextColors(
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        riskTabLayout.setTabSelectedIndicatorStyle(false);
    }

    @Override
    public void setListener() {
        super.setListener();
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                // Repeats the initial request with the same client, account and empty third
                // argument.
                marginCategoryController.getClientRiskInfo(clientId, tradingAccSeq, "");
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        clientId = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false);
        tradingAccSeq = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq();

        // Launch arguments take priority over the login defaults. Each value is used only when it
        // is a non-empty String; otherwise the default stays. For example, if argument value 2 is
        // missing, the logged-in trading account is still queried.
        if (mvArgumentValue != null) {
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
                mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType());
            }
            /*-- get selected client ID from previous screen --*/
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue())
                    && mvArgumentValue.getArgumentValue() instanceof String) {
                clientId = (String) mvArgumentValue.getArgumentValue();
            }
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue2())
                    && mvArgumentValue.getArgumentValue2() instanceof String) {
                tradingAccSeq  = (String) mvArgumentValue.getArgumentValue2();
            }
        }
        // The trimmed ID is only for display; the request uses the untrimmed value.
        clientIdView.setText(Utils.trim(clientId));
        // The loading view stays until setClientRiskInfo hides it or afterSubmit replaces it with
        // an error view.
        stateView.showSimpleTextLoadView();
        marginCategoryController.getClientRiskInfo(clientId, tradingAccSeq, "");
    }





    @Override
    public void setClientRiskInfo(QueryClientDetailResp pvResp) {
        // The state view is hidden even when the reply is null. In that case setupTabs returns and
        // no tabs are built.
        stateView.setVisibility(View.GONE);
        setupTabs(pvResp);
    }

    @Override
    public void setInstrumentsInfo(InstrumentMasterInfoResp pvModelResp) { }

    @Override
    public void setMarkets(List<MarketID> markets) { }

    @Override
    public void afterSubmit(UIModelBase modelBase) {
        super.afterSubmit(modelBase);
        // Only failed submissions touch the state view. Successful data reaches the screen through
        // setClientRiskInfo instead.
        if (!WinvestServicesValidatorManager.isSuccessStatus(modelBase)) {
            if (stateView != null) {
                stateView.showErrorView(modelBase);
            }
        }
    }

    private void setupTabs(QueryClientDetailResp detailResp) {
        if (detailResp == null) {
            return;
        }
        fragments.clear();
        List<TabLayoutInfo> titlesList = new ArrayList<>();

        // A tab is added only when its function code is enabled, and its title and fragment are
        // added together. If both codes are disabled, the tab strip and pager are set up with
        // empty lists.
        if (mvAppInstance.isFunctionEnable("190010")) {
            titlesList.add(new TabLayoutInfo("label_risk_general", "General"));
            BaseFragment baseFragment = WinvestConfig.getInstance().createFragmentFunction("190010", new ActivityLaunchArgument(detailResp));
            fragments.add(baseFragment);
        }
        if (mvAppInstance.isFunctionEnable("190011")) {
            titlesList.add(new TabLayoutInfo("label_risk_pi_info", "PI"));
            BaseFragment piInfoFragment = WinvestConfig.getInstance().createFragmentFunction("190011", new ActivityLaunchArgument(detailResp));
            fragments.add(piInfoFragment);
        }

        // Order matters. The tab layouts are set first, then the pager gets its adapter, the strip
        // is bound to the pager, the tab views are built, and the first page is selected.
        riskTabLayout.setTabLayouts(titlesList);
        riskViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(),fragments));
        riskTabLayout.setViewPager(riskViewPager);
        riskTabLayout.setUpTabView();
        riskTabLayout.setCurrentItem(0);

    }

}
