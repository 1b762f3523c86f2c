/*
 * Shows a portfolio's holdings as totals, a pie chart and ratio lists, built from the portfolio
 * enquiry and the account balance requested by loadPortfolioData. updateHoldRatio turns the
 * instrument list into the total market value, the unrealized P/L and percentage, and
 * per-instrument shares, where shares under 1% are merged into one "Other" slice.
 * setAccountBalance sets the currency, rounding mode and amount format that all later formatting
 * uses, and redraws the P/L with the values cached by the last updateHoldRatio, so the two
 * responses can arrive in either order. When real-time quotes are configured, streaming runs
 * between onResume and onPause, and each quote change in the market adapter recomputes the ratios
 * from the adapter's own data.
 */
package ttl.android.winvest.ui.portfolios.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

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
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.custom_control.PieChartView;
import ttl.android.winvest.custom_control.ttlAppBarLayout;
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
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.order.adapter.MarkHoldItemAdapter;
import ttl.android.winvest.ui.portfolios.adapter.PortfoliosMarketHoldRatioiAdapter;

/**
 * Fills the views found in findViewById with adapters in initData, then with data through
 * setPortfolioInstrument and setAccountBalance.
 */
public class PortfoliosHoldRatioiActivity extends AbsPortfoliosActivity {

    private ttlImageView expandButton;
    private ttlAppBarLayout appBarLayout;
    private ttlTextView equalCcyText;
    private ttlTextView marketValueText;
    private ttlTextView unrealizedPLText;
    private PieChartView pieChart;
    private MarkHoldItemAdapter markHoldAdapter;
    private ttlRecyclerView stockRatioList;
    private ttlRecyclerView marketRatioList;
    private PortfoliosMarketHoldRatioiAdapter marketHoldRatioAdapter;
    private boolean positionPLPercentEnable = false;
    /**
     * Last P/L amount and percentage from updateHoldRatio, kept so setAccountBalance can redraw
     * them once the currency is known.
     */
    private BigDecimal profitLossAmount;
    private BigDecimal profitLossPercent;
    /**
     * Account currency from the balance response; it stays null until setAccountBalance runs.
     */
    private String currencyId;

    // Set default rounding mode to HALF_UP
    private RoundingMode roundingMode = RoundingMode.HALF_UP;

    /**
     * Reads mvPortfoliosInfo, so it must already be set once super(true) returns.
     */
    public PortfoliosHoldRatioiActivity() {
        super(true);

        this.positionPLPercentEnable = this.mvPortfoliosInfo.isPositionPLPercentEnable();
        // The "Precision" property must be present and an Integer, because the cast and unboxing
        // to int throw otherwise; it sets the decimals of the P/L percentage.
        this.precision = (Integer)WinvestConfig.getInstance().getCompanyProperty("Precision");
        this.percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
    }

    /**
     * Registered in onResume and removed in onPause; it passes each good quote to the market
     * adapter, which can then fire the QuoteChangeCallback set in setListener.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        public void onStreamingQuote(MdsQuoteResp mdsQuoteResp) {
            super.onStreamingQuote(mdsQuoteResp);
            // Quotes are dropped when the status fails, the quote is empty, or initData has not
            // yet built the adapter.
            if (WinvestServicesValidatorManager.isSuccessStatus(mdsQuoteResp)
                    && !Utils.isNullOrEmpty(mdsQuoteResp.getQuote())
                    && marketHoldRatioAdapter != null) {
                // update list
                marketHoldRatioAdapter.onRefreshStreamingQuote(mdsQuoteResp.getQuote());
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp mdsQuoteResp) {
            super.onStreamingQuotes(mdsQuoteResp);
            if (WinvestServicesValidatorManager.isSuccessStatus(mdsQuoteResp)
                    && !Utils.isNullOrEmpty(mdsQuoteResp.getQuotes())
                    && marketHoldRatioAdapter != null) {
                // The batch form hands quotes to the adapter one at a time, just as the
                // single-quote path does.
                for (MdsQuoteInfoResp infoResp : mdsQuoteResp.getQuotes()) {
                    marketHoldRatioAdapter.onRefreshStreamingQuote(infoResp);
                }
            }
        }
    };

    private int precision;
    private boolean percentPlus;

    /**
     * The Boolean tag holds the current state so onClickEvent can invert it; nothing happens until
     * initData has built markHoldAdapter.
     */
    private void updateExpandState(boolean isExpand) {
        if (markHoldAdapter != null) {
            expandButton.setTag(isExpand);
            markHoldAdapter.toggleExpand(isExpand);
            expandButton.setImageDrawable(SkinEngineManager.getInstance().getDrawable(isExpand ? "icon_uparr" : "icon_downarr"));
            expandButton.setContentDescription(getLabelString(isExpand ? "talkback_expanded_button" : "talkback_collapsed_button"));
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_portfolios_hold_ratio_i;
    }

    @Override
    public void findViewById() {
        super.findViewById();

        // Each of category, client ID and trading account is overwritten only when the argument is
        // present, and for the IDs only when it is a String.
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentType() != null) {
                mvCurrentAccCategory = AccountCategory
                        .getAccountCategory(mvArgumentValue.getArgumentType());
            }
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue())
                    && mvArgumentValue.getArgumentValue() instanceof String) {
                mvCurrentClientID = (String) mvArgumentValue.getArgumentValue();
            }
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue2())
                    && mvArgumentValue.getArgumentValue2() instanceof String) {
                mvCurrentTradingAcc = (String) mvArgumentValue
                        .getArgumentValue2();
            }
        }

        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle("");
        }

        this.appBarLayout = (ttlAppBarLayout) this.findViewById(R.id.layoutAppBar);
        this.equalCcyText = (ttlTextView) this.findViewById(R.id.txtEqualCcy);
        this.marketValueText = (ttlTextView) this.findViewById(R.id.txtMarketValue);
        this.unrealizedPLText = (ttlTextView) this.findViewById(R.id.txtUnrealizedPL);
        this.pieChart = (PieChartView) this.findViewById(R.id.pcvChart);
        this.stockRatioList = (ttlRecyclerView) this.findViewById(R.id.rvStockRatioList);
        this.stockRatioList.setLayoutManager(new LinearLayoutManager(this));
        this.stockRatioList.setHasFixedSize(true);
        this.stockRatioList.setNestedScrollingEnabled(false);
        this.expandButton = (ttlImageView) this.findViewById(R.id.imgDetailMore);

        this.marketRatioList = (ttlRecyclerView) this.findViewById(R.id.rvMarketRatioList);
        this.marketRatioList.setLayoutManager(new LinearLayoutManager(this));

        applyThemeColors();

        // Posted so it runs after layout, when the chart has a real width; the height becomes 80%
        // of it, e.g. width 1000 gives height 800.
        pieChart.post(new Runnable() {
            @Override
            public void run() {
                int width = pieChart.getWidth();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, (int)(width * 0.8));
                pieChart.setLayoutParams(layoutParams);
            }
        });

        this.initSwipeRefreshLayout();
    }

    private void applyThemeColors() {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) this.findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        layoutRoot.onThemeChanged();

        ttlLinearLayout layoutHeader = (ttlLinearLayout) this.findViewById(R.id.layoutTopInfo);
        ttlTextView marketValueLabel = (ttlTextView) this.findViewById(R.id.txtMarketValueLabel);
        marketValueLabel.setTextColorRscID("sys_font_color");
        equalCcyText.setTextColorRscID("sys_font_color");
        marketValueText.setTextColorRscID("sys_font_color");
        ttlTextView txtDividend = (ttlTextView) this.findViewById(R.id.txtDividend);
        txtDividend.setBackgroundColorRscID("sys_bg_color");
        layoutHeader.onThemeChanged();
        layoutHeader.changeLanguage();
    }

    @Override
    public void initData() {
        super.initData();

        // The stock list shows at most 10 rows, and updateHoldRatio uses checkBeyondLimit to
        // decide whether the expand button shows.
        this.markHoldAdapter = new MarkHoldItemAdapter(this);
        this.markHoldAdapter.setCircleStyle(true);
        this.markHoldAdapter.setPaddingTopAndBottom((int) getResources().getDimension(R.dimen.dp1), (int) getResources().getDimension(R.dimen.dp1));
        this.markHoldAdapter.setNameFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        this.markHoldAdapter.setLimitNum(10);
        this.stockRatioList.setAdapter(this.markHoldAdapter);

        this.marketHoldRatioAdapter = new PortfoliosMarketHoldRatioiAdapter(this);
        marketHoldRatioAdapter.setShowStatusView(true);
        this.marketRatioList.setAdapter(this.marketHoldRatioAdapter);
        marketHoldRatioAdapter.setEmptyView();

        pieChart.setContentDescription(getLabelString("talkback_chart"));

        // Called last, because the responses it triggers write into both adapters created above.
        this.loadPortfolioData();
    }

    /**
     * Manual cost status is requested only when custom cost is enabled; portfolio and balance are
     * always requested for the current client and trading account.
     */
    private void loadPortfolioData() {
        if (this.mvPortfoliosInfo.isCustomCostEnable()) {
            this.mvController.getManualCostStatus("Y", true);
        }

        this.mvController.getPortfolioEnquiry(null, "", mvCurrentClientID,
                mvCurrentTradingAcc);
        this.mvController.getAccountBalance(this.mvCurrentClientID,
                this.mvCurrentTradingAcc);
    }

    @Override
    public void setListener() {
        super.setListener();

        // Pull-to-refresh works only while the app bar is fully expanded (offset 0); any negative
        // offset means it is collapsing, so refresh is disabled to keep scrolling from starting a
        // reload.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i >= 0) {
                    getSwipeRefreshLayout().setEnabled(true);
                } else {
                    getSwipeRefreshLayout().setEnabled(false);
                }
            }
        });

        this.expandButton.setOnClickListener(this);

        // Flattens the sub-items of every DataTree group into one list and recomputes the ratios;
        // the raw lists must hold PortfolioInstrumentInfoResp items, since updateHoldRatio
        // iterates them as that type.
        this.marketHoldRatioAdapter.setQuoteChangeCallback(new PortfoliosMarketHoldRatioiAdapter.QuoteChangeCallback() {
            @Override
            public void onQuoteChange() {
                List dataTrees = marketHoldRatioAdapter.getData();
                List infoRespList = new ArrayList<>();
                if (dataTrees != null) {
                    for (DataTree dataTree : (List<DataTree>) dataTrees) {
                        List subList = dataTree.getSubItems();
                        if (subList != null) {
                            infoRespList.addAll(subList);
                        }
                    }
                    updateHoldRatio(infoRespList);
                    marketHoldRatioAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // The tag is set only by updateExpandState, so clicks before the first updateHoldRatio do
        // nothing.
        if (v.getId() == R.id.imgDetailMore
                && expandButton.getTag() != null
                && expandButton.getTag() instanceof Boolean) {
            this.updateExpandState(!((boolean)expandButton.getTag()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the adapter and removes both the batch and single-quote subscriptions that
        // onResume added, under the same config check.
        if (WinvestConfig.getInstance().checkPortfoliosRealTimeQuote()) {
            marketHoldRatioAdapter.stopStreamingQuotes();
            MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
            MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (WinvestConfig.getInstance().checkPortfoliosRealTimeQuote()) {
            marketHoldRatioAdapter.startStreamingQuotes();
            MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
            MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
        }
    }

    /**
     * Refresh reloads the data and ends the swipe animation at once, without waiting for the
     * responses.
     */
    @Override
    protected void putUploadData() {
        super.putUploadData();
        this.loadPortfolioData();
        this.finishSwipeRefresh();
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        this.showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        super.afterSubmit(uiModelBase);
        this.hideDialog();
    }

    /**
     * Manual cost status has no effect on this screen.
     */
    @Override
    public void setManualCostStatus(String key, String value) {

    }

    /**
     * A null response leaves the current display unchanged; otherwise the ratios are recomputed
     * before the market map goes to the adapter.
     */
    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp portfolioEnquiryResp) {
        if (portfolioEnquiryResp == null) {
            return;
        }

        this.updateHoldRatio(portfolioEnquiryResp.getInstrumentInfoList());

        this.marketHoldRatioAdapter.setMarketMap(portfolioEnquiryResp.getMarketMap());
    }

    /**
     * An empty or null list returns early, so the chart, lists and totals keep their last values.
     */
    private void updateHoldRatio(List<PortfolioInstrumentInfoResp> infoRespList) {
        if (Utils.isNullOrEmpty(infoRespList)) {
            return;
        }
        BigDecimal pl = BigDecimal.ZERO;
        BigDecimal allMV = BigDecimal.ZERO;
        BigDecimal sumOfInstrumentMV = BigDecimal.ZERO;
        BigDecimal cost = BigDecimal.ZERO;
        String plFormula = "";
        boolean isRealTimeQuote = WinvestConfig.getInstance().checkPortfoliosRealTimeQuote();
        for (PortfolioInstrumentInfoResp ins : infoRespList) {
            BigDecimal marketValue = ins.calculateMarketValueClientBase(isRealTimeQuote);
            if (marketValue != null) {
                // allMV keeps negative values and is the displayed total, while sumOfInstrumentMV
                // counts only non-negative ones and is the base for shares; e.g. 300, -50, 700
                // give 950 and 1000.
                allMV = allMV.add(marketValue);
                if (marketValue.compareTo(BigDecimal.ZERO) >= 0) {
                    sumOfInstrumentMV = sumOfInstrumentMV
                            .add(marketValue);
                }
            }
            BigDecimal floatingPL = ins.getFloatingPL();
            if (floatingPL != null) {
                pl = pl.add(floatingPL);
            }
            BigDecimal costAmount = ins.getTotalCostAmountBase();
            if (costAmount != null) {
                cost = cost.add(costAmount);
            }

            // The first instrument with a non-empty formula decides the percentage scale for the
            // whole list.
            if (Utils.isNullOrEmpty(plFormula)) {
                plFormula = ins.getProfitAndLossPercentFormula();
            }
        }

        int baseScale = mvAppInstance.getDefaultDivideScale();
        int scale = Utils.isNullOrEmpty(plFormula) ? baseScale : AppUtils.getScaleByFormula(plFormula);
        BigDecimal plPercent = null;
        // Computed only when cost is non-zero, else it stays null; rounding comes before the
        // multiply, so pl 50 and cost 1000 at scale 4 give 0.0500 × 100 = 5.00.
        if (cost.compareTo(BigDecimal.ZERO) != 0 && !Utils.isNullOrEmpty(cost) && !Utils.isNullOrEmpty(pl)) {
            plPercent = pl.divide(cost,scale, roundingMode).multiply(new BigDecimal(100));
        }

        this.updateProfitLossDisplay(pl, plPercent);

        marketValueText.setText(FormatManager.PriceQtyFormatter.formatDecimal(allMV, mvAmountFormat, roundingMode));

        this.marketHoldRatioAdapter.setMarketValueSum(sumOfInstrumentMV);
        List<PieChartBean> data = new ArrayList<>();
        List<PortfolioMarketRateModel> rateModels = new ArrayList<>();
        BigDecimal restData = BigDecimal.ZERO;
        boolean isAddRestData = false;
        for (int i = 0; i < infoRespList.size(); i++) {
            PortfolioInstrumentInfoResp portfolioInstrumentInfoResp = infoRespList
                    .get(i);
            if (portfolioInstrumentInfoResp != null) {
                BigDecimal currentMV = portfolioInstrumentInfoResp.calculateMarketValueClientBase(isRealTimeQuote);
                BigDecimal total = BigDecimal.ZERO;
                // Share is value over the non-negative sum at 6 decimals, times 100: 300/1000
                // gives 30.000000. A null or negative value keeps 0 and so falls into "Other".
                if (sumOfInstrumentMV.compareTo(BigDecimal.ZERO) != 0
                        && currentMV != null && currentMV.compareTo(BigDecimal.ZERO) >= 0) {
                    total = currentMV.divide(sumOfInstrumentMV,
                            6, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
                }

                String symbolName = portfolioInstrumentInfoResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
                // The color hashes item key plus English name, so an instrument keeps the same
                // color whatever the display language.
                String keyWord = String.format("%s%s", portfolioInstrumentInfoResp.getItemKey(),portfolioInstrumentInfoResp.getInstrumentNameBy(Language.en_US));
                // Shares under 1% are summed, e.g. 0.5% and 0.3% give an "Other" of 0.8%; a zero
                // share also sets the flag, so "Other" can appear at 0.
                if ((total.compareTo(new BigDecimal("1")) < 0)) {
                    isAddRestData = true;
                    restData = restData.add(total);
                } else {
                    PortfolioMarketRateModel marketRateModel = new PortfolioMarketRateModel();
                    marketRateModel.setSymbolName(symbolName);
                    marketRateModel.setMarketID(MarketID.getMarketIDbyName(portfolioInstrumentInfoResp.getMarketID()));
                    marketRateModel.setPercent(total);
                    int colorByHash = Utils.getColorByHash(keyWord);
                    marketRateModel.setColor(colorByHash);
                    rateModels.add(marketRateModel);

                    data.add(new PieChartBean(total.floatValue(), colorByHash, symbolName));
                }
            }
        }
        PortfolioMarketRateModel marketRateModel = null;

        // The "Other" row goes to the pie but not to rateModels; it is passed to the adapter on
        // its own.
        if (isAddRestData) {
            int colorByHash = Utils.getColorByHash("Other");
            marketRateModel = new PortfolioMarketRateModel();
            marketRateModel.setSymbolName(getLabelString("label_other"));
            marketRateModel.setMarketID(MarketID.UNKNOW);
            marketRateModel.setPercent(restData);
            marketRateModel.setColor(colorByHash);

            data.add(new PieChartBean(restData.floatValue(), colorByHash, getLabelString("label_other")));
        }

        // The pie is replaced only when some slice is non-zero; otherwise the previous chart stays
        // shown.
        boolean isAllPercentageZero = true;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getPercent() != 0) {
                isAllPercentageZero = false;
            }
        }
        if (data.size() > 0 && !isAllPercentageZero) {
            this.pieChart.setData(data);
        }

        // Rows are sorted by share descending; the list starts collapsed, and the expand button
        // shows only when the rows pass the adapter's limit.
        this.markHoldAdapter.updateDataBySort(rateModels, marketRateModel, "PERCENT_DESC");
        this.expandButton
                .setVisibility(this.markHoldAdapter.checkBeyondLimit() ? View.VISIBLE
                        : View.GONE);
        this.updateExpandState(false);
    }

    /**
     * Shows the unrealized profit and loss amount, with its percentage when position
     * profit and loss percentage is enabled.
     *
     * @param PLAmount     Profit and Loss amount
     * @param PLPercentage Profit and Loss percentage
     */
    private void updateProfitLossDisplay(BigDecimal PLAmount, BigDecimal PLPercentage) {
        // The color follows the percentage when percentage display is enabled, else the amount; in
        // both cases the amount is formatted with the current amount format and rounding mode.
        this.profitLossAmount = PLAmount;
        this.profitLossPercent = PLPercentage;

        int amountColor;
        String floatingPLDisplay;
        if (mvPortfoliosInfo.isPositionPLPercentEnable()) {
            amountColor = WinvestPreferenceManager.getInstance().getProfitLossColor(PLPercentage);
            String PLAmountStr = FormatManager.PriceQtyFormatter.formatDecimal(PLAmount, this.mvAmountFormat, roundingMode,false);
            String PLPercentageStr = FormatManager.PriceQtyFormatter.formatPercentage(PLPercentage, precision,false);

            // Percentage display puts the percentage in parentheses right after the amount, with
            // no space.
            floatingPLDisplay = String.format("%s%s", PLAmountStr, String.format("(%s)", PLPercentageStr));
        } else {
            amountColor = WinvestPreferenceManager.getInstance().getProfitLossColor(PLAmount);
            floatingPLDisplay = FormatManager.PriceQtyFormatter.formatDecimal(PLAmount, this.mvAmountFormat, roundingMode, false);
        }

        // set Unrealized P/L Font color
        this.unrealizedPLText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        // The currency prefix comes from currencyId, which is null until setAccountBalance has
        // run; that method calls back here to redraw with the right currency.
        String floatingPLString = String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyId), floatingPLDisplay);
        String textHint = String.format("%s %s", getLabelString("label_unrealized_pl"), floatingPLString);

        // set different color for Unrealized P/L value part
        SpannableString spannableString = new SpannableString(textHint);
        // The span covers only the currency and value after the label, so the label keeps the
        // plain font color set above.
        int startIndex = textHint.indexOf(floatingPLString);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(amountColor);
        spannableString.setSpan(foregroundColorSpan, startIndex, startIndex + floatingPLString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.unrealizedPLText.setText(spannableString);
    }

    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp resp) {
        if (resp == null) {
            return;
        }
        // Currency drives the rounding mode and amount format that every later number on the
        // screen uses.
        this.currencyId = resp.getCurrencyId();
        // update RoundingMode field by current currencyId
        this.roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(this.currencyId);
        this.mvAmountFormat = RuntimeData.getInstance().getAmountFormat(this.currencyId, (String)WinvestConfig.getInstance().getCompanyProperty("AmountFormat"));

        this.equalCcyText.setText(MarketIDExchange.getCurrencyBy(this.currencyId));
        BigDecimal mkValue = resp.getMarketValue();
        // The balance's market value fills the field only when updateHoldRatio has not already
        // written the computed total, so the computed total wins.
        if (Utils.isNullOrEmpty(this.marketValueText.getText())) {
            this.marketValueText.setText(FormatManager.PriceQtyFormatter.formatDecimal(mkValue, this.mvAmountFormat, roundingMode));
        }
        this.updateProfitLossDisplay(this.profitLossAmount, this.profitLossPercent);
    }
}
