/*
 * Shows a futures-and-options portfolio screen. It has a per-currency account balance summary, an
 * expandable breakdown of balance figures, a horizontal strip of balance cards, and a list of held
 * positions with a pie chart of their floating profit shares. The constructor wires a
 * PortfolioOOPController to this view, and initData and putUploadData ask it for cash balances and
 * positions. Results return through setAccountBalanceInfos and setPositionSummaryInfos. The
 * balance map, currency names and card list are rebuilt together so their indexes match, and
 * selectedCurrency picks the entry that fills the summary. Views must be found and adapters built
 * before listeners or result callbacks run, since those dereference them.
 */
package ttl.android.winvest.ui.portfolios;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.portfolio.PortfolioOOPController;
import ttl.android.winvest.controller.view.portfolio.PortfoliosOOPView;
import ttl.android.winvest.custom_control.PieChartView;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.PieChartBean;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.balance.BalanceDetailsInfo;
import ttl.android.winvest.model.ui.fno.FnoPortfoliosResp;
import ttl.android.winvest.model.ui.fno.PositionSummaryInfo;
import ttl.android.winvest.model.ui.fno.StockBalance;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.dialog.AbsHorizontalPageDialog;
import ttl.android.winvest.ui.dialog.CurrencyPopup;
import ttl.android.winvest.ui.dialog.FutureMarginDetailsDialog;
import ttl.android.winvest.ui.portfolios.adapter.HorizontalFutAccBalanceAdapter;
import ttl.android.winvest.ui.portfolios.adapter.PortfoliosFnoAccountBalanceAdapter;
import ttl.android.winvest.ui.portfolios.adapter.PortfoliosHoldFnoAdapter;

public class PortfoliosFnoFragment extends AbsPortfoliosFragment implements PortfoliosOOPView {
    private ttlLinearLayout balanceDetailLayout;
    private ttlTextView accountBalanceLabel;
    private ttlTextView accountBalanceValue;

    /**
     * Value views of the expandable breakdown; findViewById assigns each one before applyTheme and
     * showAccountBalanceDetails touch them.
     */
    private ttlTextView tradingPLValue,commissionValue,depositValue, surplusDeficitValue, maintenanceMarginValue, balanceCFValue, withdrawalValue, unclearedChequeValue, marginPercentValue, totalEquityValue, exchangeFeeLevyValue, initMarginValue;

    /**
     * Clickable chip showing the margin percentage; tapping it opens the margin details dialog for
     * the selected currency.
     */
    private ttlTextView marginPercentTip;
    private ttlImageView detailMoreImage;
    private ttlRecyclerView holdPortfolioList;
    private ttlTextView holdingPLPercentTip;
    private PieChartView pieChart;

    private PortfoliosHoldFnoAdapter holdPortfolioAdapter;

    //balance
    private TreeMap<String, AccountBalanceInfo> accountBalanceInfos;
    /**
     * Key into accountBalanceInfos for the entry shown in the summary; it stays null until the
     * first non-empty balance map arrives or the user picks from the currency popup.
     */
    private String selectedCurrency;
    /**
     * Currency keys in map order, fed to the currency popup; it is rebuilt in step with
     * accountBalanceList so index i in both names the same entry.
     */
    private List currencyNames = new ArrayList();
    private ttlTextView floatingPLValue;
    private ttlRecyclerView currencyList;
    private PortfoliosFnoAccountBalanceAdapter accountBalanceAdapter;
    /**
     * Balance entries in the same order as currencyNames, shared by the card strip adapter and the
     * paging dialog so a tapped card's position is valid in both.
     */
    private List accountBalanceList = new ArrayList();
    private PortfolioOOPController portfolioController;

    /**
     * Runs before any view exists, so it only sets the account category, the controller that calls
     * back into this view, and the root layout ID the base class looks up.
     */
    public PortfoliosFnoFragment() {
        mvCurrentAccCategory = AccountCategory.IndexFutures;
        portfolioController = new PortfolioOOPController(this);
        mvRootLayoutID = R.id.rootLayoutPortfoliosFno;
    }

    /**
     * Needs every view field assigned by findViewById first, which is why it is called at the end
     * of that method; label and value colors are applied pairwise, then the root layout re-reads
     * language and theme for its children.
     */
    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) getRootView();
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        updateAccountBalanceTitle();
        accountBalanceLabel.setTextColorRscID("sys_label_text_font_color");
        // The down arrow on the balance label marks it as the trigger for the currency popup.
        accountBalanceLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        accountBalanceValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView floatingPLLabel = findViewById(R.id.txtFloatingPLLabel);
        floatingPLLabel.setTextColorRscID("sys_label_text_font_color");

        ttlTextView tradingPLLabel = findViewById(R.id.txtTradingPLLabel);
        tradingPLLabel.setTextColorRscID("sys_label_text_font_color");

        ttlTextView totalEquityLabel = findViewById(R.id.labelTotalEquityAsset);
        totalEquityLabel.setTextColorRscID("sys_label_text_font_color");

        marginPercentTip.setTextColorRscID("margin_percentage_color");
        marginPercentTip.setBackgroundDrawableResID("bg_radius2_orange_theme");

        ttlTextView commissionLabel = findViewById(R.id.txtCommissionLabel);
        commissionLabel.setTextColorRscID("sys_label_text_font_color");
        commissionValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView depositLabel = findViewById(R.id.txtDepositLabel);
        depositLabel.setTextColorRscID("sys_label_text_font_color");
        depositValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView surplusDeficitLabel = findViewById(R.id.txtSurplusDeficitLabel);
        surplusDeficitLabel.setTextColorRscID("sys_label_text_font_color");
        surplusDeficitValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView maintenanceMarginLabel = findViewById(R.id.txtMaintenanceMarginLabel);
        maintenanceMarginLabel.setTextColorRscID("sys_label_text_font_color");
        maintenanceMarginValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView balanceCFLabel = findViewById(R.id.txtBalanceCFLabel);
        balanceCFLabel.setTextColorRscID("sys_label_text_font_color");
        balanceCFValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView withdrawalLabel = findViewById(R.id.txtWithdrawalLabel);
        withdrawalLabel.setTextColorRscID("sys_label_text_font_color");
        withdrawalValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView unclearedChequeLabel = findViewById(R.id.txtUnclearedChequeLabel);
        unclearedChequeLabel.setTextColorRscID("sys_label_text_font_color");
        unclearedChequeValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView marginPercentLabel = findViewById(R.id.txtMarginPercentLabel);
        marginPercentLabel.setTextColorRscID("sys_label_text_font_color");
        marginPercentValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView totalEquityLabel2 = findViewById(R.id.txtTolEquityLabel);
        totalEquityLabel2.setTextColorRscID("sys_label_text_font_color");
        totalEquityValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView exchangeFeeLevyLabel = findViewById(R.id.txtExchangeFeeLevyLabel);
        exchangeFeeLevyLabel.setTextColorRscID("sys_label_text_font_color");
        exchangeFeeLevyValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView initMarginLabel = findViewById(R.id.txtInitMarginLabel);
        initMarginLabel.setTextColorRscID("sys_label_text_font_color");
        initMarginValue.setTextColorRscID("sys_value_text_font_color");

        // Starts with the up arrow, the icon onClickEvent uses while the detail layout is visible.
        detailMoreImage.setDrawableRscID("icon_uparr");

        ttlTextView divider2 = findViewById(R.id.divider2);
        divider2.setBackgroundColorRscID("sys_bg_color");

        ttlTextView divider3 = findViewById(R.id.divider3);
        divider3.setBackgroundColorRscID("sys_separate_bg_color");

        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    /**
     * Falls back to the generic balance label when no currency is selected, otherwise shows the
     * currency name that MarketIDExchange maps the key to.
     */
    private void updateAccountBalanceTitle() {
        accountBalanceLabel.setText(Utils.isNullOrEmpty(selectedCurrency) ?
                getLabelString("label_account_balance") : MarketIDExchange.getCurrencyBy(selectedCurrency));
    }
    @Override
    protected void lazyData() {
        
    }

    /**
     * Fills the summary and every breakdown field from one balance entry; a null entry or null
     * details leaves the previously shown text in place.
     */
    private void showAccountBalanceDetails(AccountBalanceInfo balanceInfo) {
        if (null == balanceInfo) {
            return;
        }
        BalanceDetailsInfo balanceDetails = balanceInfo.getBalanceDetailnfo();
        if (null != balanceDetails) {
            accountBalanceValue.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetails.getTotalEquity(), mvAmountFormat));
            // The percentage precision comes from the company property PriceQuotePrecision, which
            // the cast requires to be stored as an Integer.
            String marginPercent = FormatManager.PriceQtyFormatter.formatPercentage(balanceDetails.getMarginPercent(), ((Integer) WinvestConfig.getInstance().getCompanyProperty("PriceQuotePrecision")).intValue());
            marginPercentTip.setText(getLabelString("label_margin_percents") + "  " + marginPercent);

            // Both profit values are parsed once so the same number drives the formatted text and
            // the profit or loss color.
            NBigDecimal bigDecimalFloatingPL = Utils.parseBigDecimal(balanceDetails.getFloatingPL());
            floatingPLValue.setText(FormatManager.PriceQtyFormatter.formatPrice(bigDecimalFloatingPL, mvAmountFormat));
            floatingPLValue.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(bigDecimalFloatingPL));

            NBigDecimal bigDecimalTradingPL = Utils.parseBigDecimal(balanceDetails.getTradingPL());
            tradingPLValue.setText(FormatManager.PriceQtyFormatter.formatPrice(bigDecimalTradingPL, mvAmountFormat));
            tradingPLValue.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(bigDecimalTradingPL));

            commissionValue.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetails.getCommission(), mvAmountFormat));
            depositValue.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetails.getDeposit(), mvAmountFormat));
            surplusDeficitValue.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetails.getSurplus(), mvAmountFormat));
            maintenanceMarginValue.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetails.getMaintenanceMargin(), mvAmountFormat));
            balanceCFValue.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetails.getBalanceCF(), mvAmountFormat));
            withdrawalValue.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetails.getWithdrawal(), mvAmountFormat));
            // The uncleared cheque field displays the hold fund figure.
            unclearedChequeValue.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetails.getHoldFund(), mvAmountFormat));
            marginPercentValue.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetails.getMarginPercent(), mvAmountFormat));
            totalEquityValue.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetails.getTotalEquity(), mvAmountFormat));
            exchangeFeeLevyValue.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetails.getTradingFeeLevies(), mvAmountFormat));
            initMarginValue.setText(FormatManager.PriceQtyFormatter.formatPrice(balanceDetails.getInitMargin(), mvAmountFormat));
        }
    }

    /**
     * The percent tip is hidden first so an empty or null list leaves no stale tip; only then does
     * it return early, before the chart is updated.
     */
    private void showPositionPieChart(List<PositionSummaryInfo> positionSummaryInfos) {
        holdingPLPercentTip.setVisibility(View.GONE);
        if (Utils.isNullOrEmpty(positionSummaryInfos)) {
            return;
        }
        // Only non-negative floating profits are summed, so losses never shrink the denominator.
        BigDecimal totalPL = BigDecimal.ZERO;
        for (PositionSummaryInfo info : positionSummaryInfos) {
            if (info == null) continue;
            BigDecimal bigDecimal = Utils.parseBigDecimal(info.getFloatingPL());
            if (bigDecimal.compareTo(BigDecimal.ZERO) >= 0) {
                totalPL = totalPL.add(bigDecimal);
            }
        }

        List<PieChartBean> pieChartBeans = new ArrayList<>();
        // Every non-null position gets a slice, and a position with a loss or a zero total gets a
        // zero share. Example: profits 300, 100 and -50 give a total of 400, so 300/400 rounds to
        // 0.7500 and becomes 75.00, 100 becomes 25.00, and -50 becomes 0.
        for (int i = 0; i < positionSummaryInfos.size(); i++) {
            PositionSummaryInfo info = positionSummaryInfos.get(i);
            if (info == null) continue;
            // Market ID plus symbol seeds the color hash, so the same instrument keeps the same
            // slice color across refreshes.
            String colorHasH = Utils.trim(info.getMarketId()).concat(Utils.trim(info.getSymbol()));
            BigDecimal bigDecimalPL = Utils.parseBigDecimal(info.getFloatingPL());
            BigDecimal proportion = BigDecimal.ZERO;
            if (totalPL.compareTo(proportion) != 0) {
                if (bigDecimalPL.compareTo(proportion) >= 0) {
                    proportion = bigDecimalPL.divide(totalPL, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
                }
            }
            int color = Utils.getColorByHash(colorHasH);
            String broadName = Utils.trim(info.getBroadName());
            PieChartBean pieChartBean = new PieChartBean(proportion.floatValue(), color, broadName);
            pieChartBeans.add(pieChartBean);
        }
        // The tip reappears whenever at least one non-null position produced a bean, even if all
        // its shares are zero.
        if (!Utils.isNullOrEmpty(pieChartBeans)) {
            holdingPLPercentTip.setVisibility(View.VISIBLE);
            holdingPLPercentTip.setTextColorRscID("sys_font_color");
            holdingPLPercentTip.onThemeChanged();
            holdingPLPercentTip.setText(getLabelString("label_holder_pl_percent"));
        }
        pieChart.setData(pieChartBeans);
    }

    /**
     * Opens a paging dialog over the same list the card strip shows, scrolled to the tapped card's
     * index; this relies on accountBalanceList and the adapter data sharing one order.
     */
    private void showCurrencyDialog(int position) {
        AbsHorizontalPageDialog absHorizontalDialog = new AbsHorizontalPageDialog(mActivity) {

            @Override
            protected AbsHorizontalAdapter setAdapter() {
                return new HorizontalFutAccBalanceAdapter((Activity) mvContext);
            }

            @Override
            public AbsHorizontalPageDialog updateDatas(Object defaultKey) {
                return setCurrencyFilter((String) defaultKey);
            }

            public AbsHorizontalPageDialog setCurrencyFilter(String currencyKey) {
                return this;
            }

        }.setNewDatas(accountBalanceList).setScrollToPosition(position);
        absHorizontalDialog.show();

    }

    /**
     * Updates the title even when there is no balance data, and reads details only from a
     * non-empty map; setAccountBalanceInfos guarantees a selection whenever the map is non-empty.
     */
    private void refreshBalanceDisplay() {
        updateAccountBalanceTitle();
        if (!Utils.isNullOrEmpty(accountBalanceInfos)) {
            showAccountBalanceDetails(accountBalanceInfos.get(selectedCurrency));
        }
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        // Stops the refresh spinner for every result, whether it succeeded or failed.
        finishSwipeRefresh();

        if (!WinvestServicesValidatorManager.isSuccessStatus(result)) {
            // Only a failed portfolio response is surfaced, as an error view inside the holdings
            // list; failures of other responses show nothing here.
            if (result instanceof FnoPortfoliosResp) {
                if (holdPortfolioAdapter != null) {
                    holdPortfolioAdapter.setErrorView(result);
                }
            }
        }
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    /**
     * Besides locating views, it gives the currency strip a horizontal layout and disables nested
     * scrolling on the holdings list so it scrolls with the page. It then themes the views and
     * sets up swipe refresh.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        balanceDetailLayout = findViewById(R.id.layoutAccBalanceDetail);
        accountBalanceLabel = findViewById(R.id.txtAcountBalanceLabel);
        accountBalanceValue = findViewById(R.id.txtAcountBalance);
        floatingPLValue = findViewById(R.id.txtFloatingPL);
        tradingPLValue = findViewById(R.id.txtTradingPL);
        marginPercentTip = findViewById(R.id.tv_margin_percent_tip);
        currencyList = findViewById(R.id.prv_currency_hor_list);
        currencyList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        commissionValue = findViewById(R.id.txtCommission);
        depositValue = findViewById(R.id.txtDeposit);
        surplusDeficitValue = findViewById(R.id.txtSurplusDeficit);
        maintenanceMarginValue = findViewById(R.id.txtMaintenanceMargin);
        balanceCFValue = findViewById(R.id.txtBalanceCF);
        withdrawalValue = findViewById(R.id.txtWithdrawal);
        unclearedChequeValue = findViewById(R.id.txtUnclearedCheque);
        marginPercentValue = findViewById(R.id.txtMarginPercent);
        totalEquityValue = findViewById(R.id.txtTolEquity);
        exchangeFeeLevyValue = findViewById(R.id.txtExchangeFeeLevy);
        initMarginValue = findViewById(R.id.txtInitMargin);
        detailMoreImage = findViewById(R.id.imgDetailMore);
        holdPortfolioList = findViewById(R.id.rvHoldPortfolioList);
        holdPortfolioList.setNestedScrollingEnabled(false);
        holdPortfolioList.setLayoutManager(new LinearLayoutManager(mContext));
        pieChart = findViewById(R.id.pcvPortfolios);
        holdingPLPercentTip = findViewById(R.id.tv_label_percent_tip);
        ttlTextView portfolioTips = findViewById(R.id.txtPortfoliosTips);
        portfolioTips.setTextColorRscID("sys_font_sub_color");
        getBottomMessage(portfolioTips, MessageNo.Msg638);
        applyTheme();
        initSwipeRefreshLayout();
    }

    /**
     * Builds both adapters before requesting data, so the result callbacks that feed them find
     * them ready; the two requests are sent back to back.
     */
    @Override
    public void initData() {
        super.initData();
        holdPortfolioAdapter = new PortfoliosHoldFnoAdapter(mActivity);
        holdPortfolioAdapter.setShowStatusView(true);
        holdPortfolioList.setAdapter(holdPortfolioAdapter);

        // The strip's side padding is passed to the adapter as horizontal margins for its items.
        accountBalanceAdapter = new PortfoliosFnoAccountBalanceAdapter(mActivity, "lvAccBalanceType");
        accountBalanceAdapter.setHorMargin(currencyList.getPaddingLeft(), currencyList.getPaddingRight());
        currencyList.setAdapter(accountBalanceAdapter);

        portfolioController.getFnoCashBalance(mvCurrentAccCategory);
        portfolioController.getOOPPortfolios(mvCurrentAccCategory, null, "", mvCurrentClientID, mvCurrentTradingAcc);
    }

    /**
     * Reacts only to the currency popup closing with a String choice; any other dialog or an empty
     * dismiss keeps the current selection.
     */
    @Override
    public void onAfterDismiss(DialogType type, Object returnValue) {
        super.onAfterDismiss(type, returnValue);
        if (DialogType.CURRENCYPOPUP == type && returnValue != null && returnValue instanceof String) {
            //show currency details
            selectedCurrency = (String) returnValue;
            refreshBalanceDisplay();
        }
    }

    /**
     * The balance label and the expand arrow are handled as alternatives. The margin tip check
     * runs separately after them.
     */
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.txtAcountBalanceLabel) {
            CurrencyPopup popup = new CurrencyPopup(mContext);
            popup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setDismissListener(this);
            popup.setItems(currencyNames, selectedCurrency);
            // The horizontal offset places the dropdown near the label's end. For example, a 300px
            // label on a density-2 screen gives 300 - 100 = 200px.
            popup.showAsDropDown(accountBalanceLabel, accountBalanceLabel.getMeasuredWidth() - Utils.dip2px(mContext, 50), 0, Gravity.START | Gravity.END);
        } else if (view.getId() == R.id.imgDetailMore) {
            // Toggles the breakdown and swaps the arrow: an open layout closes and shows the down
            // arrow, while a closed one opens and shows the up arrow.
            boolean isOpen = balanceDetailLayout.getVisibility() == View.VISIBLE;
            balanceDetailLayout.setVisibility(isOpen ? View.GONE : View.VISIBLE);
            detailMoreImage.setImageDrawable(SkinEngineManager.getInstance().getDrawable(isOpen ? "icon_downarr" : "icon_uparr"));
        }
        if (view.getId() == R.id.tv_margin_percent_tip) {
            // TreeMap rejects a null key, so wait until a currency is selected
            if (accountBalanceInfos == null || selectedCurrency == null) return;
            FutureMarginDetailsDialog dialog = new FutureMarginDetailsDialog(mContext, accountBalanceInfos.get(selectedCurrency));
            dialog.show();
        }
    }

    /**
     * Skips updates while the fragment isn't attached, since the label lookups below need it. A
     * language change re-reads the two labels that are set in code, and a theme change refreshes
     * the holdings adapter's status view.
     */
    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        if (isAdded()) {
            if (messageType == MessageType.CHANGE_LANGUAGE) {
                holdingPLPercentTip.setText(getLabelString("label_holder_pl_percent"));
                updateAccountBalanceTitle();
            } else if (messageType == MessageType.CHANGE_THEME) {
                if (holdPortfolioAdapter != null) {
                    holdPortfolioAdapter.refreshStateTheme();
                }
            }
        }
    }

    /**
     * Reissues the same balance and portfolio requests as initData for the current account
     * category, client and trading account.
     */
    @Override
    public void putUploadData() {
        super.putUploadData();
        portfolioController.getFnoCashBalance(mvCurrentAccCategory);
        portfolioController.getOOPPortfolios(mvCurrentAccCategory, null, "", mvCurrentClientID, mvCurrentTradingAcc);

    }

    /**
     * The lists are cleared even when the new map is null or empty, so the popup and card strip
     * empty out. The title is still refreshed, and the previous selection is kept.
     */
    @Override
    public void setAccountBalanceInfos(TreeMap<String, AccountBalanceInfo> accountBalanceInfos) {
        this.accountBalanceInfos = accountBalanceInfos;
        currencyNames.clear();
        accountBalanceList.clear();
        if (!Utils.isNullOrEmpty(this.accountBalanceInfos)) {
            // Keys come out in TreeMap order, so names and entries are appended in parallel.
            for (String key : accountBalanceInfos.keySet()) {
                currencyNames.add(key);
                accountBalanceList.add(this.accountBalanceInfos.get(key));
            }
            // For example, keys HKD and USD with a previous selection of JPY switch the selection
            // to HKD, while a previous USD is kept.
            if (currencyNames.size() > 0) {
                //fall back to the first currency when the selection is missing
                if (Utils.isNullOrEmpty(selectedCurrency) || !currencyNames.contains(selectedCurrency))
                    selectedCurrency = (String) currencyNames.get(0);
            }
        }

        refreshBalanceDisplay();
        // Needs accountBalanceAdapter from initData, so this callback must not arrive before it.
        accountBalanceAdapter.setAccountBalance(accountBalanceList);
    }

    /**
     * Dereferences both adapters, so it depends on initData having run first.
     */
    @Override
    public void setListener() {
        super.setListener();
        accountBalanceLabel.setOnClickListener(this);
        detailMoreImage.setOnClickListener(this);
        // A retry from the holdings error view re-requests positions only, not balances.
        holdPortfolioAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                portfolioController.getOOPPortfolios(mvCurrentAccCategory, null, "", mvCurrentClientID, mvCurrentTradingAcc);
            }
        });
        accountBalanceAdapter.setItemClickCallback(new ItemClickCallback() {

            @Override
            public void onItemClick(int position, Object data,View view) {
                onBalanceItemClick(position, (AccountBalanceInfo) data,view);
            }

            // The card's data is ignored; only its position matters, because it indexes the
            // dialog's copy of the same list.
            public void onBalanceItemClick(int position, AccountBalanceInfo data,View view) {
                showCurrencyDialog(position);
            }

        });
        marginPercentTip.setOnClickListener(this);
    }

    @Override
    public void setPortfolioPositionInfos(List<PortfolioInstrumentInfoResp> portfolioInstrumentInfoRespList) {

    }

    /**
     * The same list feeds the holdings adapter and the pie chart, so both reflect one snapshot;
     * holdPortfolioAdapter must already exist from initData.
     */
    @Override
    public void setPositionSummaryInfos(List<PositionSummaryInfo> positionSummaryInfos) {
        holdPortfolioAdapter.setPositionSummaryInfoList(positionSummaryInfos);
        showPositionPieChart(positionSummaryInfos);
    }

    @Override
    public void setStockBalance(List<StockBalance> stockBalanceList) {

    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_portfolios_fno;
    }

}
