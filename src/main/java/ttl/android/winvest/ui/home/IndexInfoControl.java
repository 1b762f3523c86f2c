/*
 * Shows one market index as a pager page: its name, last price, change with percent, turnover, a
 * delay badge and a chart drawn by a web page. initRequest, a pull to refresh or a retry fetches a
 * quote snapshot and then restarts streaming. Each also fetches chart data, which is pushed into
 * the web view through a JavaScript call. Streaming ticks reach streamingCallback, which is
 * subscribed while the view is attached and merges matching ticks into the shared indexInfo before
 * redrawing. Detaching stops streaming and destroys the web view; if this was the visible page,
 * the chart reloads on reattach.
 */
package ttl.android.winvest.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlSwipeRefreshLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.utility.AppUtils;
import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.custom_control.KitWebView;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.config.ChartTypeConfigInfo;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.market.imp.StockDetailSkipImp;

public class IndexInfoControl extends ttlLinearLayout implements SwipeRefreshLayout.OnRefreshListener {
    protected Context mvContext;
    private MarketID marketId;
    private String symbol;

    private ttlLinearLayout contentLayout;
    private ttlTextView indexNameView;
    private ttlTextView lastPriceView;
    private ttlTextView priceChangeView;
    private ttlTextView turnoverView;
    private ttlImageView delayImage;

    /**
     * The quote last shown. Language and theme changes redraw from it, and streaming ticks update
     * it in place.
     */
    private MdsIndexInfoResp indexInfo;
    private KitWebView webView;             
    private ttlStateView stateView;

    /**
     * Company formatting settings for prices and percentages, read once in the constructor.
     */
    private String priceFormat;
    private boolean percentPlus;
    private int precision;
    private ttlFrameLayout webViewContainer;

    // Set when detached while being the visible pager page, so the chart reloads on reattach
    private boolean isCurrentPage;
    /**
     * Stays FiveMinute unless the market's chart config names another type.
     */
    private ChartType chartType = ChartType.FiveMinute;

    private StockDetailSkipImp stockSkipper;
    private ttlSwipeRefreshLayout refreshLayout;

    /**
     * Company settings are read once here, and the casts assume a String, an Integer and a Boolean
     * are stored under these keys.
     */
    public IndexInfoControl(Context context, MarketID marketId, String symbol) {
        super(context);

        this.mvContext = context;
        this.marketId = marketId;
        this.symbol = symbol;

        this.priceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        this.precision = (Integer) WinvestConfig.getInstance().getCompanyProperty("Precision");
        this.percentPlus = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");

        MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(marketId);
        if (marketDataInfo != null) {
            // The lookup key is the market code followed by "Index", so a market with code X uses
            // "XIndex"; with no market data or no matching entry, chartType keeps its default.
            ChartTypeConfigInfo chartTypeConfigInfo = marketDataInfo.getChartTypeConfigInfo(String.format("%sIndex", marketId.getCode()));
            if (chartTypeConfigInfo != null) {
                chartType = chartTypeConfigInfo.getListChartType();
            }
        }

        initViews();
    }

    public void setItemClickEvent(StockDetailSkipImp l) {
        stockSkipper = l;
    }

    /**
     * Example: with no pager padding, a page 360 px wide laid out third has left 720. It counts as
     * current only while the pager's scrollX is also 720.
     */
    private void checkCurrentPage() {
        if (getParent() instanceof ViewPager) {
            ViewPager p = (ViewPager) getParent();
            // Child order is not page order, so compare this page's left edge with the pager's scroll
            isCurrentPage = getLeft() - p.getPaddingLeft() == p.getScrollX();
        }
    }

    private void initViews() {
        // Inflated with attachToRoot false so its layout params can be replaced before addView. In
        // edit mode it returns early and every view field stays null.
        View view = LayoutInflater.from(mvContext).inflate(R.layout.wv_home_indexinfo_layout, this, false);

        if (isInEditMode())
            return;

        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(view);

        contentLayout = (ttlLinearLayout) view.findViewById(R.id.layoutContent);
        webViewContainer = (ttlFrameLayout) findViewById(R.id.layoutWebView);
        stateView = (ttlStateView) view.findViewById(R.id.webStateView);

        indexNameView = (ttlTextView) view.findViewById(R.id.txtIndexName);
        lastPriceView = (ttlTextView) view.findViewById(R.id.txtLastPrice);
        priceChangeView = (ttlTextView) view.findViewById(R.id.txtPriceChangeAndPercent);
        ttlTextView turnoverLabelView = (ttlTextView) view.findViewById(R.id.label_turnover);
        turnoverView = (ttlTextView) view.findViewById(R.id.txtTurnoverValue);
        delayImage = (ttlImageView) view.findViewById(R.id.imgDelay);
        refreshLayout = (ttlSwipeRefreshLayout) view.findViewById(R.id.rootRefresh);
        refreshLayout.setOnRefreshListener(this);

        contentLayout.setBackgroundColorRscID("sys_section_bg_color");
        indexNameView.setTextColorRscID("sys_font_color");
        turnoverLabelView.setLabelID("label_turnover");
        turnoverLabelView.setTextColorRscID("sys_label_text_font_color");
        turnoverView.setTextColorRscID("sys_value_text_font_color");

        contentLayout.changeLanguage();
        contentLayout.onThemeChanged();

        // Tapping the chart area hands this index's market and symbol to the handler set by
        // setItemClickEvent.
        webViewContainer.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                stockSkipper.onStockSkipPage(marketId, symbol);
            }
        });
    }

    /**
     * Creates the web view on demand and hides it until data arrives, while the swipe spinner
     * shows progress. Nothing is requested when the market is null or the symbol is empty.
     */
    private void loadChart() {
        if (webView == null) {
            setupWebView();
        }
        webView.setVisibility(GONE);

        if (marketId != null && !Utils.isNullOrEmpty(symbol)) {
            refreshLayout.setRefreshing(true);

            MDSManager.getInstance().getSnapshotChart(AccountCategory.Securities, marketId, symbol, chartType.getCode(), new MdsSnapshotCallback() {
                @Override
                public void onSnapshotChart(MdsQuoteChartResp resp) {
                    super.onSnapshotChart(resp);

                    // Any reply clears an earlier error view. A non-success status leaves both the
                    // chart and the state view hidden and only stops the spinner.
                    stateView.setVisibility(GONE);
                    if (resp.getResponseStatus() == ResponseStatus.Success) {
                        try {
                            String tick = resp.getChartData();

                            if (Utils.isNullOrEmpty(tick)) {
                                stateView.setVisibility(View.VISIBLE);
                                stateView.showSimpleTextTipsView("label_no_data");
                            } else {
                                webView.setVisibility(VISIBLE);
                                // The colours, theme and language are wrapped in single quotes,
                                // unlike tick and "130", so they go to the script as quoted
                                // strings.
                                String upColor = String.format("'%s'", WinvestPreferenceManager.getInstance().getRiseColorValue());
                                String downColor = String.format("'%s'", WinvestPreferenceManager.getInstance().getFallColorValue());
                                String theme = String.format("'%s'", SkinEngineManager.getInstance().getConstantByRscId("market_chart_theme"));
                                // Only Traditional Chinese maps to 'zh-Hant'; every other language
                                // setting gets 'en'.
                                String lang = WinvestPreferenceManager.getInstance().getLanguage() == Language.zh_TW ? "'zh-Hant'" : "'en'";

                                webView.javaCallJs("updateIndexChart", tick, "130", lang, upColor, downColor, theme);
                            }
                        } catch (Exception e) {
                            Logr.d("**********************IndexInfoControl getQuoteChartData Exception ************************ : " + e.getMessage());
                        }

                    }
                    // Reached on every reply, including after an exception caught above, so the
                    // spinner never stays on after a response.
                    refreshLayout.setRefreshing(false);

                }

                @Override
                protected void onTimeout(UIModelBase model) {
                    super.onTimeout(model);

                    stateView.setVisibility(View.VISIBLE);
                    refreshLayout.setRefreshing(false);

                    if (webView != null)
                        webView.setVisibility(View.GONE);

                    stateView.showErrorView(model);
                }
            });
        }
    }

    /**
     * Streaming is stopped before the snapshot and restarted only inside its callback, so ticks
     * apply on top of the fresh snapshot. It restarts even when the reply holds no indexes.
     */
    private void loadIndexQuote() {
        if (marketId != null && !Utils.isNullOrEmpty(symbol)) {

            MDSManager.getInstance().stopStreamingIndex(marketId, symbol);
            MDSManager.getInstance().getIndexQuote(marketId, symbol, new MdsSnapshotCallback() {
                @Override
                public void onSnapshotIndexs(MdsIndexResp resp) {
                    super.onSnapshotIndexs(resp);

                    if (resp != null && !Utils.isNullOrEmpty(resp.getIndexes())) {
                        // Only the first index in the reply is shown.
                        MdsIndexInfoResp indexInfo = resp.getIndexes().get(0);
                        showIndexInfo(indexInfo);
                    }

                    MDSManager.getInstance().startStreamingIndex(marketId, symbol);
                }
            });
        }
    }

    /**
     * Adopts the quote's symbol and market, so later requests and stream matching use them. Text
     * colour follows the sign of the price change. A null quote skips the text, but real stays 0
     * and the delay badge shows. reset passes real -1, which hides the badge, because only 0 shows
     * it.
     */
    private void showIndexInfo(MdsIndexInfoResp indexInfo) {
        this.indexInfo = indexInfo;

        int real = 0;
        if (indexInfo != null) {
            symbol = indexInfo.getSymbol();
            marketId = indexInfo.getMarketID();
            real = indexInfo.getReal();

            int dynamicColor = WinvestPreferenceManager.getInstance().getRiseFallColor(Utils.parseBigDecimal(indexInfo.getPriceChange()));
            indexNameView.setText(indexInfo.getSymbolNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            lastPriceView.setText(FormatManager.PriceQtyFormatter.formatPrice(indexInfo.getLastFig(), priceFormat));
            priceChangeView.setText(FormatManager.PriceQtyFormatter.formatPrice(indexInfo.getPriceChange(), priceFormat, false, false, percentPlus) + "(" + indexInfo.getPricePercentChange(precision, percentPlus) + ")");
            lastPriceView.setTextColor(dynamicColor);
            priceChangeView.setTextColor(dynamicColor);
            turnoverView.setText(AppUtils.formatLongBigDecimal(Utils.parseBigDecimal(indexInfo.getTurnover()), "#,##0.00"));
        }

        if (real == 0) {
            delayImage.setVisibility(VISIBLE);
            // Only the language ID en_US gets the English delay icon.
            boolean isEn = LanguageManager.getInstance().getCurrentLanguageID().equals("en_US");
            delayImage.setImageDrawable(SkinEngineManager.getInstance().getDrawable(isEn ? "icon_delay_en" : "icon_delay"));
        } else {
            delayImage.setVisibility(GONE);
        }
    }

    /**
     * Removes an earlier KitWebView at index 0 so the container holds only one at a time. The new
     * view is inserted at index 0 and loads the market's chart page; chart data is pushed in later
     * by loadChart.
     */
    private void setupWebView() {
        if (webViewContainer.getChildAt(0) instanceof KitWebView) {
            Logr.i("X5WebView", "IndexInfoControl : here not null");
            webViewContainer.removeView(webViewContainer.getChildAt(0));
        }
        webView = new KitWebView(mvContext);
        LinearLayout.LayoutParams wParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(wParams);
        webView.setScrollBarSize(0);
        webView.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        webViewContainer.addView(webView, 0);
        webView.loadUrl(WinvestConfig.getInstance().getMarketDataInfo(AccountCategory.Securities, marketId).getStockChartLink());
        webView.setClickable(true);

        // A retry from the error view repeats both requests, as a pull to refresh does.
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                stateView.setVisibility(GONE);
                loadIndexQuote();
                loadChart();
            }
        });
    }

    @Override
    public void changeLanguage() {
        super.changeLanguage();

        if (contentLayout != null)
            contentLayout.changeLanguage();

        if (indexInfo != null) {
            showIndexInfo(indexInfo);
        }
    }

    /**
     * Loads only while no web view exists. A page that is already loaded ignores repeated
     * selection. setupWebView runs first so loadChart finds a web view and skips creating one.
     */
    public void initRequest() {
        if (webView == null) {
            setupWebView();
            loadIndexQuote();
            loadChart();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        MDSManager.getInstance().subscribeStreamIndex(streamingCallback);

        if (isCurrentPage) {
            isCurrentPage = false;
            loadChart();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        MDSManager.getInstance().unSubscribeStreamIndex(streamingCallback);
        MDSManager.getInstance().stopStreamingIndex(marketId, symbol);

        if (webView != null) {
            checkCurrentPage();
            webView.onDestroyWebView();
            webView = null;
        }
    }

    @Override
    public void onRefresh() {
        if (stateView != null && stateView.getVisibility() == VISIBLE)
            stateView.setVisibility(GONE);

        loadIndexQuote();
        loadChart();
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        if (contentLayout != null)
            contentLayout.onThemeChanged();

        if (indexInfo != null)
            showIndexInfo(indexInfo);

        if(webView!=null){
            loadChart();
        }
    }

    /**
     * Blanks the display with a placeholder that keeps the current market and symbol; its real of
     * -1 hides the delay badge. The placeholder becomes indexInfo, so later ticks merge into it.
     */
    public void reset() {

        if (webView != null)
            webView.setVisibility(View.GONE);

        MdsIndexInfoResp indexInfo = new MdsIndexInfoResp();
        indexInfo.setMarketID(marketId == null ? "" : marketId.getCode());
        indexInfo.setSymbol(symbol);
        indexInfo.setReal(-1);
        indexInfo.setENName("");
        indexInfo.setSCName("");
        indexInfo.setTCName("");
        indexInfo.setLastFig("");
        indexInfo.setPrevClosePrice("");
        indexInfo.setPriceChange("");

        showIndexInfo(indexInfo);
    }

    /**
     * Drops ticks that failed, arrive while detached, are empty, or belong to another symbol or
     * market. A first match is adopted whole; later ones copy price fields into the existing
     * object, trimming high, low, open and previous close.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        protected void onStreamingIndex(MdsIndexResp value) {
            super.onStreamingIndex(value);

            if (WinvestServicesValidatorManager.isSuccessStatus(value) && isAttachedToWindow() && !Utils.isNullOrEmpty(value.getIndexes())) {
                MdsIndexInfoResp resp = value.getIndexes().get(0);
                if (symbol.equals(resp.getSymbol()) && marketId == resp.getMarketID()) {

                    if (indexInfo == null) {
                        indexInfo = resp;
                    } else {
                        indexInfo.setReal(resp.getReal());
                        indexInfo.setLastFig(resp.getLastFig());
                        indexInfo.setPriceChange(resp.getPriceChange());
                        indexInfo.setPricePercentChange(resp.getPricePercentChangeStr());

                        indexInfo.setHighestPrice(Utils.trim(resp.getHighestPrice()));
                        indexInfo.setLowestPrice(Utils.trim(resp.getLowestPrice()));
                        indexInfo.setOpenPrice(Utils.trim(resp.getOpenPrice()));
                        indexInfo.setPrevClosePrice(Utils.trim(resp.getPrevClosePrice()));
                        indexInfo.setTurnover(resp.getTurnover());
                    }
                    showIndexInfo(indexInfo);
                }
            }
        }
    };

    public void startStreamingIndex() {
        MDSManager.getInstance().startStreamingIndex(marketId, symbol);
    }

    /**
     * Also removes the stream listener; onAttachedToWindow is what subscribes it again.
     */
    public void stopStreamingIndex() {
        MDSManager.getInstance().unSubscribeStreamIndex(streamingCallback);
        MDSManager.getInstance().stopStreamingIndex(marketId, symbol);
    }
}
