/*
 * Shows a client's holdings as shares of the portfolio: a total holding value, a total profit/loss
 * with an optional percentage, a pie chart, a sorted per-instrument ratio list and a per-market
 * ratio list. initData builds the adapters and calls requestPortfolioData, which asks mvController
 * for the manual-cost status, the portfolio enquiry and the account balance. The results are
 * handled by setManualCostStatus, setPortfolioInstrument and setAccountBalance. updateHoldRatio
 * does all the totals and percentages, and it runs both from the enquiry result and from the
 * market adapter's quote-change callback. The fields currencyId, roundingMode, mvAmountFormat and
 * manualCostStatus are written by the result handlers and read by updateHoldRatio, so each
 * recompute uses whatever values have arrived so far.
 */
package ttl.android.winvest.ui.portfolios.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.view.advertview.AdvertView;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.custom_control.PieChartView;
import ttl.android.winvest.custom_control.ttlAppBarLayout;
import ttl.android.winvest.custom_control.ttlVerticalAdvertView;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.PieChartBean;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioMarketRateModel;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.order.adapter.MarkHoldItemAdapter;
import ttl.android.winvest.ui.portfolios.adapter.PortfoliosMarketHoldRatioAdapter;

/**
 * The mv-prefixed fields used below are inherited from AbsPortfoliosActivity.
 */
public class PortfoliosHoldRatioActivity extends AbsPortfoliosActivity {
    private ttlAppBarLayout appBarLayout;

    private ttlTextView holdValueLabel, holdValueText;
    private ttlTextView holdProfitLossText, holdProfitLossLabel;

    private PieChartView pieChartView;

    private ttlLinearLayout recommendLayout;
    private ttlVerticalAdvertView recommendAdvertView;

    private ttlTextView marketValueLabel;

    private ttlLinearLayout showAllLayout;
    private ttlRecyclerView stockRatioList;
    private ttlImageView detailMoreImage;

    private ttlRecyclerView marketRatioList;

    private MarkHoldItemAdapter markHoldAdapter;
    private PortfoliosMarketHoldRatioAdapter marketHoldRatioAdapter;

    /**
     * Defaults to "N", so the floating P/L is shown until setManualCostStatus stores another
     * status. updateHoldRatio reads it only on its next run.
     */
    private String manualCostStatus = "N";
    /**
     * Set by setAccountBalance. A null or empty value selects the HKD-suffixed labels instead of a
     * currency suffix.
     */
    private String currencyId;
    /**
     * Read once in the constructor. The first adds a percentage to the P/L text. The second makes
     * the custom P/L sum equal the floating P/L total.
     */
    private boolean positionPLPercentEnabled = false, totalPLOnlyFloatingPL = false;
    /**
     * Replaced by the per-currency mode once the account balance arrives. Until then, amounts are
     * rounded half-up.
     */
    private RoundingMode roundingMode = RoundingMode.HALF_UP;
    /**
     * Overwritten only when the third launch argument is a Boolean.
     */
    private boolean argumentEnabled = true;

    /**
     * Decimal places passed to the percentage formatter.
     */
    private int precision;
    /**
     * Flag passed to both the P/L amount formatter and the percentage formatter.
     */
    private boolean percentPlus;

    public PortfoliosHoldRatioActivity() {
        super(true);

        // These casts unbox company properties directly, so a missing property throws
        // NullPointerException while the activity is being constructed.
        positionPLPercentEnabled = mvPortfoliosInfo.isPositionPLPercentEnable();
        totalPLOnlyFloatingPL = (boolean) mvAppInstance.getCompanyProperty("TotalPLOnlyFloatingPL");

        precision = (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
        percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_portfolios_hold_ratio;
    }

    @Override
    public void findViewById() {
        // Each launch argument overrides the inherited account category, client ID or trading
        // account only when it is non-empty and of the expected type. Otherwise the inherited
        // value is kept.
        super.findViewById();
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentType() != null) {
                mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType());
            }
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue())) {
                if (mvArgumentValue.getArgumentValue() instanceof String) {
                    mvCurrentClientID = (String) mvArgumentValue.getArgumentValue();
                }
            }
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue2())) {
                if (mvArgumentValue.getArgumentValue2() instanceof String) {
                    mvCurrentTradingAcc = (String) mvArgumentValue.getArgumentValue2();
                }
            }
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue3())) {
                if (mvArgumentValue.getArgumentValue3() instanceof Boolean) {
                    argumentEnabled = (boolean) mvArgumentValue.getArgumentValue3();
                }
            }
        }
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("market_hold_percent_title"));
        }

        appBarLayout = findViewById(R.id.layoutAppBar);
        holdValueLabel = findViewById(R.id.txtHoldValueLabel);
        holdValueText = findViewById(R.id.txtHoldValue);
        holdProfitLossText = findViewById(R.id.txtHoldProfitLoss);
        holdProfitLossLabel = findViewById(R.id.txtHoldProfitLossLabel);

        pieChartView = findViewById(R.id.pcvChart);

        recommendLayout = findViewById(R.id.layoutRecommend);
        recommendAdvertView = findViewById(R.id.advert_recommend_content);
        // Clears any image so the view only shows the text list set in updateRecommendAdvert.
        recommendAdvertView.setImageDrawable(null);

        marketValueLabel = findViewById(R.id.txtMarketValueLabel);
        stockRatioList = findViewById(R.id.rvStockRatioList);
        stockRatioList.setLayoutManager(new LinearLayoutManager(this));
        stockRatioList.setHasFixedSize(true);
        // Lets the enclosing scrolling container scroll this list instead of the list scrolling on
        // its own.
        stockRatioList.setNestedScrollingEnabled(false);
        showAllLayout = findViewById(R.id.layoutShowAll);
        detailMoreImage = findViewById(R.id.imgDetailMore);

        marketRatioList = findViewById(R.id.rvMarketRatioList);
        marketRatioList.setLayoutManager(new LinearLayoutManager(this));
        marketRatioList.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        // Must run after the views above are assigned, because applyTheme styles several of them.
        applyTheme();
        initSwipeRefreshLayout();
    }

    /**
     * The Boolean tag on detailMoreImage holds the expanded state read by onClickEvent. Before
     * markHoldAdapter exists this does nothing, so the tag stays null and clicks are ignored until
     * the first updateHoldRatio.
     */
    private void updateExpandButton(boolean expanded) {
        if (markHoldAdapter != null) {
            detailMoreImage.setTag(expanded);
            markHoldAdapter.toggleExpand(expanded);
            detailMoreImage.setImageDrawable(SkinEngineManager.getInstance().getDrawable(expanded ?
                    "icon_uparr" : "icon_downarr"));
            detailMoreImage.setContentDescription(getLabelString(expanded ? "talkback_expanded_button" : "talkback_collapsed_button"));
        }
    }

    /**
     * Applies skin colours and decides which parts of the top block show. For example, with total
     * value enabled and P/L disabled, the value row and divider2 show, while the P/L row and
     * divider1 are hidden. With both disabled, the whole block and divider2 are hidden.
     */
    private void applyTheme() {
        ttlLinearLayout layoutRoot = findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        layoutRoot.onThemeChanged();

        ttlLinearLayout layoutTopInfo = findViewById(R.id.layoutTopInfo);
        holdValueLabel.setTextColorRscID("sys_font_color");
        holdValueText.setTextColorRscID("sys_font_color");

        // This HKD label is only a starting text. setAccountBalance or setManualCostStatus
        // replaces it once a currency or cost status is known.
        holdProfitLossLabel.setText(getLabelString("label_refer_total_holdProfitLoss_HKD"));
        holdProfitLossLabel.setTextColorRscID("sys_font_color");

        ttlLinearLayout layoutHoldTittle = findViewById(R.id.layoutHoldTittle);
        ttlTextView txtHoldRatioLabel = findViewById(R.id.txtHoldRatioLabel);
        txtHoldRatioLabel.setTextColorRscID("sys_font_color");
        txtHoldRatioLabel.setBackgroundColorRscID("sys_bg_color");

        ttlTextView txtRecommendLabel = findViewById(R.id.txtRecommendLabel);
        txtRecommendLabel.setTextColorRscID("sys_font_light_color");

        ttlTextView txtMarketLabel = findViewById(R.id.txtMarketLabel);
        txtMarketLabel.setTextColorRscID("sys_list_header_font_color");
        marketValueLabel.setTextColorRscID("sys_list_header_font_color");

        ttlTextView txtRadioLabel = findViewById(R.id.txtRadioLabel);
        txtRadioLabel.setTextColorRscID("sys_list_header_font_color");

        ttlTextView divider1 = findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView divider2 = findViewById(R.id.divider2);
        divider2.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView divider3 = findViewById(R.id.divider3);
        divider3.setBackgroundColorRscID("sys_separate_bg_color");

        layoutTopInfo.onThemeChanged();
        layoutTopInfo.changeLanguage();

        layoutHoldTittle.onThemeChanged();
        layoutHoldTittle.changeLanguage();

        boolean isHoldValueVisible = mvPortfoliosInfo.isPortfoliosTotalValueEnable();
        boolean isHoldProfitLossVisible = mvPortfoliosInfo.isPositionPLEnable();

        ttlLinearLayout layoutHold = findViewById(R.id.layoutHold);
        if (isHoldValueVisible || isHoldProfitLossVisible) {
            layoutHold.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);

            ttlLinearLayout layoutHoldValue = findViewById(R.id.layoutHoldValue);
            ttlLinearLayout layoutHoldPL = findViewById(R.id.layoutHoldPL);

            layoutHoldValue.setVisibility(isHoldValueVisible ? View.VISIBLE : View.GONE);
            // Overrides the visibility set two lines up, so divider2 ends up following the
            // total-value setting alone.
            divider2.setVisibility(isHoldValueVisible ? View.VISIBLE : View.GONE);
            layoutHoldPL.setVisibility(isHoldProfitLossVisible ? View.VISIBLE : View.GONE);
            // divider1 separates the two rows, so it shows only when both rows are visible.
            divider1.setVisibility((isHoldValueVisible && isHoldProfitLossVisible) ? View.VISIBLE : View.GONE);
        } else {
            layoutHold.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        updateRecommendAdvert();
        // Both adapters must exist before requestPortfolioData, because the results feed
        // updateHoldRatio, which uses both of them.
        markHoldAdapter = new MarkHoldItemAdapter(this);
        stockRatioList.setAdapter(markHoldAdapter);

        marketHoldRatioAdapter = new PortfoliosMarketHoldRatioAdapter(this);
        marketHoldRatioAdapter.setShowStatusView(true);
        marketRatioList.setAdapter(marketHoldRatioAdapter);
        // Shows the empty state until setPortfolioInstrument supplies the market map.
        marketHoldRatioAdapter.setEmptyView();

        pieChartView.setContentDescription(getLabelString("talkback_chart"));

        requestPortfolioData();
    }


    /**
     * The manual-cost status is requested only when custom cost is enabled. Otherwise
     * manualCostStatus stays "N" and the floating P/L is always shown.
     */
    private void requestPortfolioData() {
        if (mvPortfoliosInfo.isCustomCostEnable()) {
            mvController.getManualCostStatus("Y", true);
        }
        mvController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
        mvController.getAccountBalance(mvCurrentClientID, mvCurrentTradingAcc);
    }

    /**
     * Pull-to-refresh reissues the three requests. The refresh indicator is stopped as soon as
     * they are issued, not when their results come back.
     */
    @Override
    protected void putUploadData() {
        super.putUploadData();
        requestPortfolioData();
        finishSwipeRefresh();
    }

    @Override
    public void setListener() {
        super.setListener();
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh only while the app bar is fully expanded
                if (verticalOffset >= 0) {
                    getSwipeRefreshLayout().setEnabled(true);
                } else {
                    getSwipeRefreshLayout().setEnabled(false);
                }
            }
        });
        // Both views are handled in onClickEvent, where either one toggles the expanded list.
        showAllLayout.setOnClickListener(this);
        detailMoreImage.setOnClickListener(this);
        recommendAdvertView.setOnItemClickListener(new AdvertView.OnAdvertItemClickListener() {

            public void openSchemeFund(String fundCode) {
                mvSchemeConnector.onAppSchemeFund();
            }

            @Override
            public void onAdvertItemClick(Object o) {
                // The advert item is cast to String, so any other type throws ClassCastException
                // here.
                openSchemeFund((String) o);
            }
        });

        // Rebuilds the totals from what the market adapter holds. Each DataTree group's sub-items
        // are flattened into one list and passed to updateHoldRatio, which casts them to
        // PortfolioInstrumentInfoResp. When the adapter has no data, nothing is recomputed.
        marketHoldRatioAdapter.setQuoteChangeCallback(new PortfoliosMarketHoldRatioAdapter.QuoteChangeCallback() {
            @Override
            public void onQuoteChange() {
                List data = marketHoldRatioAdapter.getData();
                List lists = new ArrayList<>();
                if (data != null) {
                    for (DataTree item : (List<DataTree>) data) {
                        List subItems = item.getSubItems();
                        if (subItems != null) {
                            lists.addAll(subItems);
                        }
                    }
                    // updateHoldRatio also pushes the new non-negative market value sum into this
                    // adapter, and the notify call then redraws its rows with it.
                    updateHoldRatio(lists);
                    marketHoldRatioAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp result) {
        // A null result is ignored and the previous figures stay on screen.
        if (result == null) {
            return;
        }

        // The market value sum reaches the adapter inside updateHoldRatio, before the market map
        // is set on the next line.
        updateHoldRatio(result.getInstrumentInfoList());
        marketHoldRatioAdapter.setMarketMap(result.getMarketMap());
    }

    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp result) {
        if (result == null) {
            return;
        }
        currencyId = result.getCurrencyId();
        // roundingMode and mvAmountFormat are only read by later updateHoldRatio calls. Figures
        // already shown keep the formatting they had when computed.
        roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyId);
        mvAmountFormat = RuntimeData.getInstance().getAmountFormat(currencyId, (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat"));

        // With an empty currency the label uses the HKD variant. Otherwise the generic label is
        // suffixed with the currency looked up from currencyId.
        holdValueLabel.setText(Utils.isNullOrEmpty(currencyId) ? getLabelString("label_refer_total_holdValue_HKD") :
                getLabelString("label_refer_total_holdValue").concat(String.format(getLabelString("label_equal_currency"), MarketIDExchange.getCurrencyBy(currencyId))));
        marketValueLabel.setText(Utils.isNullOrEmpty(currencyId) ? getLabelString("label_market_value") :
                getLabelString("label_market_value").concat(String.format(getLabelString("label_equal_currency"), MarketIDExchange.getCurrencyBy(currencyId))));

        // The balance's market value is only a fallback. If updateHoldRatio has already filled the
        // text, its computed sum is kept.
        if (Utils.isNullOrEmpty(holdValueText.getText())) {
            BigDecimal marketValue = result.getMarketValue();
            holdValueText.setText(FormatManager.PriceQtyFormatter.formatDecimal(marketValue, mvAmountFormat, roundingMode));
        }

        // With custom cost enabled, the P/L label is left to setManualCostStatus, which knows
        // whether a custom cost applies.
        if (!mvPortfoliosInfo.isCustomCostEnable()) {
            holdProfitLossLabel.setText(Utils.isNullOrEmpty(currencyId) ? getLabelString("label_refer_total_holdProfitLoss_HKD") :
                    getLabelString("label_refer_total_holdProfitLoss").concat(String.format(getLabelString("label_equal_currency"), MarketIDExchange.getCurrencyBy(currencyId))));
        }
    }

    @Override
    public void setManualCostStatus(String statusKey, String result) {
        // "N/A" leaves both the stored status and the label unchanged.
        if ("N/A".equals(result)) {
            return;
        }

        // Only the label changes here. The P/L value switches between floating and custom on the
        // next updateHoldRatio run.
        manualCostStatus = result;

        if ("N".equals(result)) {
            holdProfitLossLabel.setText(Utils.isNullOrEmpty(currencyId) ? getLabelString("label_refer_total_holdProfitLoss_HKD") :
                    getLabelString("label_refer_total_holdProfitLoss").concat(String.format(getLabelString("label_equal_currency"), MarketIDExchange.getCurrencyBy(currencyId))));
        } else {
            holdProfitLossLabel.setText(getLabelString("label_refer_total_holdProfitLoss_custom_cost"));
        }
    }

    /**
     * Two passes over the list. The first builds the totals and P/L text, and the second builds
     * the ratio list and pie slices. A null or empty list returns without touching the display.
     */
    private void updateHoldRatio(List<PortfolioInstrumentInfoResp> instrumentInfoList) {
        if (Utils.isNullOrEmpty(instrumentInfoList)) {
            return;
        }

        BigDecimal totalFloatingPL = BigDecimal.ZERO;
        BigDecimal marketValueSum = BigDecimal.ZERO;
        BigDecimal marketPLSum = BigDecimal.ZERO;
        BigDecimal hkdCustomPlSum = BigDecimal.ZERO;
        BigDecimal marketCostSum = BigDecimal.ZERO;
        int profitLossColor;
        String profitPLText;
        String profitLossPercentText = "-";
        String profitLossPercentFormula = "";
        boolean isUpdateProfitLossPercentFormula = false;
        boolean calculatePositiveMarketValue = WinvestConfig.getInstance().checkPortfoliosRealTimeQuote();

        for (PortfolioInstrumentInfoResp item : instrumentInfoList) {
            if (item != null) {
                // marketValueSum keeps negative values, while marketPLSum takes only non-negative
                // ones and is the base for the ratios. For example, values 300, -50 and 200 give
                // marketValueSum 450 and marketPLSum 500.
                BigDecimal marketValue = item.calculateMarketValueClientBase(calculatePositiveMarketValue);
                if (marketValue != null) {
                    marketValueSum = marketValueSum.add(marketValue);
                    if (marketValue.compareTo(BigDecimal.ZERO) >= 0) {
                        marketPLSum = marketPLSum.add(marketValue);
                    }
                }

                BigDecimal floatingPL = item.getFloatingPL();
                if (floatingPL != null) {
                    totalFloatingPL = totalFloatingPL.add(floatingPL);
                }

                BigDecimal costAmount = item.getTotalCostAmountBase();
                if (costAmount != null) {
                    marketCostSum = marketCostSum.add(costAmount);
                }

                if (mvPortfoliosInfo.isCustomCostEnable()) {
                    hkdCustomPlSum = hkdCustomPlSum.add(item.getHKDCustomPL());
                }

                // The running floating total is reassigned on every item, so after the loop
                // hkdCustomPlSum equals totalFloatingPL and any custom P/L added above is
                // discarded.
                if (totalPLOnlyFloatingPL) {
                    hkdCustomPlSum = totalFloatingPL;
                }

                // The formula comes from the first item that has a non-empty one. Later items do
                // not replace it.
                if (!isUpdateProfitLossPercentFormula) {
                    profitLossPercentFormula = item.getProfitAndLossPercentFormula();
                    if (!Utils.isNullOrEmpty(profitLossPercentFormula))
                        isUpdateProfitLossPercentFormula = true;
                }

            }
        }

        // The floating P/L is shown unless custom cost is enabled and the status is anything other
        // than "N". In that case the custom sum is shown.
        BigDecimal profitPLValue = totalFloatingPL;
        if (mvPortfoliosInfo.isCustomCostEnable()) {
            if ("N".equals(manualCostStatus)) {
                profitPLValue = totalFloatingPL;
            } else {
                profitPLValue = hkdCustomPlSum;
            }
        }

        // When the percentage is enabled, this colour is replaced below by one based on the
        // percentage.
        profitLossColor = mvPreferenceInstance.getProfitLossColor(profitPLValue);
        profitPLText = FormatManager.PriceQtyFormatter.formatDecimal(profitPLValue, mvAmountFormat, roundingMode, percentPlus);
        if (positionPLPercentEnabled) {
            BigDecimal profitLossPercentage = BigDecimal.ZERO;

            int plScale = mvAppInstance.getDefaultDivideScale();
            if (!Utils.isNullOrEmpty(profitLossPercentFormula)) {
                // A formula from the data sets the division scale. Otherwise the application
                // default is used.
                plScale = AppUtils.getScaleByFormula(profitLossPercentFormula);
            }

            // Percentage is the floating P/L against the total cost
            if (marketCostSum.compareTo(profitLossPercentage) != 0 && !Utils.isNullOrEmpty(marketCostSum)
                    && !Utils.isNullOrEmpty(profitPLValue)) {
                // Always divides the floating P/L, even when the custom P/L is displayed. For
                // example, floating P/L 150 against cost 1000 at scale 4 gives 0.1500, times 100 =
                // 15.0000. A zero cost skips this step, leaving the percentage at 0 and the text
                // "-".
                profitLossPercentage = totalFloatingPL.divide(marketCostSum, plScale, roundingMode).multiply(new BigDecimal(100));

                profitLossPercentText = FormatManager.PriceQtyFormatter.formatPercentage(profitLossPercentage, precision, percentPlus);
            }

            // With no cost, the percentage stays zero, so the colour is based on zero.
            profitLossColor = mvPreferenceInstance.getProfitLossColor(profitLossPercentage);

            // %S upper-cases both parts, joining them as amount(percent).
            profitPLText = String.format("%S(%S)", profitPLText, profitLossPercentText);
        }

        holdProfitLossText.setText(profitPLText);
        holdProfitLossText.setTextColor(profitLossColor);

        // Overwrites any value set from the account balance with the signed sum of all holdings.
        holdValueText.setText(FormatManager.PriceQtyFormatter.formatDecimal(marketValueSum, mvAmountFormat, roundingMode));

        marketHoldRatioAdapter.setMarketValueSum(marketPLSum);

        BigDecimal percentOther = BigDecimal.ZERO;
        List<PortfolioMarketRateModel> data = new ArrayList<>();
        List<PieChartBean> pieChartBeen = new ArrayList<>();

        boolean hasPercentOther = false;
        PortfolioMarketRateModel holdPercentModelTemp;
        // Each share is taken against the non-negative total at 6 decimals. For example, 300 of
        // 500 gives 0.600000, times 100 = 60.000000. Null or negative values, or a zero total,
        // leave the share at 0.
        for (int i = 0; i < instrumentInfoList.size(); i++) {
            PortfolioInstrumentInfoResp portfolioInstrument = instrumentInfoList.get(i);
            if (portfolioInstrument != null) {
                BigDecimal percent = BigDecimal.ZERO;
                BigDecimal marketValue = portfolioInstrument.calculateMarketValueClientBase(calculatePositiveMarketValue);
                if (marketPLSum.compareTo(BigDecimal.ZERO) != 0) {
                    if (marketValue != null && marketValue.compareTo(BigDecimal.ZERO) >= 0) {
                        percent = marketValue.divide(marketPLSum, 6, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
                    }
                }

                String symbolName = portfolioInstrument.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
                // Holdings below 1% are grouped into a single "other" slice
                if (percent.compareTo(new BigDecimal("1")) < 0) {
                    // Zero shares also land here, so null or negative holdings create an "other"
                    // entry even when they add nothing to it.
                    hasPercentOther = true;
                    percentOther = percentOther.add(percent);
                } else {
                    // The colour key uses the item key and the English name, so an instrument
                    // keeps the same colour whatever the display language.
                    String temp = String.format("%s%s", portfolioInstrument.getItemKey(),
                            portfolioInstrument.getInstrumentNameBy(Language.en_US));
                    holdPercentModelTemp = new PortfolioMarketRateModel();
                    holdPercentModelTemp.setSymbolName(symbolName);
                    holdPercentModelTemp.setMarketID(MarketID.getMarketIDbyName(portfolioInstrument.getMarketID()));
                    holdPercentModelTemp.setPercent(percent);

                    int color = Utils.getColorByHash(temp);
                    holdPercentModelTemp.setColor(color);
                    data.add(holdPercentModelTemp);
                    pieChartBeen.add(new PieChartBean(percent.floatValue(), color, symbolName));
                }
            }
        }

        // Stays null when no share falls below 1%. It is passed to the adapter separately, not
        // added to data.
        PortfolioMarketRateModel holdPercentModel = null;
        if (hasPercentOther) {
            // A fixed key gives the "other" slice the same colour on every run.
            String temp = "Other";
            int colorOther = Utils.getColorByHash(temp);
            holdPercentModel = new PortfolioMarketRateModel();
            holdPercentModel.setSymbolName(getLabelString("label_other"));
            holdPercentModel.setMarketID(MarketID.UNKNOW);
            holdPercentModel.setPercent(percentOther);
            holdPercentModel.setColor(colorOther);
            pieChartBeen.add(new PieChartBean(percentOther.floatValue(), colorOther, getLabelString("label_other")));
        }

        boolean isZero = true;
        for (int i = 0; i < pieChartBeen.size(); i++) {
            if (pieChartBeen.get(i).getPercent() != 0) {
                isZero = false;
            }
        }

        // When every slice is zero or there are none, the chart is not updated and keeps its
        // previous data.
        if (pieChartBeen.size() > 0 && !isZero) {
            pieChartView.setData(pieChartBeen);
        }

        // Each recompute re-sorts by descending share, shows the "show all" row only when the list
        // exceeds the adapter's limit, and collapses the list.
        markHoldAdapter.updateDataBySort(data, holdPercentModel, "PERCENT_DESC");
        showAllLayout.setVisibility(markHoldAdapter.checkBeyondLimit() ? View.VISIBLE : View.GONE);
        updateExpandButton(false);
    }

    private void updateRecommendAdvert() {
        // Hidden by default. It is shown with a single tip text only when fund promotion is
        // enabled.
        recommendLayout.setVisibility(View.GONE);
        if (mvPortfoliosInfo.getFundPromotionEnable()) {
            recommendLayout.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            list.add(getLabelString("label_recommend_tips"));
            recommendAdvertView.setAdvertContentList(list);
        }
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        // A loading dialog covers each submission and is hidden again in afterSubmit.
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        super.afterSubmit(result);
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        // Flips the stored expanded state. A null or non-Boolean tag, as before the first
        // updateHoldRatio, makes the click do nothing.
        if (view.getId() == R.id.layoutShowAll || view.getId() == R.id.imgDetailMore) {
            if (detailMoreImage.getTag() != null) {
                if (detailMoreImage.getTag() instanceof Boolean) {
                    boolean expanded = !((boolean) detailMoreImage.getTag());
                    updateExpandButton(expanded);
                }
            }
        }
    }

    /**
     * Forwards successful streaming quotes, single or batched, to the market ratio adapter. The
     * null check skips quotes that arrive before initData has created the adapter.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        public void onStreamingQuote(MdsQuoteResp eventObj) {
            super.onStreamingQuote(eventObj);
            if (WinvestServicesValidatorManager.isSuccessStatus(eventObj) && !Utils.isNullOrEmpty(eventObj.getQuote())) {
                if (marketHoldRatioAdapter != null) {
                    marketHoldRatioAdapter.onRefreshStreamingQuote(eventObj.getQuote());
                }
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp eventObj) {
            super.onStreamingQuotes(eventObj);
            if (WinvestServicesValidatorManager.isSuccessStatus(eventObj) && !Utils.isNullOrEmpty(eventObj.getQuotes())) {
                if (marketHoldRatioAdapter != null) {
                    for (MdsQuoteInfoResp quoteInfo : eventObj.getQuotes()) {
                        marketHoldRatioAdapter.onRefreshStreamingQuote(quoteInfo);
                    }
                }
            }
        }
    };
}
