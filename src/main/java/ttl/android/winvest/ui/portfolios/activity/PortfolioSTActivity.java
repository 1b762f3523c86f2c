/*
 * Shows one client's securities trading account: a user-info block, an account-summary list and a
 * five-tab pager of portfolio, order, transaction, market-value and order-book fragments. initData
 * reads views bound in findViewById, so findViewById must run first. initData settles the client
 * and account, builds the tabs, then sends the balance, portfolio and client-search requests. The
 * replies come back through the view callbacks: setAccountBalance fills the summary adapter,
 * setPortfolioInstrument passes holdings to the tab fragments, and setSearchClientResult fills the
 * contact fields. getCurrencyConversion gives the adapter a conversion rate, through the
 * controller that initData hands to that adapter.
 */
package ttl.android.winvest.ui.portfolios.activity;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderBookController;
import ttl.android.winvest.controller.portfolio.CurrencyConversionController;
import ttl.android.winvest.controller.view.order.OrderBookView;
import ttl.android.winvest.controller.view.portfolio.CurrencyConversionView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.SearchResultMapResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderListResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceLoopResp;
import ttl.android.winvest.model.ui.portfolios.CurrencyConversionResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.portfolios.AbsPortfoliosTabFragment;
import ttl.android.winvest.ui.portfolios.adapter.AccountSummaryAdapter;

/**
 * Acts as the view for both controllers it creates, so their replies arrive as calls on this
 * activity (currency conversion, client search and order-book callbacks).
 */
public class PortfolioSTActivity extends AbsPortfoliosActivity implements CurrencyConversionView, OrderBookView {
    private ttlTextView clientIdLabel;

    private ttlTextView emailLabel;
    private ttlTextView mobileLabel;
    private ttlTextView aeIdLabel;
    private ttlTextView buyPowerLabel;
    private ttlTextView acStatusLabel;
    private ttlTextView clientIdValue;
    private ttlTextView emailValue;
    private ttlTextView mobileValue;
    private ttlTextView aeIdValue;
    private ttlTextView buyPowerValue;
    private ttlTextView acStatusValue;
    private ttlTextView riskInfoView;
    private ttlRecyclerView accountSummaryList;
    private AccountSummaryAdapter accountSummaryAdapter;
    private ttlSimpleTabLayout tabLayout;
    private ttlViewPager viewPager;
    /**
     * Currency of the last balance reply, set in setAccountBalance and passed to the adapter and
     * the buying-power text.
     */
    private String currencyId;

    private ttlLinearLayout rootLayout;
    private ttlTextView titleView;
    private ttlTextView summaryView;
    private ttlTextView divider;
    private ttlTextView secondDivider;

    /**
     * Passed as the fourth argument to the orders, transaction and market-value tabs.
     */
    private final MarketID marketId = MarketID.HKEX;

    /**
     * Tab fragments in tab order; initData fills the list, and setPortfolioInstrument walks it
     * later to forward holdings.
     */
    private final List fragments = new ArrayList<>();

    protected String mvAeID ="";

    /**
     * Built with this activity as its view at field initialisation, so conversion replies reach
     * getCurrencyConversion; initData also passes it to the summary adapter.
     */
    private CurrencyConversionController currencyConversionController = new CurrencyConversionController(this);

    /**
     * Used only for the client search in initData; its replies arrive in setSearchClientResult.
     */
    private OrderBookController orderBookController = new OrderBookController(this);

    public PortfolioSTActivity() {
        super(true);
    }

    @Override
    protected void putUploadData() {
        // After the base upload step, asks again for the balance of the current client and
        // account; the reply goes to setAccountBalance, which also ends the swipe refresh.
        super.putUploadData();
        mvController.getAccountBalance(mvCurrentClientID, mvCurrentTradingAcc);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        clientIdLabel = (ttlTextView) findViewById(R.id.tvClientIdLabel);
        emailLabel = (ttlTextView) findViewById(R.id.tvEmailLabel);
        mobileLabel = (ttlTextView) findViewById(R.id.tvMobileLabel);
        aeIdLabel = (ttlTextView) findViewById(R.id.tvAEIDLabel);
        buyPowerLabel = (ttlTextView) findViewById(R.id.tvBuyPowerLabel);
        acStatusLabel = (ttlTextView) findViewById(R.id.tvAcStatusLabel);
        clientIdValue = (ttlTextView) findViewById(R.id.tvClientID);
        emailValue = (ttlTextView) findViewById(R.id.tvEmail);
        mobileValue = (ttlTextView) findViewById(R.id.tvMobile);
        aeIdValue = (ttlTextView) findViewById(R.id.tvAEID);
        buyPowerValue = (ttlTextView) findViewById(R.id.tvBuyPower);
        acStatusValue = (ttlTextView) findViewById(R.id.tvAcStatus);
        riskInfoView = (ttlTextView) findViewById(R.id.tvRiskInfo);

        titleView = (ttlTextView) findViewById(R.id.tvTitle);
        summaryView = (ttlTextView) findViewById(R.id.tvSummary);
        divider = (ttlTextView) findViewById(R.id.divider);
        secondDivider = (ttlTextView) findViewById(R.id.divider1);

        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutTab);
        viewPager = (ttlViewPager) findViewById(R.id.vpMain);
        accountSummaryList = (ttlRecyclerView) findViewById(R.id.rlvAccountSummary);
        accountSummaryList.setLayoutManager(new LinearLayoutManager(this));

        // The swipe-refresh layout must be set up before any reply calls finishSwipeRefresh.
        initSwipeRefreshLayout();

        applyTheme();

    }

    /**
     * Colours labels and values from skin resource keys, underlines the risk-info link, styles the
     * tabs and dividers, then tells the root layout and header to re-apply theme and language.
     */
    private void applyTheme() {
        clientIdLabel.setTextColorRscID("sys_label_text_font_color");
        emailLabel.setTextColorRscID("sys_label_text_font_color");
        mobileLabel.setTextColorRscID("sys_label_text_font_color");
        aeIdLabel.setTextColorRscID("sys_label_text_font_color");
        buyPowerLabel.setTextColorRscID("sys_label_text_font_color");
        acStatusLabel.setTextColorRscID("sys_label_text_font_color");
        clientIdValue.setTextColorRscID("sys_value_text_font_color");
        emailValue.setTextColorRscID("sys_value_text_font_color");
        mobileValue.setTextColorRscID("sys_value_text_font_color");
        aeIdValue.setTextColorRscID("sys_value_text_font_color");
        buyPowerValue.setTextColorRscID("sys_value_text_font_color");
        acStatusValue.setTextColorRscID("sys_value_text_font_color");
        riskInfoView.setText(getLabelString("label_view_client_risk_info"));
        // The span covers the whole label text, from 0 to its length, so the full risk-info label
        // is underlined; the spanned copy then replaces the plain text.
        SpannableString spannableString = new SpannableString(riskInfoView.getText());
        spannableString.setSpan(new UnderlineSpan(), 0, riskInfoView.getText().length(), 0);
        riskInfoView.setTextColorRscID("currency_hkd_color");
        riskInfoView.setText(spannableString);

        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
        tabLayout.setTextFontSize(14);

        divider.setBackgroundColorRscID("sys_separate_bg_color");
        secondDivider.setBackgroundColorRscID("sys_separate_bg_color");


        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
        mvHeaderControl.changeLanguage();
        mvHeaderControl.onThemeChanged();

    }

    @Override
    public void initData() {
        super.initData();

        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("fund_portfolios_title"));
        }
        // Starts from the default channel's logged-in client and account; launch arguments below
        // may replace either one.
        mvCurrentClientID = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false);
        mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq();

        if (mvArgumentValue != null) {
            // Each argument replaces its field only when it is a non-null String; any other type
            // leaves the login value in place.
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof String) {
                mvCurrentClientID = (String) mvArgumentValue.getArgumentValue();
            }

            if (mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof String) {
                mvCurrentTradingAcc = (String) mvArgumentValue.getArgumentValue2();
            }

            if (mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof String) {
                mvAeID = (String) mvArgumentValue.getArgumentValue3();
            }
        }

        titleView.setText(getLabelString("label_user_info"));
        summaryView.setText(getLabelString("label_account_summary"));
        clientIdLabel.setText(getLabelString("label_client_id"));
        emailLabel.setText(getLabelString("label_notification_Email"));
        mobileLabel.setText(getLabelString("label_mobile_num"));
        aeIdLabel.setText(getLabelString("label_ae_id"));
        buyPowerLabel.setText(getLabelString("label_buying_power"));
        acStatusLabel.setText(getLabelString("label_ac_status"));

        // The adapter must have the client, account and conversion controller before any balance
        // reply arrives, because setAccountBalance writes into it.
        accountSummaryAdapter = new AccountSummaryAdapter(this);
        accountSummaryAdapter.setClient(mvCurrentClientID, mvCurrentTradingAcc);
        accountSummaryAdapter.setCurrencyConversionController(currencyConversionController);
        accountSummaryList.setAdapter(accountSummaryAdapter);

        ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
        launchArgument.setArgumentType(mvCurrentAccCategory.getCode());
        launchArgument.setArgumentValue(mvCurrentClientID);
        launchArgument.setArgumentValue2(mvCurrentTradingAcc);
        // Titles are label keys and are added in step with fragments, so index i of titles names
        // fragment i in the pager.
        List<String> titles = new ArrayList<>();
        titles.add("fund_portfolios_title");
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("300011", launchArgument));

        // This argument object is shared by the next three fragments, so each gets today's
        // selection and the HKEX market.
        launchArgument = new ActivityLaunchArgument();
        launchArgument.setArgumentType(mvCurrentAccCategory.getCode());
        launchArgument.setArgumentValue(mvCurrentClientID);
        launchArgument.setArgumentValue2(mvCurrentTradingAcc);
        launchArgument.setArgumentValue3(CommSelectType.TODAY);
        launchArgument.setArgumentValue4(marketId);
        titles.add("order_orders_title");
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("100005", launchArgument));

        titles.add("transaction_title");
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("100006", launchArgument));

        titles.add("label_total_value_by_market");
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("300021", launchArgument));

        // A fresh argument without the date or market values, for the tab keyed orderBook_title.
        launchArgument = new ActivityLaunchArgument();
        launchArgument.setArgumentType(mvCurrentAccCategory.getCode());
        launchArgument.setArgumentValue(mvCurrentClientID);
        launchArgument.setArgumentValue2(mvCurrentTradingAcc);
        titles.add("orderBook_title");
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("100005", launchArgument));

        List<TabLayoutInfo> tabLayoutInfoList = new ArrayList<>();
        // Each tab uses its label key as both title and tab name.
        for (String str : titles) {
            TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
            tabLayoutInfo.setTitle(str);
            tabLayoutInfo.setTabName(str);
            tabLayoutInfoList.add(tabLayoutInfo);
        }

        // Tabs are set before the pager gets its adapter, and setUpTabView runs last, after the
        // pager is linked.
        tabLayout.setTabLayouts(tabLayoutInfoList);
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setViewPager(viewPager);
        tabLayout.setUpTabView();

        // The requests start when the screen loads. The balance reply fills the summary through
        // setAccountBalance, and the portfolio reply the holdings tab through
        // setPortfolioInstrument. The client search, filtered only by trading account, fills
        // email, mobile and AE ID through setSearchClientResult.
        mvController.getAccountBalance(mvCurrentClientID, mvCurrentTradingAcc);
        // The empty second argument and null first argument are passed unchanged to the portfolio
        // enquiry; the reply is handled in setPortfolioInstrument.
        mvController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
        orderBookController.searchClient("", "", "", mvCurrentTradingAcc, "",
                "", "AND", false);

    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        // Paired with afterSubmit, which hides the dialog once a request returns.
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase p_output) {
        super.afterSubmit(p_output);
        hideDialog();
    }

    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp resp) {
        // The base class handles the reply first; the code below then fills this screen's fields
        // and adapter sections.
        super.setAccountBalance(resp);

        if (resp != null) {
            // The account type comes from the login of the current category's server channel; it
            // is used only for the net asset figure.
            final TradingAccountType tradingAccountType = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getTradingAccType();
            currencyId = resp.getCurrencyId();
            clientIdValue.setText(mvCurrentClientID);
            // Shows the currency and then the formatted amount, separated by a space; for currency
            // HKD and a formatted price of 1,000.00 the text is "HKD 1,000.00".
            buyPowerValue.setText(String.format("%s %s", currencyId,
                    FormatManager.PriceQtyFormatter.formatPrice(resp.getBuyingPower(), mvAmountFormat)));
            acStatusValue.setText("Activie");


            currencyId = resp.getCurrencyId();
            // The currency is set on the adapter before the grouped sections, so all sections
            // share it.
            accountSummaryAdapter.setCurrencyID(currencyId);
            // group
            accountSummaryAdapter.setGroupData(resp.getLedgerBalace(), resp.getDrawableBal(), resp.getMarketValue(),
                    resp.getHoldAmount());
            accountSummaryAdapter.setLedgerBalance(resp.getSettledBalance(), resp.getTodaySettlement(), resp.getcDueBuy(),
                    resp.getcDueSell(), resp.getcT1UnsettleBuy(), resp.getcT1UnsettleSell(), resp.getOsBuyAmt(),
                    resp.getOsSellAmt(), resp.getCTodayConfirmBuy(), resp.getCTodayConfirmSell());
            accountSummaryAdapter.setWithDrawBalance(resp.getcTodayOut(), resp.getcTodayIn(), resp.getcPendingWithdrawal(),
                    resp.getCreditInterest(), resp.getDebitInterest(), resp.getPenaltyInterest());
            accountSummaryAdapter.setPurchasingBalance("1.0000", resp.getMarketValue(), resp.getUnCappedMarginValue(),
                    resp.getMarginValue(), resp.getLoanOutStanding(), resp.getUnCappedLoanToMarginValueF(),
                    resp.getLoanToMarginValue(), resp.getLoanToMarketValue(), resp.getMarginCall(),
                    resp.getCreditRatio(), resp.getHoldAmount(), resp.getReserveAmount(), resp.getTradingLimit(),
                    resp.getDailyTransactionLimit(), resp.getCreditLimit(), resp.getNetAsset(tradingAccountType),
                    resp.getTotalPortfolio(), resp.getHoldAmount(), resp.getHoldSecurities(), resp.getInterest());
            accountSummaryAdapter.setHoldAmount(resp.getReserveAmount(), resp.getHostEarmarkAmt(), resp.getCreditLimit(),
                    resp.getSysEarmarkAmt(), resp.getExtraChannelCredit());
            List<AccountBalanceLoopResp> accountBalanceLoopList = resp.getAccountBalanceLoopList();
            if (!Utils.isNullOrEmpty(accountBalanceLoopList)) {
                // Maps each currency ID in the balance loop to the HKEX currency code; a
                // LinkedHashMap keeps reply order, and a repeated ID overwrites its value but
                // keeps its first position.
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                for (AccountBalanceLoopResp accountBalanceLoopResp : accountBalanceLoopList) {
                    // Entries that are null or have no currency ID are skipped, so they never
                    // become map keys.
                    if (accountBalanceLoopResp == null || Utils.isNullOrEmpty(accountBalanceLoopResp.getCurrencyID()))
                        continue;
                    hashMap.put(accountBalanceLoopResp.getCurrencyID(), MarketID.HKEX.getCurrencyCode());
                }
                // Only called when the loop list has entries; otherwise the adapter keeps whatever
                // rate map it had.
                accountSummaryAdapter.setCurrencyExchangeRate(hashMap);
            }
        }

        // Runs even when resp is null, so the list is redrawn and the swipe refresh always ends.
        accountSummaryAdapter.notifyData();
        finishSwipeRefresh();
    }

    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp resp) {
        super.setPortfolioInstrument(resp);
        // Handed on to the holdings tab, as the portfolio page hands it to its tabs.
        for (Object fragment : fragments) {
            // Only fragments of the portfolio tab type receive the reply; the order and
            // transaction tabs are skipped.
            if (fragment instanceof AbsPortfoliosTabFragment) {
                ((AbsPortfoliosTabFragment) fragment).setPortfolioInstrument(resp);
            }
        }
    }

    @Override
    public void getCurrencyConversion(CurrencyConversionResp resp) {
        // Publishes the conversion rate to the adapter's exchange-rate holder.
        accountSummaryAdapter.mvExchangeRateLiveData.setValue(resp.getConversionRate());
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_st_portfolio;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // Only the risk-info link is handled here; every other click goes to the base class alone.
        if (v.getId() == R.id.tvRiskInfo) {
            ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
            launchArgument.setArgumentType(mvCurrentAccCategory.getCode());
            launchArgument.setArgumentValue(mvCurrentClientID);
            launchArgument.setArgumentValue2(mvCurrentTradingAcc);
            // Opens the screen for function code "190009" with the same category, client and
            // account this screen shows.
            startActivity("190009", launchArgument);
        }
    }

    @Override
    public void setListener() {
        super.setListener();

        // The activity is the click listener, so taps on the risk-info link reach onClickEvent.
        riskInfoView.setOnClickListener(this);
    }

    @Override
    public void setSearchClientResult(List<SearchResultMapResp> list) {
        // The search was filtered by trading account only, so it can list several clients; only
        // entries whose client ID equals the current one update the fields. If several match, the
        // last one wins; if none match, the fields keep their text.
        if (!Utils.isNullOrEmpty(list)) {
            for (SearchResultMapResp item : list) {
                if (item != null && !Utils.isNullOrEmpty(item.getClientID()) && item.getClientID().equals(mvCurrentClientID)) {
                    emailValue.setText(item.getContactEmail());
                    mobileValue.setText(item.getMobile());
                    aeIdValue.setText(item.getAEID());
                }
            }
        }
    }

    /**
     * These order-book callbacks are part of OrderBookView; this screen does nothing with their
     * replies.
     */
    @Override
    public void setApproveOrders(List<OrderInfoResp> list, int totalCount, int pageSize) {

    }

    @Override
    public void setApproveOrdersResult(List<OrderListResp> list) {

    }
}
