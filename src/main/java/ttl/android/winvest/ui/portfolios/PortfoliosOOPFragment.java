/*
 * Shows a securities-options portfolio screen with four parts: an account-balance header with a
 * breakdown for one currency, a pie chart of profit shares, and a two-page tab pager whose child
 * fragments get the same data. A PortfolioOOPController is built with this fragment as its view.
 * It is asked for data in initData, and the same request is repeated in putUploadData. The view
 * callbacks setPositionSummaryInfos, setStockBalance and setAccountBalanceInfos redraw the header
 * and chart and forward the lists to each tab fragment. Theme and language changes are applied
 * here and passed down to the tabs. The shown currency is held in selectedCurrency and changed
 * through a popup.
 */
package ttl.android.winvest.ui.portfolios;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.portfolio.PortfolioOOPController;
import ttl.android.winvest.controller.view.portfolio.PortfoliosOOPView;
import ttl.android.winvest.custom_control.PieChartView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.PieChartBean;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.balance.BalanceDetailsInfo;
import ttl.android.winvest.model.ui.fno.PositionSummaryInfo;
import ttl.android.winvest.model.ui.fno.StockBalance;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.dialog.CurrencyPopup;

public class PortfoliosOOPFragment extends AbsPortfoliosFragment implements PortfoliosOOPView {
    private PortfolioOOPController controller;

    private ttlLinearLayout layoutPortfoliosInfo, layoutAccBalanceDetail;
    private ttlTextView txtAccountBalanceLabel, txtAccountBalance, txtFloatingPL, txtCommission, txtDeposit,
            txtSurplusDeficit, txtBalanceCF, txtWithdrawal, txtTolEquity, txtExchangeFeeLevy, txtInitMargin,
            txtPortfoliosTips, txtPercentTip;

    private ttlImageView imgDetailMore;
    private PieChartView pieChartView;

    private AppBarLayout appBarLayout;
    private ttlSimpleTabLayout tabLayout;
    private ttlViewPager viewPager;
    /**
     * Raw list of the two tab pages, kept in the same order as the tab titles in setupTabs. It is
     * filled once while views are found, and it is walked for theme changes, settings changes and
     * data forwarding, with each entry cast to Fragment.
     */
    private List fragments = new ArrayList<>();

    /**
     * Balances keyed by currency as last received; null until the first setAccountBalanceInfos
     * call.
     */
    private TreeMap<String, AccountBalanceInfo> accountBalanceInfos;
    /**
     * Keys of accountBalanceInfos in the order given by MarketIDExchange.sortByCurrency; these are
     * the choices offered by the currency popup.
     */
    private List<String> currencies = new ArrayList<>();
    /**
     * Currency whose balance is shown. It is kept across refreshes while it is still among the
     * keys; otherwise it is reset to the first sorted currency.
     */
    private String selectedCurrency;

    public PortfoliosOOPFragment() {
        super();
        // SecuritiesOptions is the category used unless initData finds a launch argument that
        // names another.
        mvCurrentAccCategory = AccountCategory.SecuritiesOptions;
        controller = new PortfolioOOPController(this);
        mvRootLayoutID = R.id.rootLayoutPortfoliosOOP;
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_portfolios_oop;
    }

    @Override
    public void changeTheme() {
        // Order is base class first, then this screen's header and tab colors, then the cached
        // child fragments.
        super.changeTheme();
        doThemeChange();
        resetCacheFragmentTheme(fragments);
    }

    @Override
    protected void doThemeChange() {
        if (layoutPortfoliosInfo != null) {
            layoutPortfoliosInfo.onThemeChanged();
        }
        // The tab colors are set as resolved color values rather than resource ids, so they have
        // to be read again from the skin engine on every theme change.
        if(tabLayout != null) {
            tabLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
            tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                    SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
            tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();
        appBarLayout = (AppBarLayout) findViewById(R.id.layoutAppBar);
        layoutAccBalanceDetail = (ttlLinearLayout) findViewById(R.id.layoutAccBalanceDetail);
        txtAccountBalanceLabel = (ttlTextView) findViewById(R.id.txtAcountBalanceLabel);
        txtAccountBalance = (ttlTextView) findViewById(R.id.txtAcountBalance);
        txtFloatingPL = (ttlTextView) findViewById(R.id.txtFloatingPL);
        txtCommission = (ttlTextView) findViewById(R.id.txtCommission);
        txtDeposit = (ttlTextView) findViewById(R.id.txtDeposit);
        txtSurplusDeficit = (ttlTextView) findViewById(R.id.txtSurplusDeficit);
        txtBalanceCF = (ttlTextView) findViewById(R.id.txtBalanceCF);
        txtWithdrawal = (ttlTextView) findViewById(R.id.txtWithdrawal);
        txtTolEquity = (ttlTextView) findViewById(R.id.txtTolEquity);
        txtExchangeFeeLevy = (ttlTextView) findViewById(R.id.txtExchangeFeeLevy);
        txtInitMargin = (ttlTextView) findViewById(R.id.txtInitMargin);
        imgDetailMore = (ttlImageView) findViewById(R.id.imgDetailMore);
        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.oopLayoutTab);
        viewPager = (ttlViewPager) findViewById(R.id.oopTabViewPager);
        pieChartView = (PieChartView) findViewById(R.id.pcvPortfolios);
        txtPercentTip = (ttlTextView) findViewById(R.id.tv_label_percent_tip);

        txtPortfoliosTips = (ttlTextView) findViewById(R.id.txtPortfoliosTips);
        txtPortfoliosTips.setTextColorRscID("sys_font_sub_color");
        // The same Msg638 bottom message is loaded again on a language change in
        // onRefreshSettings.
        getBottomMessage(txtPortfoliosTips, MessageNo.Msg638);

        // Both setup steps use the fields found above: applyThemeColors styles tabLayout and the
        // labels, and setupTabs builds the pager. They must therefore come after the lookups.
        applyThemeColors();
        // The app bar listener in setListener turns this swipe layout's refresh on and off.
        initSwipeRefreshLayout();
        setupTabs();
    }

    @Override
    public void setListener() {
        super.setListener();
        imgDetailMore.setOnClickListener(this);

        txtAccountBalanceLabel.setOnClickListener(this);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded, at offset
                // 0. Once the bar scrolls up, the offset goes negative (for example -120) and
                // refresh is switched off, so the drag is left to the scrolling content.
                if (verticalOffset >= 0) {
                    getSwipeRefreshLayout().setEnabled(true);
                } else {
                    getSwipeRefreshLayout().setEnabled(false);
                }

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // A launch argument's type code replaces the default category; with no argument,
        // SecuritiesOptions stays.
        if (mvArgumentValue != null) {
            mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType());
        }
        // Requests portfolio data for the current category, client and trading account.
        // putUploadData repeats this exact call on refresh.
        controller.getOOPPortfolios(mvCurrentAccCategory, null, "", mvCurrentClientID, mvCurrentTradingAcc);
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        // Children receive the settings change first, each BaseFragment on its own; the instanceof
        // test also skips null entries.
        if (fragments != null) {
            for (Fragment fragment : (List<Fragment>) fragments) {
                if (fragment != null && fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onRefreshSettings(messageType);
                }
            }
        }

        // This fragment's own views are updated only while it is attached.
        if (isAdded()) {
            if (messageType == MessageType.CHANGE_LANGUAGE) {
                if (layoutPortfoliosInfo != null) {
                    layoutPortfoliosInfo.changeLanguage();
                }
                if (tabLayout != null) {
                    tabLayout.changeLanguage();
                }
                getBottomMessage(txtPortfoliosTips, MessageNo.Msg638);
                txtPercentTip.setText(getLabelString("label_holder_pl_percent"));
                // Builds the title the same way as updateAccountBalanceLabel: a label of "Account
                // Balance" with currency "USD" gives "Account Balance(USD)", and with no currency
                // the bare label is shown.
                txtAccountBalanceLabel.setText(Utils.isNullOrEmpty(selectedCurrency) ?  getLabelString("label_account_balance") :
                        String.format(getLabelString("label_account_balance").concat("(" + selectedCurrency + ")")));
            } else if (messageType == MessageType.CHANGE_THEME) {
                doThemeChange();
            }
        }
    }

    @Override
    public void afterSubmit(UIModelBase obj) {
        // beforeSubmit starts the refresh indicator and afterSubmit stops it, bracketing each
        // controller request; the result object is not used here.
        finishSwipeRefresh();
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        // Repeats the initData request, but only while attached, so a refresh after detaching
        // sends nothing.
        if (this.isAdded()) {
            controller.getOOPPortfolios(mvCurrentAccCategory, null, "", mvCurrentClientID, mvCurrentTradingAcc);
        }
    }

    @Override
    public void setPortfolioPositionInfos(List<PortfolioInstrumentInfoResp> resps) {

    }

    @Override
    public void setPositionSummaryInfos(List<PositionSummaryInfo> positionSummaryInfos) {
        // The chart is redrawn from the whole list, then the same list reference goes to every tab
        // that is an AbsPortfoliosTabFragment.
        updatePieChart(positionSummaryInfos);
        for (Fragment baseFragment : (List<Fragment>) fragments) {
            if(baseFragment instanceof AbsPortfoliosTabFragment){
                ((AbsPortfoliosTabFragment) baseFragment).setPositionSummaryInfos(positionSummaryInfos);
            }
        }
    }

    @Override
    public void setStockBalance(List<StockBalance> resps) {
        // Nothing is drawn on this screen; the balances are only passed to tab fragments that are
        // AbsPortfoliosTabFragment, and each decides how to use them.
        for (Fragment baseFragment : (List<Fragment>) fragments) {
            if(baseFragment instanceof AbsPortfoliosTabFragment){
                ((AbsPortfoliosTabFragment) baseFragment).setStockBalance(resps);
            }
        }
    }

    @Override
    public void setAccountBalanceInfos(TreeMap<String, AccountBalanceInfo> balancInfos) {
        // The map is kept by reference and currencies is rebuilt from its keys on each call, so a
        // currency missing from a new map also drops out of the popup.
        accountBalanceInfos = balancInfos;
        currencies.clear();
        if (!Utils.isNullOrEmpty(accountBalanceInfos)) {
            Iterator<String> it = accountBalanceInfos.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                currencies.add(key);
            }

            // Sorted with MarketIDExchange.sortByCurrency instead of the TreeMap's own key order,
            // so both the popup and the default pick follow that ranking.
            Collections.sort(currencies, new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    return MarketIDExchange.sortByCurrency(s1, s2);
                }
            });

            if (currencies.size() > 0) {
                // Example: a previous "USD" that is still among the new keys stays selected; if it
                // is gone, or nothing was chosen yet, the first sorted currency is taken.
                if (Utils.isNullOrEmpty(selectedCurrency) || !currencies.contains(selectedCurrency)) {
                    selectedCurrency = currencies.get(0);
                }
            }
        }
        // Runs even for a null or empty map, so the title is always refreshed; the balance figures
        // are only rewritten when the map has entries.
        updateAccountBalanceLabel();
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        // The popup lists currencies with the current one passed as the selection. Because this
        // fragment is the dismiss listener, the choice comes back through onAfterDismiss.
        if (view.getId() == R.id.txtAcountBalanceLabel) {
            CurrencyPopup currencyPopup = new CurrencyPopup(mContext);
            currencyPopup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            currencyPopup.setDismissListener(this);
            currencyPopup.setItems(currencies, selectedCurrency);
            // Drops below the label, shifted right by the label's measured width minus 50 dp. For
            // example, a 300 px label at 3x density gives 300 - 150 = 150 px.
            currencyPopup.showAsDropDown(txtAccountBalanceLabel,
                    txtAccountBalanceLabel.getMeasuredWidth()-Utils.dip2px(mContext, 50.0F),
                    0,
                    Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        } else if (view.getId() == R.id.imgDetailMore) {
            // Toggles the detail block: a visible block becomes gone and shows a down arrow, and a
            // hidden block becomes visible and shows an up arrow.
            boolean isExpand = layoutAccBalanceDetail.getVisibility() == View.VISIBLE;
            layoutAccBalanceDetail.setVisibility(isExpand ? View.GONE : View.VISIBLE);
            imgDetailMore.setImageDrawable(SkinEngineManager.getInstance().getDrawable(isExpand ? "icon_downarr" : "icon_uparr"));
        }
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object object) {
        super.onAfterDismiss(dialogType, object);
        if (DialogType.CURRENCYPOPUP == dialogType) {
            // Only a String result from the currency popup changes the selection; other dialog
            // types and null results leave it alone.
            if (object != null && object instanceof String) {
                selectedCurrency = (String) object;
                updateAccountBalanceLabel();
            }
        }
    }

    @Override
    protected void lazyData() {
    }

    /**
     * Writes the title with the chosen currency and shows that currency's figures. A currency with
     * no map entry yields null, which showBalanceDetails ignores.
     */
    private void updateAccountBalanceLabel() {
        txtAccountBalanceLabel.setText(Utils.isNullOrEmpty(selectedCurrency) ?  getLabelString("label_account_balance") :
                String.format(getLabelString("label_account_balance").concat("(" + selectedCurrency + ")")));

        if (!Utils.isNullOrEmpty(accountBalanceInfos)) {
            AccountBalanceInfo accountBalanceInfo = accountBalanceInfos.get(selectedCurrency);
            showBalanceDetails(accountBalanceInfo);
        }

        if (!Utils.isNullOrEmpty(accountBalanceInfos)) {
            AccountBalanceInfo accountBalanceInfo = accountBalanceInfos.get(selectedCurrency);
            showBalanceDetails(accountBalanceInfo);
        }
    }

    /**
     * Assigns skin resource ids to the root, the header section, the labels and the values, then
     * calls changeLanguage and onThemeChanged on the root and the header section.
     */
    private void applyThemeColors() {
        ttlLinearLayout rootView = (ttlLinearLayout) getRootView();
        rootView.setBackgroundColorRscID("sys_bg_color");
        rootView.changeLanguage();
        rootView.onThemeChanged();

        // Looked up here rather than in findViewById; doThemeChange and onRefreshSettings check it
        // for null before use.
        layoutPortfoliosInfo = (ttlLinearLayout) findViewById(R.id.layoutPortfoliosInfo);
        layoutPortfoliosInfo.setBackgroundColorRscID("sys_section_bg_color");

        txtAccountBalanceLabel.setText(getLabelString("label_account_balance"));
        txtAccountBalanceLabel.setTextColorRscID("sys_label_text_font_color");
        txtAccountBalanceLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                null,
                SkinEngineManager.getInstance().getDrawable("icon_downarr"),
                null);

        // txtFloatingPL gets no fixed color because showBalanceDetails colors it by the sign of
        // its value.
        txtAccountBalance.setTextColorRscID("sys_value_text_font_color");

        ttlTextView label = (ttlTextView) findViewById(R.id.txtFloatingPLLabel);
        label.setTextColorRscID("sys_label_text_font_color");
        label = (ttlTextView) findViewById(R.id.txtCommissionLabel);
        label.setTextColorRscID("sys_label_text_font_color");
        txtCommission.setTextColorRscID("sys_value_text_font_color");
        label = (ttlTextView) findViewById(R.id.txtDepositLabel);
        label.setTextColorRscID("sys_label_text_font_color");
        txtDeposit.setTextColorRscID("sys_value_text_font_color");
        label = (ttlTextView) findViewById(R.id.txtSurplusDeficitLabel);
        label.setTextColorRscID("sys_label_text_font_color");
        txtSurplusDeficit.setTextColorRscID("sys_value_text_font_color");
        label = (ttlTextView) findViewById(R.id.txtBalanceCFLabel);
        label.setTextColorRscID("sys_label_text_font_color");
        txtBalanceCF.setTextColorRscID("sys_value_text_font_color");
        label = (ttlTextView) findViewById(R.id.txtWithdrawalLabel);
        label.setTextColorRscID("sys_label_text_font_color");
        txtWithdrawal.setTextColorRscID("sys_value_text_font_color");
        label = (ttlTextView) findViewById(R.id.txtTolEquityLabel);
        label.setTextColorRscID("sys_label_text_font_color");
        txtTolEquity.setTextColorRscID("sys_value_text_font_color");
        label = (ttlTextView) findViewById(R.id.txtExchangeFeeLevyLabel);
        label.setTextColorRscID("sys_label_text_font_color");
        txtExchangeFeeLevy.setTextColorRscID("sys_value_text_font_color");
        label = (ttlTextView) findViewById(R.id.txtInitMarginLabel);
        label.setTextColorRscID("sys_label_text_font_color");
        txtInitMargin.setTextColorRscID("sys_value_text_font_color");

        // The up arrow matches an expanded detail block; onClickEvent swaps the arrow on each
        // toggle.
        imgDetailMore.setDrawableRscID("icon_uparr");

        tabLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
        tabLayout.setTextFontSize(14.0F);

        layoutPortfoliosInfo.changeLanguage();
        layoutPortfoliosInfo.onThemeChanged();
    }

    private void showBalanceDetails(AccountBalanceInfo accountBalanceInfo) {
        // A null balance, or a balance with null details, leaves every field as it was.
        if (accountBalanceInfo == null) {
            return;
        }
        BalanceDetailsInfo info = accountBalanceInfo.getBalanceDetailnfo();
        if (info != null) {
            txtAccountBalance.setText(FormatManager.PriceQtyFormatter.formatPrice(info.getAccountBalance(), mvAmountFormat));
            // Floating P/L is parsed into a number so its sign can pick the profit or loss color
            // from preferences; the other figures are formatted straight from the details. All
            // values use mvAmountFormat.
            NBigDecimal floatPL = Utils.parseBigDecimal(info.getFloatingPL());
            txtFloatingPL.setText(FormatManager.PriceQtyFormatter.formatPrice(floatPL, mvAmountFormat));
            txtFloatingPL.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(floatPL));
            txtCommission.setText(FormatManager.PriceQtyFormatter.formatPrice(info.getCommission(), mvAmountFormat));
            txtDeposit.setText(FormatManager.PriceQtyFormatter.formatPrice(info.getDeposit(), mvAmountFormat));
            txtSurplusDeficit.setText(FormatManager.PriceQtyFormatter.formatPrice(info.getSurplus(), mvAmountFormat));
            txtBalanceCF.setText(FormatManager.PriceQtyFormatter.formatPrice(info.getBalanceCF(), mvAmountFormat));
            txtWithdrawal.setText(FormatManager.PriceQtyFormatter.formatPrice(info.getWithdrawal(), mvAmountFormat));
            txtTolEquity.setText(FormatManager.PriceQtyFormatter.formatPrice(info.getTotalEquity(), mvAmountFormat));
            txtExchangeFeeLevy.setText(FormatManager.PriceQtyFormatter.formatPrice(info.getTradingFeeLevies(), mvAmountFormat));
            txtInitMargin.setText(FormatManager.PriceQtyFormatter.formatPrice(info.getInitMargin(), mvAmountFormat));
        }
    }

    private void setupTabs() {
        // Each page gets its own argument object, and only the second also carries the client id
        // and trading account. Both pages are built by createFragmentFunction from their function
        // codes.
        ActivityLaunchArgument argument = new ActivityLaunchArgument();
        argument.setArgumentType(mvCurrentAccCategory.getCode());
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("300009", argument));
        ActivityLaunchArgument argument1 = new ActivityLaunchArgument();
        argument1.setArgumentType(mvCurrentAccCategory.getCode());
        argument1.setArgumentValue(mvCurrentClientID);
        argument1.setArgumentValue2(mvCurrentTradingAcc);
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("300010", argument1));

        // Titles are label keys, given to both setTitle and setTabName, and are matched to pages
        // by index, so their order must follow the fragments list.
        String[] titles = new String[]{"position_summary_title",
                "stock_option_balance_title"};
        List<TabLayoutInfo> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            TabLayoutInfo tab = new TabLayoutInfo();
            tab.setTitle(titles[i]);
            tab.setTabName(titles[i]);
            list.add(tab);
        }
        tabLayout.setTabLayouts(list);

        // The child fragment manager makes the pages children of this fragment.
        BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // The tab layout is bound to the pager only after the adapter is set, then its tab view is
        // built.
        tabLayout.setViewPager(viewPager);
        tabLayout.setUpTabView();
    }

    private void updatePieChart(List<PositionSummaryInfo> positionSummaries) {
        // The tip is hidden first and shown again only if at least one slice is built; null or
        // empty input returns before the chart is touched.
        txtPercentTip.setVisibility(View.GONE);
        if (Utils.isNullOrEmpty(positionSummaries)) {
            return;
        }

        // The total counts only floating P/L of zero or more, so losses neither add to it nor
        // receive a share.
        BigDecimal totalFloatingProfit = BigDecimal.ZERO;
        for (PositionSummaryInfo positionSummaryInfo : positionSummaries) {
            if (positionSummaryInfo == null) {
                continue;
            }
            BigDecimal floatingPL = Utils.parseBigDecimal(positionSummaryInfo.getFloatingPL());
            if (floatingPL.compareTo(BigDecimal.ZERO) >= 0) {
                totalFloatingProfit = totalFloatingProfit.add(floatingPL);
            }
        }
        List<PieChartBean> pieChartBeen = new ArrayList<>();
        for (int i = 0; i < positionSummaries.size(); i++) {

            PositionSummaryInfo bonusHistoryResp = positionSummaries.get(i);

            if (bonusHistoryResp != null) {
                String marketIdentity = Utils.trim(bonusHistoryResp.getMarketId()).concat(Utils.trim(bonusHistoryResp.getSymbol()));
                BigDecimal floatingPL = Utils.parseBigDecimal(bonusHistoryResp.getFloatingPL());
                BigDecimal percentage = BigDecimal.ZERO;
                // Example: P/L values of 30, 10 and -5 give a total of 40. 30/40 rounds to 0.7500
                // and becomes 75.00, 10 gives 25.00, and -5 gets 0. When the total is zero every
                // share is 0, which also avoids dividing by zero.
                if (totalFloatingProfit.compareTo(BigDecimal.ZERO) != 0 && floatingPL.compareTo(BigDecimal.ZERO) >= 0) {
                    percentage = floatingPL.divide(totalFloatingProfit, 4, BigDecimal.ROUND_HALF_UP)
                            .multiply(new BigDecimal(100));
                }
                // Slice color comes from a hash of the trimmed market id plus symbol, so it
                // depends only on that text.
                int pieColor = Utils.getColorByHash(marketIdentity);
                String symbol = Utils.trim(bonusHistoryResp.getBroadName());

                // One slice is added per non-null summary, including losses with a zero share; the
                // label is the broad name.
                pieChartBeen.add(new PieChartBean(percentage.floatValue(), pieColor, symbol));

            }
        }

        if (!Utils.isNullOrEmpty(pieChartBeen)) {
            txtPercentTip.setVisibility(View.VISIBLE);
            txtPercentTip.setTextColorRscID("sys_font_color");
            txtPercentTip.onThemeChanged();
            txtPercentTip.setText(getLabelString("label_holder_pl_percent"));
        }

        pieChartView.setData(pieChartBeen);
    }
}
