/*
 * Builds the header of an index quote screen: a stock-detail panel, a web chart with its state
 * view, a chart-type selector, a full-screen icon and the header of the constituent-stock list.
 * Quote fields from setIndexQuoteInfo and the rise, fall and unchanged counts from the adapter's
 * PriceQuoteChangedListener callbacks are all written into one shared MarketStockDetailModel, and
 * the whole model is pushed to the detail view after each change. For the chart, setSymbol fixes
 * the market used to pick the chart URL. setWebViewListener registers the callbacks that report
 * when the chart is ready. loadWebView loads or reloads the page, and addWebViewData sends chart
 * data through the JS helper.
 */
package ttl.android.winvest.ui.market.indexHeaderView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Date;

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
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.market.MarketStockDetailModel;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.ui.market.WebChartViewJsHelper;

public class MarketIndexQuoteLayout extends ttlLinearLayout implements PriceQuoteChangedListener {

    /**
     * Supplies localized labels through getLabelString, such as the no-data tip.
     */
    protected LanguageManager mvLanguageManager = LanguageManager.getInstance();

    /**
     * Symbol defaults until setSymbol is called; marketId also picks the chart link and time zone,
     * and it is passed to every chart update.
     */
    private SymbolType symbolType = SymbolType.Index;
    private String symbolCode = "";
    private MarketID marketId = MarketID.HKEX;
    /**
     * Created in initChartSettings and mutated in place; counts and quote fields build up in the
     * same object across calls.
     */
    private MarketStockDetailModel stockDetailModel;

    /**
     * Read from company config in initView and passed to the percent-change formatter.
     */
    private int pricePrecision;
    private boolean percentPlus;

    /**
     * Also turned into a digit count when the TV trading chart is initialised.
     */
    public String mvPriceFormat;

    private KitWebView webView;
    /**
     * Key used to look up the chart link; it stays "DEF" unless the console manager supplies a
     * non-empty type.
     */
    private String stockChartType = "DEF";

    /**
     * Decides what onWebLoadFinish does: initialise the trading chart, or notify the listener at
     * once.
     */
    private boolean tvChart = false;
    private WebChartViewJsHelper chartViewJsHelper;

    private ttlHeaderChangeSortView stockListHeaderView;
    private ttlStateView webStateView;
    private ttlLinearLayout constituentStockLayout;
    private WebViewLoadFinishListener loadFinishListener;
    private ttlChartTimeTypeSelectView chartTypeSelectView;
    private ttlImageView imgBigKLine;
    private MarketStockDetailControlView stockDetailView;

    /**
     * Every constructor delegates to initView, so each one sets up the same view.
     */
    public MarketIndexQuoteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MarketIndexQuoteLayout(Context context) {
        super(context);
        initView(context);
    }

    public MarketIndexQuoteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * tvChart is tested against the raw console value, so a null or empty type leaves it false
     * while stockChartType keeps "DEF".
     */
    private void initChartSettings() {
        String tempType = WinCenterConsoleManager.getInstance().getStockChartType();
        if (!Utils.isNullOrEmpty(tempType)) {
            stockChartType = tempType;
        }
        tvChart = "TV".equals(tempType);

        stockDetailModel = new MarketStockDetailModel();
    }

    /**
     * Uses imgBigKLine, so it must run after that view has been looked up in initView.
     */
    private void applyTheme() {
        ttlLinearLayout headerLayout = (ttlLinearLayout) findViewById(R.id.headerLayout);
        headerLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtConstituentStockLabel = (ttlTextView) findViewById(R.id.txtConstituentStockLabel);
        txtConstituentStockLabel.setTextColorRscID("sys_font_color");

        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_bg_color");
        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_bg_color");

        ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
        divider2.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView divider3 = (ttlTextView) findViewById(R.id.divider3);
        divider3.setBackgroundColorRscID("sys_bg_color");

        imgBigKLine.setDrawableRscID("stockdetail_icon_fullscreen");
        imgBigKLine.setContentDescLabelID("label_enlarge");

        // Called after all resource keys are set, so the header repaints with the current theme
        // and language.
        headerLayout.onThemeChanged();
        headerLayout.changeLanguage();
    }

    /**
     * The hidden web view becomes INVISIBLE rather than GONE, so it keeps its layout space while
     * the state view covers the area.
     */
    private void showWebView(boolean isShow) {
        if (isShow) {
            webStateView.setVisibility(GONE);
            webView.setVisibility(VISIBLE);
        } else {
            webStateView.setVisibility(VISIBLE);
            webView.setVisibility(INVISIBLE);
        }
    }

    private void initView(Context context) {
        // Inflated without attaching; in edit mode the method returns before addView, so the
        // layout preview shows an empty view.
        View view = LayoutInflater.from(context).inflate(R.layout.wv_view_index_quote_detail_header_layout, this, false);
        if (isInEditMode()) return;

        addView(view);

        // These company properties must exist with these types; unboxing a missing value for the
        // boolean or int cast throws.
        mvPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
        pricePrecision = (int) WinvestConfig.getInstance().getCompanyProperty("PriceQuotePrecision");

        stockDetailView = (MarketStockDetailControlView) findViewById(R.id.marketDetailView);

        webView = (KitWebView) findViewById(R.id.webView);
        webView.setInterceptHttpUrlLoad(true);
        webStateView = (ttlStateView) findViewById(R.id.webStateView);

        imgBigKLine = (ttlImageView) findViewById(R.id.imgBigKLine);

        chartTypeSelectView = (ttlChartTimeTypeSelectView) findViewById(R.id.chartTypeSelectView);
        constituentStockLayout = (ttlLinearLayout) findViewById(R.id.layoutConstituentStock);
        stockListHeaderView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);
        // The list-header layout follows the configured simple-list quote style; the callback
        // colours its three labels and registers them as clickable on the sort header.
        int layoutId = WinvestConfig.getInstance().getSimpleListQuoteStyle().getHeaderLayout();
        stockListHeaderView.setViewLayoutID(layoutId, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView changeSortView, View headerView) {
                ttlTextView txtNameIDLabel = (ttlTextView) headerView.findViewById(R.id.txtNameIDLabel);
                txtNameIDLabel.setTextColorRscID("sys_list_header_font_color");

                ttlTextView txtCurrentPriceLabel = (ttlTextView) headerView.findViewById(R.id.txtCurrentPriceLabel);
                txtCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");

                ttlTextView txtRiseFallLabel = (ttlTextView) headerView.findViewById(R.id.txtRiseFallLabel);
                txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");

                changeSortView.registerClick(txtNameIDLabel, true);
                changeSortView.registerClick(txtCurrentPriceLabel, true);
                changeSortView.registerClick(txtRiseFallLabel, true);
            }
        });

        // Runs only after every view it touches has been found.
        applyTheme();

        // The helper is bound to this web view; initChartSettings then creates the detail model,
        // so that model exists only once initView has finished outside edit mode.
        chartViewJsHelper = new WebChartViewJsHelper(webView);
        initChartSettings();
    }

    /**
     * Empty chart data shows the no-data tip in place of the chart. Otherwise the data goes to the
     * JS helper with the current market and the tvChart flag. This method never makes the web view
     * visible; that happens in the page listener's onReload.
     */
    public void addWebViewData(MdsQuoteChartResp resp, ChartType defType) {
        String data = resp.getChartData();
        if (Utils.isNullOrEmpty(data)) {
            showWebView(false);
            webStateView.showSimpleTextTipsView(getLabelString("label_no_data"));
        } else {
            if (chartViewJsHelper != null) {
                chartViewJsHelper.updateChartView(marketId, defType, resp.getChartType(), data, tvChart);
            }
        }
    }

    /**
     * False when there is no web view or the page has not finished loading.
     */
    public boolean checkWebLoadFinish() {
        return null != webView && webView.getPageLoadFinish();
    }

    public ttlChartTimeTypeSelectView getChartTypeSelect() {
        return this.chartTypeSelectView;
    }

    public ttlImageView getImgBigKLine() {
        return this.imgBigKLine;
    }

    protected String getLabelString(String labelId) {
        return mvLanguageManager.getLabel(labelId);
    }

    public ttlHeaderChangeSortView getStockListHeaderView() {
        return stockListHeaderView;
    }

    /**
     * Shows the loading state, then takes one of three paths. With no URL yet, it loads the link
     * for stockChartType, falling back to the market's default link. With the page already loaded,
     * it only notifies the listener, without reloading. Otherwise it reloads. Call setSymbol
     * first, since the first load builds the URL from marketId.
     */
    public void loadWebView() {
        if (null == webStateView) return;

        showWebView(false);
        webStateView.showSimpleTextLoadView();

        if (Utils.isNullOrEmpty(webView.getUrl())) {
            MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(AccountCategory.Securities, marketId);
            String url = marketDataInfo.getStockChartLink(stockChartType);
            if (Utils.isNullOrEmpty(url)) {
                url = marketDataInfo.getStockChartLink();
            }

            webView.loadUrl(url);
        } else if (webView.getPageLoadFinish()) {
            if (null != loadFinishListener) {
                loadFinishListener.onLoadFinish();
            }
        } else {
            webView.reload();
        }
    }

    /**
     * Each count callback stores its value in the shared model and re-pushes the whole model, so
     * earlier quote fields and counts are shown again with it.
     */
    @Override
    public void onFall(int fallCount) {
        if (stockDetailView != null) {
            stockDetailModel.setFall(fallCount);
            stockDetailView.setMarketStockDetail(stockDetailModel);
        }
    }

    @Override
    public void onNoRiseFall(int noRiseFallCount) {
        if (stockDetailView != null) {
            stockDetailModel.setNoRiseFall(noRiseFallCount);
            stockDetailView.setMarketStockDetail(stockDetailModel);
        }
    }

    @Override
    public void onRise(int riseCount) {
        if (stockDetailView != null) {
            stockDetailModel.setRise(riseCount);
            stockDetailView.setMarketStockDetail(stockDetailModel);
        }
    }

    /**
     * Makes this view the adapter's count listener; a null adapter is ignored.
     */
    public void setAdapter(AbsQuotesRecyclerAdapter adapter) {
        if (null != adapter) {
            adapter.setPriceQuoteChangedListener(this);
        }
    }

    /**
     * Passes the given parent to the web view's disallow-intercept setting; ignored when there is
     * no web view.
     */
    public void setChartInterceptTouchEventView(ViewGroup groupView) {
        if (null != webView) {
            webView.setDisallowInterceptTouchView(groupView);
        }
    }

    /**
     * A null quote changes nothing. Last price, change and formatted percent go straight to the
     * detail view. High, low, amplitude, open, previous close, turnover, volume and 52-week values
     * go into the model, which is then pushed once.
     */
    public void setIndexQuoteInfo(MdsIndexInfoResp quote) {
        if (null == quote) {
            return;
        }

        NBigDecimal lastPrice = Utils.parseBigDecimal(quote.getLastFig());
        BigDecimal rise = quote.getBigDecimalPriceChange();
        String riseFall = quote.getPricePercentChange(pricePrecision, percentPlus);
        stockDetailView.setLastPriceInfo(lastPrice, rise, riseFall);

        BigDecimal hightPrice = quote.getHighestPrice();
        BigDecimal lowPrice = quote.getLowestPrice();

        stockDetailModel.setHighestPrice(hightPrice);
        stockDetailModel.setLowestPrice(lowPrice);

        stockDetailModel.setAmplitude(quote.getHLPercent());
        stockDetailModel.setOpenPrice(quote.getOpenPrice());
        stockDetailModel.setPreClosePrice(quote.getPrevClosePrice());
        stockDetailModel.setTurnover(Utils.parseBigDecimal(quote.getTurnover()));

        stockDetailModel.setVolume(Utils.parseBigDecimal(quote.getVolume()));

        stockDetailModel.setW52Hight(Utils.parseBigDecimal(quote.getW52Height()));
        stockDetailModel.setW52Low(Utils.parseBigDecimal(quote.getW52Low()));

        stockDetailView.setMarketStockDetail(stockDetailModel);
    }

    /**
     * Update times are not shown by this view; the callback does nothing.
     */
    @Override
    public void setLastUpdateTime(MarketID marketId, String time, int wolStockStatus, Date updateTime) {

    }

    /**
     * Sets the detail view up for securities on the new market. The constituent list is hidden
     * when the market config marks this index as unsupported. Nothing here makes it visible again.
     */
    public void setSymbol(SymbolType symbolType, MarketID marketId, String symbolCode) {
        this.symbolType = symbolType;
        this.marketId = marketId;
        this.symbolCode = symbolCode;

        stockDetailView.setAccountCategory(AccountCategory.Securities, this.marketId, true);
        stockDetailView.setViewByStockType(this.symbolType, this.marketId);

        MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(AccountCategory.Securities, this.marketId);
        if (marketDataInfo != null && marketDataInfo.checkUnSupportConstituentIndexBy(this.symbolCode)) {
            constituentStockLayout.setVisibility(GONE);
        }

    }

    /**
     * Stores the listener for loadWebView and wires the page and state-view callbacks. A non-empty
     * status other than "true" repeats the same JS call 200 ms later. "true" from initParams
     * reports completion. An empty status only reveals the web view.
     */
    public void setWebViewListener(final WebViewLoadFinishListener listener) {
        loadFinishListener = listener;
        webView.setPageLoadFinishListener(new KitWebView.ReloadListener() {
            @Override
            public void onReload(final String returnStatus, final String javaMethod, final String... data) {
                if (null != webView) {
                    showWebView(true);
                    if (!Utils.isNullOrEmpty(returnStatus)) {
                        if (!"true".equals(returnStatus)) {
                            webView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    webView.javaCallJs(javaMethod, data);
                                }
                            }, 200);
                        } else {
                            if ("initParams".equals(javaMethod)) {
                                listener.onLoadFinish();
                            }
                        }
                    }
                }
            }

            @Override
            public void onWebLoadFinish() {
                // A TV chart is initialised here, and its listener is notified later from onReload
                // when initParams returns "true". Any other chart notifies the listener as soon as
                // the page finishes.
                if (null != webView && webView.getPageLoadFinish()) {
                    if (tvChart) {
                        if (chartViewJsHelper != null) {
                            // Digit counts come from the company's price and quantity format
                            // strings; the time zone comes from the current market.
                            int priceDigit = FormatManager.PriceQtyFormatter.getDigit(mvPriceFormat);
                            int qtyDigit = FormatManager.PriceQtyFormatter.getDigit((String) WinvestConfig.getInstance().getCompanyProperty("QtyFormat"));
                            chartViewJsHelper.initTradingChart(priceDigit, qtyDigit, marketId.getTimeZoneID());
                        }
                    } else {
                        listener.onLoadFinish();
                    }
                }
            }
        });

        // A reload request from the state view is forwarded to the listener.
        webStateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                listener.onReLoad();
            }
        });
    }

    /**
     * Shows the response's error in the chart's state view.
     */
    public void showErrorView(UIModelBase resp) {
        webStateView.showErrorView(resp);
    }
}
