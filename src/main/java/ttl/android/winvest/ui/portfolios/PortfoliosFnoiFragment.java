/*
 * Shows an index-futures portfolio. It has a per-currency account balance summary, a pie chart of
 * each market's share of positive floating profit and loss, and a tabbed pager of child portfolio
 * fragments. The controller is created with this fragment as its view and is asked for cash
 * balances and portfolios. Results come back through the view methods, which first forward them to
 * the tab pages and then refresh this screen's own widgets. State shared across methods includes
 * the selected currency, the currency-keyed balance map, the sorted balance list and the last
 * position summaries, which are kept for redraws. findViewById binds views and builds the tabs.
 * setListener dereferences the adapter that initData creates, so initData must run first.
 */
package ttl.android.winvest.ui.portfolios;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderTimeCheckTaskManager;
import ttl.android.winvest.controller.portfolio.PortfolioOOPController;
import ttl.android.winvest.controller.view.portfolio.PortfoliosOOPView;
import ttl.android.winvest.custom_control.PieChartView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.PieChartBean;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.balance.BalanceDetailsInfo;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.fno.PositionSummaryInfo;
import ttl.android.winvest.model.ui.fno.StockBalance;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.dialog.AbsHorizontalPageDialog;
import ttl.android.winvest.ui.dialog.AbsTypeSelectedPopup;
import ttl.android.winvest.ui.dialog.CurrencyConversionDialog;
import ttl.android.winvest.ui.portfolios.adapter.HorizontalFutAccBalanceAdapter;
import ttl.android.winvest.ui.portfolios.adapter.PortfolioPercentItemAdapter;
import ttl.android.winvest.ui.portfolios.adapter.PortfoliosFnoAccountBalanceAdapter;

public class PortfoliosFnoiFragment extends AbsPortfoliosFragment implements PortfoliosOOPView {

    /** Controller */
    private PortfolioOOPController controller;

    /**
     * Read from the company configuration; the property must hold an Integer, because unboxing a
     * missing value throws inside the constructor.
     */
    private int precision;

    /**
     * Passed as the last formatting flag for the floating and today profit-and-loss texts only.
     */
    private boolean percentPlus;

    // =========================== UI ==================================
    private ttlLinearLayout rootLayout, positionInfoLayout, accBalanceLayout, tabHeaderLayout;

    private ttlSimpleTabLayout tabLayout;

    private ttlViewPager tabViewPager;

    private ttlTextView equalCcyText; // selected currency
    private ttlTextView totalEquityText; // Total Equity
    private ttlTextView riskLevelText; // Risk Level
    private ttlTextView unrealizedPLText; // Floating PL
    private ttlTextView todayPLText; // Today PL
    private ttlTextView realizedPLText; // Realize PL
    private ttlTextView maintenanceMarginText; // Maintenance Margin
    /**
     * Toggles accBalanceLayout; its label alternates between label_more and label_chartFold.
     */
    private ttlTextView foldMoreText;

    /**
     * Horizontal list with one card per AccountBalanceInfo, backed by accountBalanceAdapter.
     */
    private ttlRecyclerView stockHorizontalList;

    /**
     * Filled by updatePositionChart with one slice per market.
     */
    private PieChartView portfolioPieChart;

    /**
     * Legend list driven by percentItemAdapter, which receives the same beans as the pie chart so
     * colors and names line up.
     */
    private ttlRecyclerView radioList;
    private ttlTextView percentTipText; // tv_label_percent_tip

    private ttlTextView dividerView;

    /**
     * Visible only when currency conversion is enabled in PortfoliosInfo; tapping it opens the
     * conversion-rate dialog.
     */
    private ttlImageView rateNoteImage;

    /**
     * Its vertical offset decides whether pull-to-refresh is allowed.
     */
    private AppBarLayout appBarLayout;

    // =========================== UI ==================================

    private NBigDecimal floatingPL, mtmValue, tradingPL;

    // =========================== data =================================
    /** list for currency */
    private List<String> currencyList = new ArrayList<String>();

    /** selected currency */
    private String selectedCurrency;

    /**
     * Balances keyed by currency code; selectedCurrency is the key used to pick the one shown in
     * the summary.
     */
    private TreeMap<String, AccountBalanceInfo> accountBalanceInfos;

    /**
     * Sorted copy of the map's non-null values; its index order matches currencyList, the balance
     * cards and the detail dialog pages.
     */
    private List<AccountBalanceInfo> accountBalances = new ArrayList<AccountBalanceInfo>();

    // =========================== data =================================

    private List<Fragment> tabFragments = new ArrayList<>();
    /**
     * Tab order here is the index order that putUploadData compares with tabLayout's current
     * index.
     */
    private PortfolioPercentItemAdapter percentItemAdapter;
    /**
     * Last list passed to updatePositionChart, kept so a theme change can rebuild the chart; may
     * be null.
     */
    private List<PositionSummaryInfo> positionSummaries;

    private PortfoliosFnoAccountBalanceAdapter accountBalanceAdapter;

    public PortfoliosFnoiFragment() {
        super();
        // Fixes the account category before the controller exists, since every request passes
        // mvCurrentAccCategory.
        mvCurrentAccCategory = AccountCategory.IndexFutures;
        controller = new PortfolioOOPController(this);
        precision = (Integer) WinvestConfig.getInstance().getCompanyProperty("Precision");
        percentPlus = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
        mvRootLayoutID = R.id.rootLayoutPortfoliosFnoi;
    }

    /**
     * Dereferences the bound view fields without null checks, so it must run after they are looked
     * up; findViewById calls it only at that point.
     */
    private void initColors() {
        rootLayout = (ttlLinearLayout) getRootView();
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
        // Eight values are the x and y radii of the four corners, so each corner is rounded by
        // 10dp.
        gd.setCornerRadii(new float[]{
                Utils.dip2px(getActivity(), 10),
                Utils.dip2px(getActivity(), 10),
                Utils.dip2px(getActivity(), 10),
                Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10)});
        positionInfoLayout.setBackground(gd);

        updateCurrencyLabel();

        equalCcyText.setTextColorRscID("sys_font_sub_color");
        equalCcyText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);

        // Label views are looked up locally because they are only styled here and never touched
        // again.
        ttlTextView totalEquityLabelText = (ttlTextView) findViewById(R.id.txtTotalEquityLabel);
        totalEquityLabelText.setTextColorRscID("sys_font_color");
        totalEquityText.setTextColorRscID("sys_font_color");
        rateNoteImage.setDrawableRscID("trading_icon_check");

        ttlTextView unrealizedPLLabelText = (ttlTextView) findViewById(R.id.txtUnrealizedPLLabel);
        unrealizedPLLabelText.setTextColorRscID("sys_label_text_font_color");
        ttlTextView todayPLLabelText = (ttlTextView) findViewById(R.id.txtTodayPLLabel);
        todayPLLabelText.setTextColorRscID("sys_label_text_font_color");
        ttlTextView realizedPLLabelText = (ttlTextView) findViewById(R.id.txtRealizedPLLabel);
        realizedPLLabelText.setTextColorRscID("sys_label_text_font_color");
        realizedPLText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView maintenanceMarginLabelText = (ttlTextView) findViewById(R.id.txtMaintenanceMarginLabel);
        maintenanceMarginLabelText.setTextColorRscID("sys_label_text_font_color");
        maintenanceMarginText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView riskLevelLabelText = (ttlTextView) findViewById(R.id.txtRiskLevelLabel);
        riskLevelLabelText.setTextColorRscID("sys_label_text_font_color");
        riskLevelText.setTextColorRscID("sys_value_text_font_color");
        foldMoreText.setTextColorRscID("sys_font_color");
        foldMoreText.setLabelID("label_more");

        // Applies the label and color resource IDs assigned above to the whole container.
        positionInfoLayout.changeLanguage();
        positionInfoLayout.onThemeChanged();

        dividerView.setBackgroundColorRscID("sys_bg_color");
	    dividerView.onThemeChanged();

        tabHeaderLayout.setBackgroundColorRscID("sys_section_bg_color");
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"), SkinEngineManager
                .getInstance().getColorByRscId("sys_font_color"));
        tabLayout.setTabSelectedIndicatorStyle(false, SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));

        ttlTextView tabDivider1 = (ttlTextView) findViewById(R.id.divider1);
        tabDivider1.setBackgroundColorRscID("sys_bg_color");

        tabHeaderLayout.changeLanguage();
        tabHeaderLayout.onThemeChanged();
    }

    /**
     * Issues two requests, for the cash balance and for the portfolios, both scoped to the current
     * client and trading account; their results arrive asynchronously through the view callbacks.
     */
    private void requestPortfolioData() {
        this.controller.getFnoCashBalance(mvCurrentAccCategory);
        this.controller.getOOPPortfolios(mvCurrentAccCategory, null, "",
                mvCurrentClientID, mvCurrentTradingAcc);
    }

    private void updateCurrencyLabel() {
        // Guards calls from settings or balance refreshes that can arrive before findViewById has
        // bound the view.
        if (equalCcyText == null) {
            return;
        }
        if (Utils.isNullOrEmpty(selectedCurrency)) {
            equalCcyText.setText("");
            return;
        }
        // Displays the currency name mapped by MarketIDExchange rather than the raw code.
        equalCcyText.setText(MarketIDExchange.getCurrencyBy(selectedCurrency));
    }

    /**
     * A null info, or info without details, leaves the previously shown values on screen.
     */
    private void showAccountBalance(AccountBalanceInfo accountBalanceInfo) {
        if (accountBalanceInfo == null) {
            return;
        }

        BalanceDetailsInfo balanceDetailsInfo = accountBalanceInfo.getBalanceDetailnfo();
        if (balanceDetailsInfo != null) {
            totalEquityText.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetailsInfo.getTotalEquity(), mvAmountFormat));

            // Builds the percentage followed by N/A and greys only the N/A. If the percentage were
            // formatted as 12.50%, temp would be "12.50% N/A" and the span would cover characters
            // 7 to 10.
            String temp = String.format("%s %s", FormatManager.PriceQtyFormatter.formatPercentage(balanceDetailsInfo.getMarginPercent(), 2), "N/A");
            SpannableString spannableString = new SpannableString(temp);
            spannableString.setSpan(new ForegroundColorSpan(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color")),
                    temp.indexOf("N/A"), temp.indexOf("N/A") + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            riskLevelText.setText(spannableString);

            // Stored in a field so doThemeChange can recolor the text later.
            floatingPL = Utils.parseBigDecimal(balanceDetailsInfo.getFloatingPL());

            unrealizedPLText.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(floatingPL));
            unrealizedPLText.setText(FormatManager.PriceQtyFormatter.formatPrice(
                    floatingPL, mvAmountFormat, false, false, percentPlus));

            tradingPL = Utils.parseBigDecimal(balanceDetailsInfo.getTradingPL());

            realizedPLText.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(tradingPL));
            realizedPLText.setText(FormatManager.PriceQtyFormatter.formatPrice(
                    tradingPL, mvAmountFormat));

            mtmValue = Utils.parseBigDecimal(balanceDetailsInfo.getMTMV());

            todayPLText.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(mtmValue));

            todayPLText.setText(FormatManager.PriceQtyFormatter.formatPrice(
                    balanceDetailsInfo.getMTMV(), mvAmountFormat, false, false, percentPlus));

            maintenanceMarginText.setText(FormatManager.PriceQtyFormatter.formatPrice(
                    balanceDetailsInfo.getMaintenanceMargin(), mvAmountFormat));
        }
    }

    /**
     * Creates up to three child pages from configured function codes. Each gets its own argument
     * object carrying the account category code, client ID and trading account. A null result
     * means the code produced no fragment, and that tab is left out.
     */
    private void setupTabs() {
        ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();

        launchArgument.setArgumentType(mvCurrentAccCategory.getCode());
        launchArgument.setArgumentValue(mvCurrentClientID);
        launchArgument.setArgumentValue2(mvCurrentTradingAcc);

        BaseFragment fragment = WinvestConfig.getInstance().createFragmentFunction("300017", launchArgument);
        if (fragment != null) {
            tabFragments.add(fragment);
            // Only pages of this type get a back reference, which lets them act as tabs of this
            // fragment.
            if (fragment instanceof AbsPortfoliosTabFragment) {
                ((AbsPortfoliosTabFragment) fragment).setParentFragment(this);
            }
        }

        launchArgument = new ActivityLaunchArgument();
        launchArgument.setArgumentType(mvCurrentAccCategory.getCode());
        launchArgument.setArgumentValue(mvCurrentClientID);
        launchArgument.setArgumentValue2(mvCurrentTradingAcc);

        fragment = WinvestConfig.getInstance().createFragmentFunction("100005FUT", launchArgument);
        if (fragment != null) {
            tabFragments.add(fragment);
        }

        launchArgument = new ActivityLaunchArgument();
        launchArgument.setArgumentType(mvCurrentAccCategory.getCode());
        launchArgument.setArgumentValue(mvCurrentClientID);
        launchArgument.setArgumentValue2(mvCurrentTradingAcc);

        fragment = WinvestConfig.getInstance().createFragmentFunction("100006FUT", launchArgument);
        if (fragment != null) {
            tabFragments.add(fragment);
        }

        // With no pages at all, the pager gets no adapter and the tab header stays empty.
        if (!Utils.isNullOrEmpty(tabFragments)) {
            List<TabLayoutInfo> layouts = new ArrayList<>();
            for (Fragment f : tabFragments) {
                TabLayoutInfo layout = new TabLayoutInfo();
                BaseFragment baseFragment = (BaseFragment) f;
                // Title and tab name both come from the page's title label ID, so the header
                // follows language changes.
                layout.setTitle(baseFragment.getTitleLabelID());
                layout.setTabName(baseFragment.getTitleLabelID());
                layouts.add(layout);
            }
            tabLayout.setTabLayouts(layouts);
            // Uses the child fragment manager so pages are nested in this fragment's lifecycle.
            tabViewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), tabFragments));
            // The pager needs its adapter before being linked, and setUpTabView then builds the
            // headers from the layouts set above.
            tabLayout.setViewPager(tabViewPager);
            tabLayout.setUpTabView();
        }
    }

    /**
     * Sums floating P/L per market and expresses each market as a percent of the sum of
     * non-negative position P/Ls. Example: market X positions +300 and -100, market Y +100. Then
     * positiveTotal is 400, X nets 200 giving 50.00 and Y gives 25.00. Negative positions reduce a
     * market's net but never the denominator, so the slices need not total 100.
     */
    private void updatePositionChart(List<PositionSummaryInfo> positionSummaries) {
        // Stored before the empty check; on a null or empty list the chart and legend keep their
        // previous data.
        this.positionSummaries = positionSummaries;

        if (Utils.isNullOrEmpty(positionSummaries)) {
            return;
        }

        // HashMap iteration order decides slice order, so that order is not fixed between calls.
        Map<MarketID, BigDecimal> floatingPlMap = new HashMap<>();
        BigDecimal positiveTotal = BigDecimal.ZERO;
        for (PositionSummaryInfo positionInfo : positionSummaries) {

            if (positionInfo == null) {
                continue;
            }

            BigDecimal floatingPL = Utils.parseBigDecimal(positionInfo.getFloatingPL());
            // Zero counts as non-negative; positions with an unknown market still add to the
            // denominator even though they get no slice.
            if (floatingPL.compareTo(BigDecimal.ZERO) >= 0) {
                positiveTotal = positiveTotal.add(floatingPL);
            }

            MarketID marketID = MarketID.getMarketIDbyName(positionInfo.getMarketId());
            if (marketID == null) {
                continue;
            }

            BigDecimal totalPLBigDecimal = floatingPlMap.get(marketID);
            totalPLBigDecimal = (totalPLBigDecimal == null) ? BigDecimal.ZERO : totalPLBigDecimal;

            floatingPlMap.put(marketID, totalPLBigDecimal.add(floatingPL));
        }

        List<PieChartBean> pieChartBeans = new ArrayList<>();

        Set<Map.Entry<MarketID, BigDecimal>> entrySet = floatingPlMap.entrySet();
        for (Map.Entry<MarketID, BigDecimal> entry : entrySet) {
            BigDecimal itemPercent = BigDecimal.ZERO;
            MarketID marketID = entry.getKey();
            BigDecimal value = entry.getValue();
            // A zero denominator or a negative market net leaves that slice at 0. Division to 4
            // places with half-up rounding then times 100 gives two percent decimals, so 1/3
            // becomes 0.3333 and then 33.33.
            if(positiveTotal.compareTo(itemPercent) != 0 && value.compareTo(BigDecimal.ZERO) >= 0) {
                itemPercent = value.divide(positiveTotal, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
            }

            int color = MarketIDExchange.getColorBy(marketID);

            String marketName = Utils.trim(MarketIDExchange.getMarketExchangeBy(marketID));
            pieChartBeans.add(new PieChartBean(itemPercent.floatValue(), color, marketName));
        }
        portfolioPieChart.setData(pieChartBeans);
        // Same bean list as the chart, so legend rows match slice colors.
        percentItemAdapter.notifyDataSetChanged(pieChartBeans);
    }

    /**
     * Opens a horizontal paging dialog over accountBalances, scrolled to the tapped card; the
     * index matches because the card adapter holds the same sorted list.
     */
    private void showBalanceDetailDialog(int scrollPosition) {
        AbsHorizontalPageDialog dialog = new AbsHorizontalPageDialog<AccountBalanceInfo, String>(this.mActivity) {

            @Override
            public AbsHorizontalPageDialog updateDatas(String data) {
                return this;
            }

            @Override
            protected AbsHorizontalPageDialog.AbsHorizontalAdapter setAdapter() {
                return new HorizontalFutAccBalanceAdapter((Activity)mvContext);
            }


        };
        dialog.setNewDatas(accountBalances).setScrollToPosition(scrollPosition).show();
    }

    /**
     * The label is always refreshed. The balance is redrawn only when the map is non-empty; a
     * selectedCurrency missing from the map yields null and leaves the old values shown.
     */
    private void refreshSelectedBalance() {
        updateCurrencyLabel();

        if (Utils.isNullOrEmpty(accountBalanceInfos)) {
            return;
        }

        AccountBalanceInfo accountBalanceInfo = accountBalanceInfos.get(selectedCurrency);
        showAccountBalance(accountBalanceInfo);
    }

    /**
     * Stops the refresh indicator, then forwards the result only to tab pages of the right type
     * that are currently added.
     */
    @Override
    public void afterSubmit(UIModelBase model) {
        finishSwipeRefresh();

        if (tabFragments == null) {
            return;
        }

        for (Fragment fragment : tabFragments) {
            if (fragment == null || !(fragment instanceof AbsPortfoliosTabFragment) || !fragment.isAdded()) {
                continue;
            }
            ((AbsPortfoliosTabFragment) fragment).afterSubmit(model);
        }
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    /**
     * Base theme first, then this fragment's views, then the cached tab pages.
     */
    @Override
    public void changeTheme() {
        super.changeTheme();
        doThemeChange();
        resetCacheFragmentTheme(tabFragments);
    }

    /**
     * Every view is null-checked because theme messages can arrive before the views are bound.
     */
    @Override
    protected void doThemeChange() {
        if (rootLayout != null) {
            rootLayout.onThemeChanged();
        }

        if (positionInfoLayout != null) {
            // A new drawable is built because the previous one holds the old theme's color.
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
            gd.setCornerRadii(new float[]{
                    Utils.dip2px(getActivity(), 10),
                    Utils.dip2px(getActivity(), 10),
                    Utils.dip2px(getActivity(), 10),
                    Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 10)});
            positionInfoLayout.setBackground(gd);
            positionInfoLayout.onThemeChanged();
        }

	    if (dividerView != null) {
		    dividerView.onThemeChanged();
	    }

        if (tabHeaderLayout != null) {
            tabHeaderLayout.onThemeChanged();
        }

        if (portfolioPieChart != null) {
            portfolioPieChart.setCenterCircleColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
            portfolioPieChart.onThemeChange();
            // Rebuilds the slices from the cached summaries; does nothing when none have arrived.
            updatePositionChart(positionSummaries);
        }

        if (tabLayout != null) {
            tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"), SkinEngineManager
                    .getInstance().getColorByRscId("sys_font_color"));
            tabLayout.setTabSelectedIndicatorStyle(false, SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
            tabLayout.changeLanguage();
        }

        if (accountBalanceAdapter != null) {
            accountBalanceAdapter.notifyDataSetChanged();
        }

        // Reapplies profit/loss colors from the values stored by showAccountBalance.
        if (todayPLText != null) {
            todayPLText.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(mtmValue));
        }
        if (unrealizedPLText != null) {
            unrealizedPLText.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(floatingPL));
        }
        if (realizedPLText != null) {
            realizedPLText.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(tradingPL));
        }
    }

    /**
     * Binds every field first, because initColors, the swipe refresh setup and setupTabs all use
     * them in that order.
     */
    @Override
    public void findViewById() {
        super.findViewById();

        positionInfoLayout = (ttlLinearLayout) findViewById(R.id.layoutPositionInfo);
        equalCcyText = (ttlTextView) findViewById(R.id.txtEqualCcy);
        totalEquityText = (ttlTextView) findViewById(R.id.txtTotalEquity);
        unrealizedPLText = (ttlTextView) findViewById(R.id.txtUnrealizedPL);
        todayPLText = (ttlTextView) findViewById(R.id.txtTodayPL);
        realizedPLText = (ttlTextView) findViewById(R.id.txtRealizedPL);
        maintenanceMarginText = (ttlTextView) findViewById(R.id.txtMaintenanceMargin);
        riskLevelText = (ttlTextView) findViewById(R.id.txtRiskLevel);
        foldMoreText = (ttlTextView) findViewById(R.id.txtFoldMore);

        stockHorizontalList = (ttlRecyclerView) findViewById(R.id.prv_stock_hor_list);
        stockHorizontalList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        portfolioPieChart = (PieChartView) findViewById(R.id.pcvPortfolios);
        portfolioPieChart.setFocusable(true);
        portfolioPieChart.setUseCircleStroke(true);
        portfolioPieChart.setUseDrawClockwise(false);
        portfolioPieChart.setUseClockwise(false);
        portfolioPieChart.setCenterCircleColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
        portfolioPieChart.setContentDescription(getLabelString("talkback_ref_chart_img"));
        portfolioPieChart.onThemeChange();

        radioList = (ttlRecyclerView) findViewById(R.id.rlvRadio);
        // Fixed size and no nested scrolling let the legend scroll with the parent instead of on
        // its own.
        radioList.setHasFixedSize(true);
        radioList.setNestedScrollingEnabled(false);
        radioList.setLayoutManager(new LinearLayoutManager(mContext));

        percentTipText = (ttlTextView) findViewById(R.id.tv_label_percent_tip);

	    dividerView = (ttlTextView) findViewById(R.id.divider);

        accBalanceLayout = (ttlLinearLayout) findViewById(R.id.layoutAccBalance);
        tabHeaderLayout = (ttlLinearLayout) findViewById(R.id.layoutTabHeader);
        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutTab);
        tabViewPager = (ttlViewPager) findViewById(R.id.tabViewPager);
        rateNoteImage = (ttlImageView) findViewById(R.id.imgRateNote);
        appBarLayout = (AppBarLayout) findViewById(R.id.layoutAppBar);

        initColors();

        //add swipe refresh layout
        initSwipeRefreshLayout();

        setupTabs();
    }

    /**
     * The PortfoliosInfo property must be present, since it is cast and called without a check.
     */
    @Override
    public void initData() {
        super.initData();
        PortfoliosInfo info = (PortfoliosInfo) mvAppInstance.getCompanyProperty("PortfoliosInfo");
        rateNoteImage.setVisibility(info.checkCurrencyConversionEnable() ? View.VISIBLE : View.GONE);

        accountBalanceAdapter = new PortfoliosFnoAccountBalanceAdapter(mActivity, "lvAccBalanceType");
        // Hands the list's side paddings to the adapter so card sizing accounts for them.
        accountBalanceAdapter.setHorMargin(stockHorizontalList.getPaddingLeft(), stockHorizontalList.getPaddingRight());
        stockHorizontalList.setAdapter(accountBalanceAdapter);

        percentItemAdapter = new PortfolioPercentItemAdapter(mContext);
        percentItemAdapter.setPerView(false);
        radioList.setAdapter(percentItemAdapter);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_portfolios_fno_i;
    }

    /**
     * First data load when the fragment is lazily shown.
     */
    @Override
    protected void lazyData() {
        requestPortfolioData();
    }

    /**
     * Forwards login changes to every attached BaseFragment page after the base handling.
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> msg) {
        super.loginNotifiable(msg);
        if (tabFragments == null) {
            return;
        }
        for (Fragment fragment : tabFragments) {
            if (fragment == null || !(fragment instanceof BaseFragment) || !fragment.isAdded()) {
                continue;
            }
            ((BaseFragment) fragment).loginNotifiable(msg);
        }
    }

    /**
     * Only a String result from the currency popup changes the selection; other dialogs get base
     * handling only.
     */
    @Override
    public void onAfterDismiss(DialogType dialogType, Object data) {
        super.onAfterDismiss(dialogType, data);

        if (DialogType.CURRENCYPOPUP == dialogType && data != null && data instanceof String) {
            selectedCurrency = (String) data;
            refreshSelectedBalance();
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);

        if (v.getId() == R.id.txtEqualCcy) {
            // currency selection
            if (Utils.isNullOrEmpty(currencyList)) {
                return;
            }

            AbsTypeSelectedPopup currencyPopup = new AbsTypeSelectedPopup<String>(mContext) {

                @Override
                public void onBindItemData(ttlTextView textView, String value, String selected) {
                    textView.setTextColor(SkinEngineManager.getInstance().getColorByRscId(selected.equals(value) ? "sys_item_select_text_color" : "sys_item_normal_text_color"));
                    textView.setText(MarketIDExchange.getCurrencyBy(value));
                }
            };
            currencyPopup.setWidthAndHeight(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            currencyPopup.setDialogType(DialogType.CURRENCYPOPUP);
            currencyPopup.setDismissListener(this);

            currencyPopup.setItems(currencyList, selectedCurrency);
            // The x offset of the measured width minus 50dp places the drop-down near the label's
            // right edge.
            currencyPopup.showAsDropDown(equalCcyText, equalCcyText.getMeasuredWidth() - Utils.dip2px(mContext, 50), 0, 8388615);
        } else if (v.getId() == R.id.imgRateNote) {
            // Pairs each non-null currency with MarketID.USEX's currency code as from->to; with no
            // currencies the dialog still opens with an empty list.
            List<String> currencyFrom = new ArrayList<>();
            if (!Utils.isNullOrEmpty(currencyList)) {
                for (String currency : currencyList) {
                    if (currency == null) {
                        continue;
                    }
                    currencyFrom.add(String.format("%s->%s", currency, MarketID.USEX.getCurrencyCode()));
                }
            }
            CurrencyConversionDialog currencyConversionDialog = new CurrencyConversionDialog(mActivity);
            currencyConversionDialog.setCurrencyExchangeRate(currencyFrom);
            currencyConversionDialog.show();

        } else if (v.getId() == R.id.txtFoldMore) {
            // fold less/more
            boolean currentStatus = (accBalanceLayout.getVisibility() == View.VISIBLE);
            accBalanceLayout.setVisibility(currentStatus ? View.GONE : View.VISIBLE);
            foldMoreText.setLabelID(currentStatus ? "label_more" : "label_chartFold");
            foldMoreText.changeLanguage();
        }
    }

    /**
     * Pairs with onResume so the order-time check task runs only while this fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        OrderTimeCheckTaskManager.getInstance().stopTask(mvCurrentAccCategory);
    }

    /**
     * Forwards every settings message to all BaseFragment pages, including ones not yet added,
     * then handles it locally and finally in the base class.
     */
    @Override
    public void onRefreshSettings(MessageType type) {
        for (Fragment fragment : tabFragments) {
            if (fragment == null || !(fragment instanceof BaseFragment)) {
                continue;
            }
            ((BaseFragment) fragment).onRefreshSettings(type);
        }

        if (type == MessageType.CHANGE_LANGUAGE) {
            updateCurrencyLabel();

            if (rootLayout != null) {
                rootLayout.changeLanguage();
            }

            if (positionInfoLayout != null) {
                positionInfoLayout.changeLanguage();
            }

            if (tabHeaderLayout != null) {
                tabHeaderLayout.changeLanguage();
            }

            if (percentTipText != null) {
                percentTipText.setText(getLabelString("label_holder_pl_percent"));
            }

            if (tabLayout != null) {
                tabLayout.changeLanguage(false);
            }

            if (accountBalanceAdapter != null) {
                accountBalanceAdapter.notifyDataSetChanged();
            }
        } else if (type == MessageType.CHANGE_THEME) {
            this.doThemeChange();
        } else if (type == MessageType.TOPIC_SWITCH_ACCOUNT) {
            // When attached, data is re-requested only if the client ID or trading account really
            // changed. When detached, the IDs are just adopted so the next load uses them.
            if (isAdded()) {
                String clientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(
                        false);
                String accSeq = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
                if (!clientID.equals(mvCurrentClientID) || !accSeq.equals(mvCurrentTradingAcc)) {
                    mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory))
                            .getCurrentTradingClientID(false);
                    mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory))
                            .getCurrentTradingAccSeq();
                    requestPortfolioData();
                }
            } else {
                mvCurrentClientID = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingClientID(
                        false);
                mvCurrentTradingAcc = LoginManager.Instance(mvAppInstance.getServerChannel(mvCurrentAccCategory)).getCurrentTradingAccSeq();
            }
        }
        super.onRefreshSettings(type);
    }

    @Override
    public void onResume() {
        super.onResume();
        OrderTimeCheckTaskManager.getInstance().startTask(mvCurrentAccCategory);
    }

    /**
     * Reloads this screen's data and only the visible tab page, not the hidden ones.
     */
    @Override
    public void putUploadData() {
        super.putUploadData();
        requestPortfolioData();

        if (tabFragments != null) {
            // as current index is visible fragment
            int currentIndex = tabLayout.getCurrentIndex();
            // Bounds check covers a negative index or one past the pages that were actually
            // created.
            if (currentIndex >= 0 && currentIndex < tabFragments.size()) {
                Fragment fragment = tabFragments.get(currentIndex);
                if (fragment != null && fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).putUploadData();
                }
            }
        }
    }

    @Override
    public void requestDataDiffAcc() {
        requestPortfolioData();
    }

    /**
     * Passing false refreshes portfolios only and leaves the cash balance as it is.
     */
    @Override
    public void sendRequest(boolean requestSocket) {
        if (requestSocket)
            this.requestPortfolioData();
        else
            this.controller.getOOPPortfolios(mvCurrentAccCategory, null, "",
                    mvCurrentClientID, mvCurrentTradingAcc);
    }

    /**
     * Forwards the map to tab pages first, then rebuilds the sorted balance list and currency
     * list. A null or empty map clears both lists and keeps the old selection.
     */
    @Override
    public void setAccountBalanceInfos(TreeMap<String, AccountBalanceInfo> infos) {
        if (tabFragments != null) {
            for (Fragment fragment : tabFragments) {
                if (fragment == null || !(fragment instanceof AbsPortfoliosTabFragment)) {
                    continue;
                }
                ((AbsPortfoliosTabFragment) fragment).setAccountBalanceInfos(infos);
            }
        }


        this.accountBalanceInfos = infos;
        currencyList.clear();
        accountBalances.clear();

        if (!Utils.isNullOrEmpty(accountBalanceInfos)) {
            Set<String> currencys = infos.keySet();
            for (String currency : currencys) {
                AccountBalanceInfo info = this.accountBalanceInfos.get(currency);
                if (info == null) {
                    continue;
                }
                accountBalances.add(info);
            }
            // Uses AccountBalanceInfo's natural ordering; currencyList is filled after sorting so
            // both lists share indices.
            Collections.sort(accountBalances);

            for (AccountBalanceInfo info : accountBalances) {
                String item = info.getCurrency();
                currencyList.add(Utils.trim(item));
            }

            /** get the first available currency to calculate equal balance. */
            if (currencyList.size() > 0) {
                // Keeps the current selection if it survives. For example, if JPY was selected and
                // the new sorted list is [USD, HKD], the selection becomes USD.
                if (Utils.isNullOrEmpty(this.selectedCurrency) || !currencyList.contains(this.selectedCurrency)) {
                    this.selectedCurrency = currencyList.get(0);
                }
            }

        }

        refreshSelectedBalance();
        // Needs findViewById and initData to have run, since foldMoreText and the adapter are used
        // unchecked.
        foldMoreText.setVisibility(Utils.isNullOrEmpty(accountBalances) ? View.GONE : View.VISIBLE);
        accountBalanceAdapter.updateData(accountBalances);
    }

    /**
     * Uses accountBalanceAdapter, so initData must already have created it.
     */
    @Override
    public void setListener() {
        super.setListener();
        equalCcyText.setOnClickListener(this);
        rateNoteImage.setOnClickListener(this);
        foldMoreText.setOnClickListener(this);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // pull-to-refresh only while the app bar is fully expanded
                if (verticalOffset >= 0) {
                    getSwipeRefreshLayout().setEnabled(true);
                } else {
                    getSwipeRefreshLayout().setEnabled(false);
                }
            }
        });

        // A card tap opens the detail dialog at the same index.
        accountBalanceAdapter.setItemClickCallback(new ItemClickCallback<AccountBalanceInfo>() {
            @Override
            public void onItemClick(int position, AccountBalanceInfo data, View view) {
                showBalanceDetailDialog(position);
            }
        });
    }

    @Override
    public void setPortfolioPositionInfos(List<PortfolioInstrumentInfoResp> posInfoList) {
    }

    /**
     * Tab pages get the summaries before this fragment redraws its chart.
     */
    @Override
    public void setPositionSummaryInfos(List<PositionSummaryInfo> posInfoList) {
        if (tabFragments != null) {
            for (Fragment fragment : tabFragments) {
                if (fragment == null || !(fragment instanceof AbsPortfoliosTabFragment)) {
                    continue;
                }
                ((AbsPortfoliosTabFragment) fragment).setPositionSummaryInfos(posInfoList);
            }
        }

        updatePositionChart(posInfoList);
    }

    @Override
    public void setStockBalance(List<StockBalance> item) {
    }
}
