/*
 * Index quote header: inflates the index detail layout, applies theme colours and labels, and
 * holds one MarketStockDetailModel that collects index figures and rise/fall counts and pushes
 * them to the base-info panel and the day and 52-week range bars. It also hosts a web chart whose
 * loading, empty and error states are shown in a separate state view. Callers are expected to call
 * setSymbol first, because the chart link, currency label and constituent-stock visibility all
 * read the market it stores, which is HKEX until then. They then call setWebViewListener and
 * loadWebView. Chart data arrives through addWebViewData.
 */
package ttl.android.winvest.ui.market.indexHeaderView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Date;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinCenterConsoleManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.AbsQuotesRecyclerAdapter;
import ttl.android.winvest.custom_control.KitWebView;
import ttl.android.winvest.custom_control.MarketStockDetailControlView;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.ttlChartTimeTypeSelectView;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.custom_control.ttlStatsView;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.market.MarketStockDetailModel;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.ui.market.WebChartViewJsHelper;

public class MarketIndexQuoteHeaderView extends ttlLinearLayout implements PriceQuoteChangedListener {
    /**
     * Price pattern read once from the company property "PriceFormat"; used to format the range
     * labels and, in onWebLoadFinish, to derive the chart's price precision.
     */
    public String mvPriceFormat;
    protected LanguageManager mvLanguageManager = LanguageManager.getInstance();
    private ttlHeaderChangeSortView stockListHeaderView;
    private ttlStatsView dayStatsView;
    private ttlTextView txtDayLow;
    private ttlTextView txtDayHigh;
    private ttlStatsView weekStatsView;
    private ttlTextView txtWeekLow;
    private ttlTextView txtWeekHigh;
    private ttlLinearLayout constituentStockLayout;
    private ttlTextView showMoreView;
    private MarketStockDetailControlView baseInfoView;
    private KitWebView webView;
    private WebViewLoadFinishListener webViewLoadFinishListener;
    private ttlStateView webStateView;
    private ttlChartTimeTypeSelectView chartTypeSelectView;
    private ttlImageView bigKLineImage;
    /**
     * Single model that is mutated in place by setIndexQuoteInfo and the rise/fall callbacks and
     * then handed whole to baseInfoView each time; it is created in initData, the last step of
     * initView.
     */
    private MarketStockDetailModel stockDetailModel;
    private WebChartViewJsHelper webChartJsHelper;
    private SymbolType symbolType = SymbolType.Index;
    private String symbolCode = "";
    /**
     * Default market until setSymbol runs; loadWebView and the chart calls use whatever value is
     * current.
     */
    private MarketID marketId = MarketID.HKEX;
    private String currencyCode;
    /**
     * Chart link key; stays "DEF" unless the console manager returns a non-empty chart type.
     */
    private String stockChartType = "DEF";
    /**
     * True only when the console chart type is exactly "TV"; it switches onWebLoadFinish to
     * initialising the trading chart instead of notifying the listener.
     */
    private boolean isTradingViewChart = false;

    public MarketIndexQuoteHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public MarketIndexQuoteHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MarketIndexQuoteHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initData() {
        String chartType = WinCenterConsoleManager.getInstance().getStockChartType();
        if (!Utils.isNullOrEmpty(chartType))
            stockChartType = chartType;
        // Tested against the raw value, so a null or empty type leaves this false while
        // stockChartType keeps "DEF".
        isTradingViewChart = "TV".equals(chartType);
        stockDetailModel = new MarketStockDetailModel();
    }

    private void applyTheme() {

        // webView背景色
        webView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));

        // 时间类型切换
        chartTypeSelectView.setBackgroundDrawableResID("bg_languages_block_theme");
        // Runs after the block background is set and before the item background and minimum width
        // are set.
        chartTypeSelectView.onThemeChanged();
        chartTypeSelectView.setItemBackgroundDrawableResID("bg_language_block_theme");
        // 32 dp is converted to pixels for the current screen density before it is used as the
        // item minimum width.
        chartTypeSelectView.setItemMinWidth(Utils.dip2px(getContext(), 32f));

        ttlLinearLayout headerLayout = ((ttlLinearLayout) findViewById(R.id.headerLayout));
        headerLayout.setBackgroundColorRscID("sys_section_bg_color");

        ((ttlTextView) findViewById(R.id.txtStatsLabel)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtDayLowLabel)).setTextColorRscID("sys_label_text_font_color");
        txtDayLow.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtDayHighLabel)).setTextColorRscID("sys_label_text_font_color");
        txtDayHigh.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtWeekLowLabel)).setTextColorRscID("sys_label_text_font_color");
        txtWeekLow.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtWeekHighLabel)).setTextColorRscID("sys_label_text_font_color");
        txtWeekHigh.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.divider)).setBackgroundColorRscID("sys_separate_bg_color");

        showMoreView.setTextColorRscID("sys_font_sub_color");
        showMoreView.setLabelID("label_unfold_all_stocks");
        showMoreView.changeLanguage();
        // The down arrow and the "unfold" label match the initial FALSE tag set in initView, so
        // the toggle starts collapsed.
        showMoreView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);

        ((ttlTextView) findViewById(R.id.txtConstituentStockLabel)).setTextColorRscID("sys_font_color");

        // 大K线图
        bigKLineImage.setDrawableRscID("stockdetail_icon_fullscreen");
        bigKLineImage.setContentDescLabelID("label_enlarge");

        // Done last, once every child resource ID and label ID above has been assigned.
        headerLayout.onThemeChanged();
        headerLayout.changeLanguage();
    }

    private void initView(Context context) {
        // Inflated with attachToRoot false and added by hand below, so the early return in edit
        // mode leaves the view empty and every field null.
        View view = LayoutInflater.from(context).inflate(
                R.layout.wv_view_quote_detail_header_index, this, false);
        if (isInEditMode())
            return;

        addView(view);

        mvPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");

        dayStatsView = findViewById(R.id.dayStatsView);
        txtDayLow = findViewById(R.id.txtDayLow);
        txtDayHigh = findViewById(R.id.txtDayHigh);

        weekStatsView = findViewById(R.id.weekStatsView);
        txtWeekLow = findViewById(R.id.txtWeekLow);
        txtWeekHigh = findViewById(R.id.txtWeekHigh);

        baseInfoView = findViewById(R.id.layoutBaseInfo);
        baseInfoView.setLowDivider(3, true);

        showMoreView = findViewById(R.id.txtShowMore);
        // The tag carries the expanded/collapsed state that the click listener below reads and
        // flips.
        showMoreView.setTag(Boolean.FALSE);
        baseInfoView.setMoreView(showMoreView);
        webView = findViewById(R.id.webView);
        webView.setInterceptHttpUrlLoad(true);
        webView.setInterceptParentNoScroll(true);
        webStateView = findViewById(R.id.webStateView);
        bigKLineImage = findViewById(R.id.imgBigKLine);

        chartTypeSelectView = findViewById(R.id.chartTypeSelectView);
        constituentStockLayout = findViewById(R.id.layoutConstituentStock);
        stockListHeaderView = findViewById(R.id.stockListHeaderView);
        // The list header layout comes from the configured simple-list quote style; each of the
        // three column labels is coloured and registered as a sort click target.
        int headerFrameId = WinvestConfig.getInstance().getSimpleListQuoteStyle().getHeaderLayout();
        stockListHeaderView.setViewLayoutID(headerFrameId, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView view, final View viewLayout) {
                ttlTextView txtNameIDLabel = viewLayout.findViewById(R.id.txtNameIDLabel);
                txtNameIDLabel.setTextColorRscID("sys_list_header_font_color");
                ttlTextView txtCurrentPriceLabel = viewLayout.findViewById(R.id.txtCurrentPriceLabel);
                txtCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");
                ttlTextView txtRiseFallLabel = viewLayout.findViewById(R.id.txtRiseFallLabel);
                txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");
                view.registerClick(txtNameIDLabel, true);
                view.registerClick(txtCurrentPriceLabel, true);
                view.registerClick(txtRiseFallLabel, true);
            }
        });
        // Must run after all findViewById lookups above, since applyTheme dereferences those
        // fields.
        applyTheme();
        webChartJsHelper = new WebChartViewJsHelper(webView);
        showMoreView.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                // Toggle cycle: FALSE becomes TRUE, which expands baseInfoView and shows the
                // "fold" label with an up arrow; the next click reverses it.
                boolean isShowMore = Utils.parseBoolean(showMoreView.getTag());
                isShowMore = !isShowMore;
                showMoreView.setTag(isShowMore);
                baseInfoView.showMore(isShowMore);
                showMoreView.setLabelID(isShowMore ? "label_fold_3_stocks" : "label_unfold_all_stocks");
                showMoreView.changeLanguage();
                showMoreView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable(isShowMore ? "icon_uparr" : "icon_downarr"), null);
            }
        });
        initData();
    }

    /**
     * 展示webView 加载状态
     */
    private void showWebView(boolean isLoadFinish) {
        // While loading, the web view is INVISIBLE rather than GONE, so it keeps its layout space
        // and the state view takes over the visible area.
        if (isLoadFinish) {
            webStateView.setVisibility(GONE);
            webView.setVisibility(VISIBLE);
        } else {
            webStateView.setVisibility(VISIBLE);
            webView.setVisibility(INVISIBLE);
        }
    }

    private void updatePriceRange() {
        // With no currency code the label is empty, so the texts start with a single space;
        // otherwise a label L and a formatted price P give "L P".
        String currencyLabel = Utils.isNullOrEmpty(currencyCode) ? "" : MarketIDExchange.getCurrencyBy(currencyCode);
        BigDecimal currPrice = stockDetailModel.getLastPrice();
        BigDecimal lowPrice = stockDetailModel.getLowestPrice();
        BigDecimal highPrice = stockDetailModel.getHighestPrice();
        dayStatsView.setLowAndHigh(lowPrice, highPrice);
        // Both range bars use the same last price as their marker: the day bar against the day
        // low/high, the week bar against the 52-week low/high.
        dayStatsView.setCurrentValue(currPrice);
        txtDayLow.setText(String.format("%s %s", currencyLabel, FormatManager.PriceQtyFormatter.formatPrice(lowPrice, mvPriceFormat)));
        txtDayHigh.setText(String.format("%s %s", currencyLabel, FormatManager.PriceQtyFormatter.formatPrice(highPrice, mvPriceFormat)));

        lowPrice = stockDetailModel.getW52Low();
        highPrice = stockDetailModel.getW52Hight();
        weekStatsView.setLowAndHigh(lowPrice, highPrice);
        weekStatsView.setCurrentValue(currPrice);
        txtWeekLow.setText(String.format("%s %s", currencyLabel, FormatManager.PriceQtyFormatter.formatPrice(lowPrice, mvPriceFormat)));
        txtWeekHigh.setText(String.format("%s %s", currencyLabel, FormatManager.PriceQtyFormatter.formatPrice(highPrice, mvPriceFormat)));
    }

    public void addWebViewData(MdsQuoteChartResp quoteChartModel, ChartType chartType) {
        String data = quoteChartModel.getChartData();
        // An empty payload hides the chart and shows a "no data" tip; a non-empty one is passed to
        // the JS helper and the chart is made visible only by the page callbacks in
        // setWebViewListener.
        if (Utils.isNullOrEmpty(data)) {
            showWebView(false);
            webStateView.showSimpleTextTipsView(getLabelString("label_no_data"));
            return;
        }
        if (null != webChartJsHelper) {
            webChartJsHelper.updateChartView(marketId, chartType, quoteChartModel.getChartType(), data, isTradingViewChart);
        }
    }

    public boolean checkWebLoadFinish() {
        // Reports false when the web view is absent, which happens when the view was built in edit
        // mode.
        return null != webView && webView.getPageLoadFinish();
    }

    public ttlChartTimeTypeSelectView getChartTypeSelect() {
        return chartTypeSelectView;
    }

    public ttlImageView getImgBigKLine() {
        return bigKLineImage;
    }

    protected String getLabelString(String key) {
        return mvLanguageManager.getLabel(key);
    }

    public ttlHeaderChangeSortView getStockListHeaderView() {
        return stockListHeaderView;
    }

    public void loadWebView() {
        // Guards the edit-mode case, where initView returned before any view was looked up.
        if (null == webStateView)
            return;
        showWebView(false);
        webStateView.showSimpleTextLoadView();
        // An empty URL means first load: the link for stockChartType comes from the current
        // market's data info, falling back to its default chart link when that key has none.
        if (Utils.isNullOrEmpty(webView.getUrl())) {
            MarketDataInfo dataInfo = WinvestConfig.getInstance().getMarketDataInfo(AccountCategory.Securities, marketId);
            String linkUrl = dataInfo.getStockChartLink(stockChartType);
            if (Utils.isNullOrEmpty(linkUrl)) {
                linkUrl = dataInfo.getStockChartLink();
            }
            webView.loadUrl(linkUrl);
        } else {
            // An already loaded page is not reloaded; the listener is told directly so it can push
            // data again. A page still loading is reloaded instead.
            if (webView.getPageLoadFinish()) {
                if (null != webViewLoadFinishListener) {
                    webViewLoadFinishListener.onLoadFinish();
                }
            } else {
                webView.reload();
            }
        }
    }

    @Override
    public void onFall(int rowNO) {
        // Each rise/fall callback records the count change for rowNO in the model and re-renders
        // the whole base-info panel.
        if (null != baseInfoView) {
            stockDetailModel.setFall(rowNO);
            baseInfoView.setMarketStockDetail(stockDetailModel);
        }
    }

    @Override
    public void onNoRiseFall(int rowNO) {
        if (null != baseInfoView) {
            stockDetailModel.setNoRiseFall(rowNO);
            baseInfoView.setMarketStockDetail(stockDetailModel);
        }
    }

    @Override
    public void onRise(int rowNO) {
        if (null != baseInfoView) {
            stockDetailModel.setRise(rowNO);
            baseInfoView.setMarketStockDetail(stockDetailModel);
        }
    }

    public void setAdapter(AbsQuotesRecyclerAdapter adapter) {
        if (null != adapter) {
            // Registers this header as the adapter's price-change listener, which routes onRise,
            // onFall and onNoRiseFall here.
            adapter.setPriceQuoteChangedListener(this);
        }
    }

    public void setChartInterceptTouchEventView(ViewGroup viewGroup) {
        if (null != webView) {
            webView.setDisallowInterceptTouchView(viewGroup);
        }
    }

    public void setIndexQuoteInfo(MdsIndexInfoResp quoteInfo) {
        // A null response is ignored and the previous figures stay on screen.
        if (null != quoteInfo) {
            // Last price, turnover, volume and 52-week values are parsed from strings; high, low,
            // open and previous close arrive as decimals.
            NBigDecimal currPrice = Utils.parseBigDecimal(quoteInfo.getLastFig());
            BigDecimal highPrice = quoteInfo.getHighestPrice();
            BigDecimal lowPrice = quoteInfo.getLowestPrice();
            stockDetailModel.setLastPrice(currPrice);
            stockDetailModel.setHighestPrice(highPrice);
            stockDetailModel.setLowestPrice(lowPrice);
            stockDetailModel.setAmplitude(quoteInfo.getHLPercent());
            stockDetailModel.setOpenPrice(quoteInfo.getOpenPrice());
            stockDetailModel.setPreClosePrice(quoteInfo.getPrevClosePrice());
            stockDetailModel.setTurnover(Utils.parseBigDecimal(quoteInfo.getTurnover()));
            stockDetailModel.setVolume(Utils.parseBigDecimal(quoteInfo.getVolume()));
            stockDetailModel.setW52Hight(Utils.parseBigDecimal(quoteInfo.getW52Height()));
            stockDetailModel.setW52Low(Utils.parseBigDecimal(quoteInfo.getW52Low()));
            baseInfoView.setMarketStockDetail(stockDetailModel);
            // The range texts use currencyCode, which setSymbol sets, so calling this first shows
            // the ranges without a currency label.
            updatePriceRange();
        }
    }

    @Override
    public void setLastUpdateTime(MarketID marketID, String symbolCode, int type, Date lastUpdateTime) {

    }

    public void setSymbol(SymbolType symbolType, MarketID marketId, String symbolCode) {
        this.symbolType = symbolType;
        this.marketId = marketId;
        this.symbolCode = symbolCode;
        // The currency comes from the market, not from the symbol, so every index in one market
        // shares the same label.
        this.currencyCode = marketId.getCurrencyCode();
        // The panel is configured for the securities category and this symbol type before any data
        // is pushed to it.
        baseInfoView.setAccountCategory(AccountCategory.Securities, this.marketId, true);
        baseInfoView.setViewByStockTypeWithoutHeader(symbolType, this.marketId);
        MarketDataInfo dataInfo = WinvestConfig.getInstance().getMarketDataInfo(AccountCategory.Securities, this.marketId);
        // The constituent-stock section is hidden only when the market's data info marks this
        // symbol as unsupported; a market with no data info still shows it.
        if (null != dataInfo && dataInfo.checkUnSupportConstituentIndexBy(this.symbolCode))
            constituentStockLayout.setVisibility(GONE);
        else
            constituentStockLayout.setVisibility(VISIBLE);
    }

    public void setWebViewListener(final WebViewLoadFinishListener listener) {
        webViewLoadFinishListener = listener;
        // Replaces any earlier page listener; the listener passed in is captured by the callbacks
        // here as well as stored in the field used by loadWebView.
        webView.setPageLoadFinishListener(new KitWebView.ReloadListener() {
            @Override
            public void onReload(String value, final String jsMethod, final String... params) {
                if (null != webView) {
                    showWebView(true);
                    // A null or empty value only reveals the chart; "true" ends handling,
                    // notifying the listener only for "initParams"; any other value schedules a JS
                    // call.
                    if (!Utils.isNullOrEmpty(value)) {
                        if ("true".equals(value)) {
                            if ("initParams".equals(jsMethod))
                                listener.onLoadFinish();
                            return;
                        }
                        // The JS method is invoked 200 ms later on the web view's message queue
                        // with the original parameters.
                        webView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                webView.javaCallJs(jsMethod, params);
                            }
                        }, 200);
                    }
                }
            }

            @Override
            public void onWebLoadFinish() {
                // Acts only when the page reports itself loaded.
                if (null != webView && webView.getPageLoadFinish()) {
                    if (isTradingViewChart) {
                        if (null != webChartJsHelper) {
                            // Precision digits come from the price and quantity formats, and the
                            // chart gets the market's time-zone ID; in this branch the listener is
                            // not notified here, and of the shown paths only onReload with "true"
                            // and "initParams" does so.
                            int pricePrecision = FormatManager.PriceQtyFormatter.getDigit(mvPriceFormat);
                            int volPrecision = FormatManager.PriceQtyFormatter.getDigit((String) WinvestConfig.getInstance().getCompanyProperty("QtyFormat"));
                            webChartJsHelper.initTradingChart(pricePrecision, volPrecision, marketId.getTimeZoneID());
                        }
                    } else {
                        listener.onLoadFinish();
                    }
                }
            }
        });
        // The state view's retry action is forwarded unchanged to the listener's onReLoad.
        webStateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                listener.onReLoad();
            }
        });
    }

    public void showErrorView(UIModelBase uiModel) {
        // Errors are shown in the state view only; the web view's own visibility is left as it is.
        webStateView.showErrorView(uiModel);
    }
}
