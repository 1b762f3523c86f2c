/*
 * Shows the quote detail screen for a token symbol: a price header and detail panel, a bid/ask
 * page, a chart drawn in a web view, a trade log list, and trade and watchlist buttons. The
 * fragment serves as the view passed to MarketStockDetailController, so the view methods below are
 * where quote, chart and watchlist results land. initData reads the market and symbol, configures
 * the chart tabs and sections, and then requests the quote detail. The first successful quote in
 * setQuoteInfo starts loadChart, and chart data is only requested once the web page has loaded.
 * putUploadData repeats the same cycle on refresh and clears the trade log.
 */
package ttl.android.winvest.ui.market;

import android.view.View;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinCenterConsoleManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.market.MarketStockDetailController;
import ttl.android.winvest.controller.view.market.MarketStockDetailView;
import ttl.android.winvest.custom_control.KitWebView;
import ttl.android.winvest.custom_control.MarketStockDetailControlView;
import ttl.android.winvest.custom_control.ttlChartTimeTypeSelectView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TradingSecSessionStatus;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MarketStockDetailModel;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.DerivativeResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowLoopResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsTradeDistributionResp;
import ttl.android.winvest.model.ui.mds.MdsTradeTickerResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupDialog;
import ttl.android.winvest.ui.market.adapter.TradeTickerAdapter;

public class MarketTokenQuoteFragment extends AbsQuoteTabFragment implements MarketStockDetailView
{
    
    /**
     * Built in the constructor with this fragment as its view. Every quote, chart and watchlist
     * request on this screen goes through it.
     */
    private MarketStockDetailController stockDetailController;
    
    /**
     * Created in initData, so it is null until then; the setters and appendTradeTicker check for
     * that.
     */
    protected TradeTickerAdapter mvTradeTickerAdapter;
    
    /**
     * Last price from the most recent successful quote. The trade button passes it on, so before
     * any quote arrives it sends zero.
     */
    private BigDecimal lastPrice = BigDecimal.ZERO;
    
    /**
     * putUploadData sets this back to true, and setQuoteInfo clears it before calling loadChart,
     * so each refresh loads the chart at most once and later streamed quotes leave it alone.
     */
    private boolean needsChartLoad = true; // load the chart on the next successful quote
    
    /**
     * Assigned inside applyThemeColors rather than in findViewById, and then handed to
     * setOutSnapshotView.
     */
    private ttlLinearLayout rootLayout;
    
    /**
     * The height of bottomNavLayout is reported through getBottomLayoutHeight.
     */
    private ttlLinearLayout kLineLayout, transLogLayout, bottomNavLayout;
    
    private ttlRecyclerView transLogRecycler;
    
    private ttlTextView tradeButton, addSelectButton, transLogMoreText;
    
    /**
     * Set to null in onDestroy. The web callbacks and the delayed JS call check it for that
     * reason.
     */
    private KitWebView chartWebView;
    
    private ttlStateView stateView;
    
    private ttlImageView bigKLineImage;
    
    /**
     * Wraps chartWebView and pushes chart setup and chart data into the page.
     */
    private WebChartViewJsHelper chartJsHelper;
    
    private MarketStockDetailControlView stockDetailControlView;
    
    private ttlChartTimeTypeSelectView chartTypeSelectView;
    
    private ttlQuoteDisclaimerLayout disclaimerLayout;
    
    /**
     * Key used to pick the chart link in loadChart. It stays "DEF" unless the admin console
     * supplies a non-empty value.
     */
    private String stockChartType = "DEF";
    
    /**
     * True only when the admin chart type is exactly "TV". It selects the initTradingChart path in
     * onWebLoadFinish and is passed to updateChartView.
     */
    private boolean useTradingView = false;
    
    /**
     * Number of decimals for the percent change shown in the price header.
     */
    private int precision;
    
    /**
     * Company flag passed with precision to getPricePercentChange.
     */
    private boolean percentPlus;
    
    /**
     * Both company properties must hold an Integer and a Boolean, because the casts unbox and
     * throw on null or on any other type.
     */
    public MarketTokenQuoteFragment()
    {
        stockDetailController = new MarketStockDetailController(this);
        precision = (Integer) WinvestConfig.getInstance().getCompanyProperty("Precision");
        percentPlus = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
        
        // These two statuses are stamped onto every successful quote in setQuoteInfo. This class's
        // setInternalMarketStatus is empty, so nothing in this file changes them afterwards.
        mvInternalMarketStatus = InternalMarketStatus.MarketStatus_CT;
        mvTradingSecStatus = TradingSecSessionStatus.Open;
    }
    
    @Override
    public int layout()
    {
        return R.layout.wv_fragment_market_detail_quote_token;
    }
    
    /**
     * Order matters here. The field lookups must come before applyThemeColors, because it
     * dereferences tradeButton, addSelectButton, bottomNavLayout, transLogLayout and the other
     * views.
     */
    @Override
    public void findViewById()
    {
        super.findViewById();
        
        stockDetailControlView = (MarketStockDetailControlView) findViewById(R.id.marketDetailView);
        kLineLayout = (ttlLinearLayout) findViewById(R.id.layoutKLine);
        chartTypeSelectView = (ttlChartTimeTypeSelectView) findViewById(R.id.chartTypeSelectView);
        stateView = (ttlStateView) findViewById(R.id.webStateView);
        chartWebView = (KitWebView) findViewById(R.id.chartWebView);
        chartWebView.setInterceptHttpUrlLoad(true);
        
        bigKLineImage = (ttlImageView) findViewById(R.id.imgBigKLine);
        
        mvBidAskPageView = (BidAskPageLayout) findViewById(R.id.bidAskLayout);
        
        transLogLayout = (ttlLinearLayout) findViewById(R.id.layoutTransLog);
        transLogMoreText = (ttlTextView) findViewById(R.id.txtTransLogMore);
        transLogRecycler = (ttlRecyclerView) findViewById(R.id.rvTransLog);
        // The layout manager is set here, before initData attaches the adapter.
        transLogRecycler.setLayoutManager(new CustomLinearLayoutManager(mContext));
        transLogRecycler.setNestedScrollingEnabled(false);
        
        bottomNavLayout = (ttlLinearLayout) findViewById(R.id.layoutBottomNav);
        
        tradeButton = (ttlTextView) findViewById(R.id.txtBtnTrade);
        addSelectButton = (ttlTextView) findViewById(R.id.txtAddSelect);
        disclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        disclaimerLayout.showLastUpdateTime(true);
        
        // Also assigns rootLayout, which setOutSnapshotView needs just below.
        applyThemeColors();
        
        // The helper needs the web view found above, so it cannot be created any earlier.
        chartJsHelper = new WebChartViewJsHelper(chartWebView);
        setOutSnapshotView(rootLayout);
        
        initSwipeRefreshLayout();
        
        // The cast requires the host activity to be a BaseNewActivity; any other host throws
        // ClassCastException. onClickEvent, by contrast, checks with instanceof.
        mvBidAskPageView.setBaseActivity((BaseNewActivity) mActivity);
        mvBidAskPageView.setShowQuoteDetailVibrate(true);
    }
    
    /**
     * Binds skin resource names to the root, the buttons, the sections and the trade log labels.
     * changeLanguage and onThemeChanged run on rootLayout and on tokenLayout after the names for
     * each are assigned.
     */
    private void applyThemeColors()
    {
        rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        bottomNavLayout.setBackgroundColorRscID("quote_bottom_now_bg_color");
        
        tradeButton.setTextColorRscID("sys_comment_btn_font_color");
        tradeButton.setBackgroundDrawableResID("bg_btn_theme");
        addSelectButton.setTextColorRscID("sys_font_color");
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
        
        ttlLinearLayout tokenLayout = (ttlLinearLayout) findViewById(R.id.layoutTokenContent);
        stockDetailControlView.setBackgroundColorRscID("sys_section_bg_color");
        kLineLayout.setBackgroundColorRscID("sys_section_bg_color");
        transLogLayout.setBackgroundColorRscID("sys_section_bg_color");
        
        bigKLineImage.setDrawableRscID("stockdetail_icon_fullscreen");
        bigKLineImage.setContentDescLabelID("label_enlarge");
        
        ttlTextView txtTransLog = (ttlTextView) findViewById(R.id.txtTransLog);
        txtTransLog.setTextColorRscID("sys_font_color");
        transLogMoreText.setTextColorRscID("sys_font_light_color");
        
        ttlTextView labelTime = (ttlTextView) findViewById(R.id.label_time);
        ttlTextView labelType = (ttlTextView) findViewById(R.id.label_type);
        ttlTextView labelPrice = (ttlTextView) findViewById(R.id.label_price);
        ttlTextView labelQty = (ttlTextView) findViewById(R.id.label_qty);
        labelTime.setTextColorRscID("sys_label_text_font_color");
        labelType.setTextColorRscID("sys_label_text_font_color");
        labelPrice.setTextColorRscID("sys_label_text_font_color");
        labelQty.setTextColorRscID("sys_label_text_font_color");
        
        ttlTextView txtTip = (ttlTextView) findViewById(R.id.txtQuoteTip);
        txtTip.setTextColorRscID("sys_font_sub_color");
        tokenLayout.changeLanguage();
        tokenLayout.onThemeChanged();
    }
    
    /**
     * Defaults to market VAOS. The launch argument can override the market (value, if it is a
     * MarketID) and the symbol (value2, if it is a String). Otherwise mvSymbolCode keeps whatever
     * the base class set.
     */
    @Override
    public void initData()
    {
        super.initData();
        
        mvMarketID = MarketID.VAOS;
        ActivityLaunchArgument argument = mvArgumentValue;
        if (argument != null)
        {
            if (argument.getArgumentValue() != null && argument.getArgumentValue() instanceof MarketID)
            {
                mvMarketID = (MarketID) argument.getArgumentValue();
            }
            
            if (argument.getArgumentValue2() != null && argument.getArgumentValue2() instanceof String)
            {
                mvSymbolCode = (String) argument.getArgumentValue2();
            }
        }
        
        // chart type
        MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(mvCurrentAccCategory, mvMarketID);
        // With a chart type config for this market code, the tabs come from that config. Without
        // one, there are Daily to Yearly tabs, OneMinute is offered only in the dialog, the minute
        // selector is hidden, and the chart type defaults to Daily.
        if ((marketDataInfo != null ? marketDataInfo.getChartTypeConfigInfo(mvMarketID.getCode()) : null) != null)
        {
            chartTypeSelectView.initChartSelectTab(mvMarketID);
            mvChartType = chartTypeSelectView.getCurrentChartType();
        }
        else
        {
            chartTypeSelectView.setDialogSelectChartTypes(Arrays.asList(ChartType.OneMinute));
            chartTypeSelectView.initTabItem(Arrays.asList(ChartType.Daily, ChartType.Weekly, ChartType.Monthly, ChartType.Quarterly, ChartType.Yearly));
            chartTypeSelectView.hideMinuteSelect();
            mvChartType = ChartType.Daily;
        }
        
        // chart
        String adminStockChartType = WinCenterConsoleManager.getInstance().getStockChartType();
        // For example, an admin value of "TV" gives stockChartType "TV" and useTradingView true,
        // an empty value keeps "DEF" with false, and "XYZ" gives "XYZ" with false.
        if (!Utils.isNullOrEmpty(adminStockChartType)) stockChartType = adminStockChartType;
        useTradingView = "TV".equals(adminStockChartType);
        
        stockDetailControlView.setAccountCategory(AccountCategory.Securities, mvMarketID);
        stockDetailControlView.setViewByStockType(SymbolType.Token, mvMarketID);
        
        addSelectButton.setVisibility(checkAddWatchlist() ? View.VISIBLE : View.INVISIBLE);
        
        // chart
        boolean quoteChartEnable = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, mvMarketID).checkQuoteChartEnable();
        kLineLayout.setVisibility(quoteChartEnable ? View.VISIBLE : View.GONE);
        
        // Sets the watchlist button's label and icon from whether the symbol is already in a
        // watchlist.
        setSelectionView(checkExistWatchlist());
        
        // quote
        mvBidAskPageView.setMarketID(mvMarketID);
        mvBidAskPageView.setSymbolCode(mvSymbolCode);
        disclaimerLayout.setVisibility(MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory, mvMarketID) ? View.VISIBLE : View.GONE);
        disclaimerLayout.setMarketID(mvCurrentAccCategory, mvMarketID);
        // This is the initial disclaimer state before any quote. setQuoteInfo later replaces it
        // with the market, the real flag and the update time.
        disclaimerLayout.setQuoteType(0);
        
        mvPriceFormat = WinvestConfig.getInstance().getPriceFormat(mvMarketID);
        mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(mvMarketID);
        mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(mvMarketID);
        
        // trade log
        mvTradeTickerAdapter = new TradeTickerAdapter(mActivity, false);
        mvTradeTickerAdapter.setShowStatusView(true);
        transLogRecycler.setAdapter(mvTradeTickerAdapter);
        transLogRecycler.setItemAnimator(null);  // 去掉动画
        mvTradeTickerAdapter.setEmptyView();// 设置空布局
        // The "more" link that opens the full trade log is hidden for VA markets.
        transLogMoreText.setVisibility(mvMarketID.isVAMarket() ? View.GONE : View.VISIBLE);
        
        // The state view stays in front of the chart until the page reports back through the
        // reload listener.
        setChartVisible(false);
        
        // hide trade log
        transLogLayout.setVisibility(MDSManager.getInstance().hasTradeTicker(mvCurrentAccCategory, mvMarketID) ? View.VISIBLE : View.GONE);
      
        updateTradeButton();
        
        // The chart is not loaded here. It waits for the first successful quote, through
        // needsChartLoad.
        stockDetailController.getQuoteDetail(mvCurrentAccCategory, mvMarketID, mvSymbolCode, true);
    }
    
    /**
     * Runs on lazy load and only refreshes the bid/ask quote meter.
     */
    @Override
    protected void lazyData()
    {
        mvBidAskPageView.refreshQuoteMeter();
    }
    
    /**
     * Clicks on the four views go to onClickEvent, and the chart type dialog result goes to
     * onAfterDismiss.
     */
    @Override
    public void setListener()
    {
        super.setListener();
        
        bigKLineImage.setOnClickListener(this);
        transLogMoreText.setOnClickListener(this);
        tradeButton.setOnClickListener(this);
        addSelectButton.setOnClickListener(this);
        chartTypeSelectView.setDismissListener(this);
        
        // Tapping a bid/ask queue row opens trading with that row's side and price.
        mvBidAskPageView.setQueueItemClickListener(new BidAskQueueItemClickListener()
        {
            @Override
            public void onQueueItemClickListener(Side side, BigDecimal price)
            {
                bringToTrade(side, price);
            }
        });
        
        // The retry button on the chart state view runs the whole loadChart path again.
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener()
        {
            @Override
            public void onReLoad()
            {
                loadChart();
            }
        });
        
        // A page callback always shows the chart first. A callBack other than "true" means the
        // page asks for a JS call. A "true" callBack for initParams means the page is ready for
        // data, so chart data is requested. An empty callBack only shows the chart.
        chartWebView.setPageLoadFinishListener(new KitWebView.ReloadListener()
        {
            @Override
            public void onReload(String callBack, final String functionName, final String... args)
            {
                if (chartWebView == null) return;
                
                setChartVisible(true);
                if (!Utils.isNullOrEmpty(callBack))
                {
                    if (!"true".equals(callBack))
                    {
                        // The JS call runs 200 ms later. The null check is repeated inside because
                        // onDestroy may clear the web view in the meantime.
                        chartWebView.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (chartWebView != null) chartWebView.javaCallJs(functionName, args);
                            }
                        }, 200);

                    }
                    else if ("initParams".equals(functionName))
                    {
                        stockDetailController.setQuoteChart(mvCurrentAccCategory, mvMarketID, mvSymbolCode, mvChartType.getCode());
                    }
                }
            }
            
            // Does nothing until the page reports that loading has finished. In TradingView mode
            // only the chart is set up here, using the digit counts of the price and quantity
            // formats and the market time zone; the data request waits for the initParams callback
            // above. Otherwise the data is requested at once.
            @Override
            public void onWebLoadFinish()
            {
                if (chartWebView == null) return;
                if (!chartWebView.getPageLoadFinish()) return;
                
                if (useTradingView)
                {
                    if (chartJsHelper != null)
                    {
                        int priceDecimal = FormatManager.PriceQtyFormatter.getDigit(mvPriceFormat);
                        int qtyDecimal = FormatManager.PriceQtyFormatter.getDigit(mvQtyFormat);
                        chartJsHelper.initTradingChart(priceDecimal, qtyDecimal, mvMarketID.getTimeZoneID());
                    }
                }
                else
                {
                    stockDetailController.setQuoteChart(mvCurrentAccCategory, mvMarketID, mvSymbolCode, mvChartType.getCode());
                }
            }
        });
    }
    
    /**
     * Returns without effect when the web view is destroyed or the chart section is not visible.
     * It then shows the loading state and takes one of three paths. With no URL yet, it loads the
     * page. With the page loaded, it requests chart data directly. With a page still loading, it
     * reloads, and onWebLoadFinish continues from there.
     */
    private void loadChart()
    {
        if (chartWebView == null || kLineLayout.getVisibility() != View.VISIBLE) return;
        
        setChartVisible(false);
        stateView.showSimpleTextLoadView();
        
        if (Utils.isNullOrEmpty(chartWebView.getUrl()))
        {
            MarketDataInfo marketDataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, mvMarketID);
            // For example, a stockChartType of "TV" with no TV link configured falls back to the
            // market's default chart link.
            String url = marketDataInfo.getStockChartLink(stockChartType);
            if (Utils.isNullOrEmpty(url)) url = marketDataInfo.getStockChartLink();
            
            chartWebView.loadUrl(url);
        }
        else
        {
            if (chartWebView.getPageLoadFinish())
            {
                stockDetailController.setQuoteChart(mvCurrentAccCategory, mvMarketID, mvSymbolCode, mvChartType.getCode());
            }
            else
            {
                chartWebView.reload();
            }
        }
    }
    
    @Override
    protected int getBottomLayoutHeight()
    {
        // Returns 0 when bottomNavLayout is not yet bound, which happens if this is called before
        // findViewById.
        return bottomNavLayout != null ? bottomNavLayout.getHeight() : 0;
    }
    
    @Override
    public void onClickEvent(View view)
    {
        // The base class handles shared views first, and the IDs below are specific to this
        // screen.
        super.onClickEvent(view);
        if (view.getId() == R.id.imgBigKLine)
        {
            // chart full screen
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(mvMarketID);
            argument.setArgumentValue2(mvSymbolCode);
            argument.setArgumentValue4(mvCurrentAccCategory);
            startActivity("400019", argument);
        }
        else if (view.getId() == R.id.txtBtnTrade)
        {
            // Before any quote, lastPrice is still zero, so that is the price handed to trading.
            bringToTrade(Side.BUY, lastPrice);
        }
        else if (view.getId() == R.id.txtAddSelect)
        {
            if (mActivity instanceof BaseNewActivity)
            {
                // The trading account check applies only when the market requires login; otherwise
                // this step passes.
                if (MDSManager.getInstance().getLoginRequire(mvCurrentAccCategory, mvMarketID) ? ((BaseNewActivity) mActivity).checkTradingAccount("400002") : true)
                {
                    // Needs either a logged-in user or a default local watchlist. Without both,
                    // the user is sent to the login page.
                    if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin() || WatchListRuntimeData.getInstance().checkHadDefaultLocal())
                    {
                        // When watchlists cannot be edited, the follow state is toggled directly
                        // and the result arrives in setChangeWatchlistState. Otherwise a dialog
                        // lets the user choose groups.
                        if (!WinvestConfig.getInstance().isMarketWatchlistEditable())
                        {
                            showLoadingDialog();
                            stockDetailController.setChangeWatchlistState(mvMarketID, mvSymbolCode);
                        }
                        else
                        {
                            WatchlistSelfGroupDialog watchlistSelfGroupDialog = new WatchlistSelfGroupDialog(mActivity, mvMarketID, mvSymbolCode, SymbolType.Token);
                            watchlistSelfGroupDialog.show();
                        }
                    }
                    else
                    {
                        ((BaseNewActivity) mActivity).redirectToLoginPage("");
                    }
                }
            }
            else
            {
                Logr.e("******can not cast to BaseNewActivity :" + getClass());
            }
        }
        else if (view.getId() == R.id.txtTransLogMore)
        {
            // With no trade log rows there is nothing to open. Otherwise the id of the adapter's
            // first row is passed as the transaction number.
            if (Utils.isNullOrEmpty(mvTradeTickerAdapter.getData())) return;
            
            MdsTradeTickerResp tradeTickerResp = mvTradeTickerAdapter.getData(0);
            String transNo = tradeTickerResp.getId();
            startActivity("400046", new ActivityLaunchArgument(mvMarketID, mvSymbolCode, transNo));
        }
    }
    
    @Override
    public void onAfterDismiss(DialogType dialogType, Object tag)
    {
        super.onAfterDismiss(dialogType, tag);
        // The chart type dialog returns the chosen ChartType in tag, and the chart is reloaded for
        // it. getQuoteChartData then drops late responses for the previous type, because they no
        // longer match mvChartType.
        if (dialogType == DialogType.CHART_TYPE_SELECT)
        {
            if (tag != null && tag instanceof ChartType)
            {
                mvChartType = (ChartType) tag;
                loadChart();
            }
        }
    }
    
    /**
     * Closes the loading dialog and ignores missing or failed responses. The rest stores the quote
     * as mvLastQuoteInfo and forwards it to the host activity.
     */
    @Override
    public void setMdsQuoteInfo(MdsQuoteResp quoteResp)
    {
        hideDialog();
        if (quoteResp == null || quoteResp.getResponseStatus() != ResponseStatus.Success) return;
        
        if (mvLastQuoteInfo != null && mvLastQuoteInfo.getQuote() != null)
        {
            MdsQuoteInfoResp previousQuote = mvLastQuoteInfo.getQuote();
            MdsQuoteInfoResp newQuote = quoteResp.getQuote();
            // a snapshot of the same symbol keeps the VCM / CAS / POS flags of the previous quote
            if (previousQuote.getSymbol().equals(newQuote.getSymbol()) && previousQuote.getMarketID() == newQuote.getMarketID()
                    && newQuote.getQuoteType() == MdsQuoteType.Snapshot && newQuote.getReal() == 0)
            {
                newQuote.setIsVCM(previousQuote.getIsVCM());
                newQuote.setIsCAS(previousQuote.getIsCAS());
                newQuote.setIsPOS(previousQuote.getIsPOS());
            }
        }
        
        // Stored after the merge, so the next snapshot is compared against the flags carried
        // forward here.
        mvLastQuoteInfo = quoteResp;
        if (mActivity instanceof BaseNewActivity) ((BaseNewActivity) mActivity).notifyQuoteInfo(quoteResp);
    }
    
    @Override
    public void setQuoteInfo(final MdsQuoteResp quoteResp)
    {
        // Quotes that arrive while the fragment is detached are dropped. Failed quotes are ignored
        // here, and afterSubmit shows their errors instead.
        if (quoteResp == null || !isAdded()) return;
        
        if (quoteResp.getResponseStatus() == ResponseStatus.Success)
        {
            final MdsQuoteInfoResp quoteInfo = quoteResp.getQuote();
            quoteInfo.setInternalMarketStatus(mvInternalMarketStatus);
            // Snapshot quotes keep their own trading session status; every other type gets
            // mvTradingSecStatus.
            if (quoteInfo.getQuoteType() != MdsQuoteType.Snapshot) quoteInfo.setTradingSecStatus(mvTradingSecStatus);
            
            lastPrice = quoteInfo.getLastPrice();
            
            mvStockDetailModel.setLastPrice(quoteInfo.getLastPrice());
            mvStockDetailModel.setOpenPrice(quoteInfo.getOpenPrice());
            mvStockDetailModel.setPreClosePrice(quoteInfo.getPrevClosePrice());
            mvStockDetailModel.setVolume(quoteInfo.getVolume());
            mvStockDetailModel.setTurnover(quoteInfo.getTurnover());
            
            mvStockDetailModel.setAmplitude(quoteInfo.getHLPercent());
            mvStockDetailModel.setMinPriceDiff(quoteInfo.getMinPriceDiff());
            mvStockDetailModel.setLotSize(quoteInfo.getLotSize());
            mvStockDetailModel.setVolumeRatio(quoteInfo.getVolumeRate());
            mvStockDetailModel.setTurnOverRate(quoteInfo.getTurnoverRate());
            mvStockDetailModel.setHighestPrice(quoteInfo.getHighestPrice());
            mvStockDetailModel.setLowestPrice(quoteInfo.getLowestPrice());
            mvStockDetailModel.setOpenPrice(quoteInfo.getOpenPrice());
            mvStockDetailModel.setPreClosePrice(quoteInfo.getPrevClosePrice());
            mvStockDetailModel.setVolume(quoteInfo.getVolume());
            mvStockDetailModel.setTurnover(quoteInfo.getTurnover());
            
            // The header shows the last price, the price change and the percent change formatted
            // with precision and percentPlus.
            stockDetailControlView.setLastPriceInfo(lastPrice, quoteInfo.getPriceChange(), quoteInfo.getPricePercentChange(percentPlus, precision));
            mvBidAskPageView.setBidAskQuote(quoteInfo);
            
            // 產品資訊
            if (quoteInfo.getQuoteType() != MdsQuoteType.Statistics && quoteInfo.getQuoteType() != MdsQuoteType.Queue && quoteInfo.getQuoteType() != MdsQuoteType.Definition
                    && quoteInfo.getQuoteType() != MdsQuoteType.ReferencePrice && quoteInfo.getQuoteType() != MdsQuoteType.OrderImBalance
                    && quoteInfo.getQuoteType() != MdsQuoteType.NominalPrice && quoteInfo.getQuoteType() != MdsQuoteType.SecurityStatus
                    && quoteInfo.getQuoteType() != MdsQuoteType.VCMTrigger && quoteInfo.getQuoteType() != MdsQuoteType.EquilibriumPrice)
            {
                if (quoteInfo.getDerivativeResp() != null)
                {
                    DerivativeResp derivativeResp = quoteInfo.getDerivativeResp();
                    mvStockDetailModel.setStreetRatio(derivativeResp.getStreetRatio());
                    
                    mvStockDetailModel.setExercisePrice(derivativeResp.getStrike()); // 行使價
                    // The upper limit reuses the strike, and the lower limit comes from the lower
                    // strike.
                    mvStockDetailModel.setExercisePriceUpperLimit(derivativeResp.getStrike());
                    mvStockDetailModel.setExercisePriceLowerLimit(derivativeResp.getLowerStrike());
                    
                    mvStockDetailModel.setLeverageRatio(derivativeResp.getLeverRatio());
                    mvStockDetailModel.setExpiryDate(derivativeResp.getExpDate());
                    mvStockDetailModel.setConversionRatio(derivativeResp.getEntitleRatio());
                    mvStockDetailModel.setLastTradingDate(derivativeResp.getLastDate());
                    mvStockDetailModel.setRecoveryPrice(derivativeResp.getCall()); // 收回价格
                    mvStockDetailModel.setRecoveryPriceRatio(derivativeResp.getToCall()); // 距收回价格
                    mvStockDetailModel.setPriceInOutRatio(derivativeResp.getMoneyness()); // 价内外/虚实值
                    mvStockDetailModel.setBreakevenPoint(derivativeResp.getBreakEven()); // 打和點
                    mvStockDetailModel.setInlineProfit(derivativeResp.getITRPayment()); // 内置回报
                    mvStockDetailModel.setOutlineProfit(derivativeResp.getOTRPayment()); // 外置回报
                    
                    mvStockDetailModel.setImpliedVolatility(Utils.parseBigDecimal(derivativeResp.getAmplitudeExp())); // 隐含波幅
                    mvStockDetailModel.setDelta(derivativeResp.getDelta()); // Delta
                    mvStockDetailModel.setEffectiveLeverage(derivativeResp.getEffLeverRatio());// . 实际杠杆比率
                    mvStockDetailModel.setPremiumRatio(derivativeResp.getPremium()); // 溢价比率
                    mvStockDetailModel.setBullBearType(quoteInfo.getBullBearType());
                    
                    // 正股
                    String mdsCode = derivativeResp.getUnderlyingCode();
                    MarketID mdsMarketID = derivativeResp.getUnderlyingMarket();
                    // The underlying price is fetched only when both the underlying market and the
                    // code are present. This happens again on every qualifying quote.
                    if (mdsMarketID != null && !Utils.isNullOrEmpty(mdsCode))
                    {
                        // 股票產品
                        if (derivativeResp.flagUnderlyingTypeIsStock())
                        {
                            // get quote
                            MDSManager.getInstance().getQuote(mvCurrentAccCategory, mdsMarketID, mdsCode, false, new MdsSnapshotCallback()
                            {
                                @Override
                                protected void onSnapshotQuote(MdsQuoteResp response)
                                {
                                    super.onSnapshotQuote(response);
                                    if (WinvestServicesValidatorManager.isSuccessStatus(response))
                                    {
                                        NBigDecimal underLy = Utils.parseBigDecimal(response.getQuote().getLastPrice());
                                        mvStockDetailModel.setUnderlyingLastPrice(underLy);
                                        stockDetailControlView.setMarketStockDetail(mvStockDetailModel);
                                    }
                                }
                            });
                        }
                        else
                        {
                            // get index
                            List<String> symbols = new ArrayList<>();
                            symbols.add(mdsCode);
                            MDSManager.getInstance().getIndexQuotes(mdsMarketID, symbols, new MdsSnapshotCallback()
                            {
                                @Override
                                protected void onSnapshotIndexs(MdsIndexResp response)
                                {
                                    super.onSnapshotIndexs(response);
                                    if (WinvestServicesValidatorManager.isSuccessStatus(response))
                                    {
                                        // Takes the first index in the response, so a successful
                                        // reply must contain at least one.
                                        MdsIndexInfoResp indexInfoResp = response.getIndexes().get(0);
                                        NBigDecimal underLy = Utils.parseBigDecimal(indexInfoResp.getLastFig());
                                        mvStockDetailModel.setUnderlyingLastPrice(underLy);
                                        stockDetailControlView.setMarketStockDetail(mvStockDetailModel);
                                    }
                                }
                            });
                        }
                    }
                }
            }
            
            // Runs for every successful quote, whatever its type, so the basic price fields always
            // reach the panel.
            stockDetailControlView.setMarketStockDetail(mvStockDetailModel);
            
            // The disclaimer shows the quote's market, its real flag and the last update time
            // formatted as yyyy-MM-dd HH:mm:ss.
            if (disclaimerLayout != null)
                disclaimerLayout.setQuoteType(quoteInfo.getMarketID(), quoteInfo.getReal(), DateUtility.formatDate(quoteInfo.getLastUpdate(), "yyyy-MM-dd HH:mm:ss"));
                
            // Only the first successful quote after initData or a refresh starts the chart load.
            if (needsChartLoad)
            {
                needsChartLoad = false;
                loadChart();
            }
        }
    }
    
    /**
     * Switches the button between the added state (unfollow icon) and the add state (follow icon).
     */
    @Override
    protected void setSelectionView(final boolean isSelect)
    {
        if (isSelect)
        {
            addSelectButton.setText(getLabelString("label_added"));
            addSelectButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("stockdetail_icon_unfollow"), null, null);
        }
        else
        {
            addSelectButton.setText(getLabelString("label_add_select"));
            addSelectButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, SkinEngineManager.getInstance().getDrawable("stockdetail_icon_follow"), null, null);
        }
    }
    
    /**
     * Left empty. On this screen the watchlist state changes through setChangeWatchlistState and
     * setSelectionView.
     */
    @Override
    public void updateWatchlist()
    {
    
    }
    
    @Override
    protected void updateStockDetailModel(MarketStockDetailModel model)
    {
        // Null-guarded because it can run before findViewById has bound the panel.
        if (stockDetailControlView != null) stockDetailControlView.setMarketStockDetail(model);
    }
    
    @Override
    public void setInstrumentCode(String isinCode, String classCode)
    {
    
    }
    
    @Override
    public void setInstrumentShortName(String instrumentShortName)
    {
    
    }
    
    /**
     * Sets the currency on the panel and then pushes the model again, so the shown fields are
     * redrawn with it.
     */
    @Override
    public void setCurrencyCode(String currencyCode)
    {
        if (stockDetailControlView != null)
        {
            stockDetailControlView.setCurrency(currencyCode);
            stockDetailControlView.setMarketStockDetail(mvStockDetailModel);
        }
    }
    
    @Override
    public void setMinDenomination(BigDecimal minDenom)
    {
    
    }
    
    @Override
    public void setInstrumentIssuerName(String instrumentIssuerName)
    {
    
    }
    
    @Override
    public void setQtyDecimal(int qtyDecimal)
    {
        // Both targets may still be null, since the adapter only exists after initData.
        if (mvBidAskPageView != null) mvBidAskPageView.setQtyDecimal(qtyDecimal);
        if (mvTradeTickerAdapter != null) mvTradeTickerAdapter.setQtyDecimal(qtyDecimal);
    }
    
    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp marketStatus)
    {
    
    }
    
    @Override
    public void setPriceDecimal(int priceDecimal)
    {
        // Like setQtyDecimal, this forwards to the bid/ask page and to the adapter when they
        // exist.
        if (mvBidAskPageView != null) mvBidAskPageView.setPriceDecimal(priceDecimal);
        if (mvTradeTickerAdapter != null) mvTradeTickerAdapter.setPriceDecimal(priceDecimal);
    }
    
    /**
     * Drops responses whose chart type no longer matches the selected one, and drops everything
     * once the web view is destroyed. Empty data shows "no data" in the state view. Otherwise
     * parent scroll interception is turned on and the data goes to the JS helper with the
     * TradingView flag.
     */
    @Override
    public void getQuoteChartData(MdsQuoteChartResp chartResp)
    {
        if (chartResp.getChartType() != mvChartType) return;
        if (chartWebView == null) return;
        
        String chartData = chartResp.getChartData();
        if (Utils.isNullOrEmpty(chartData))
        {
            setChartVisible(false);
            stateView.showSimpleTextTipsView(getLabelString("label_no_data"));
        }
        else
        {
            chartWebView.setInterceptParentScroll(true);
            if (chartJsHelper != null) chartJsHelper.updateChartView(mvMarketID, mvChartType, chartResp.getChartType(), chartData, useTradingView);
        }
    }
    
    @Override
    public void getTradeDistributionData(MdsTradeDistributionResp tradeDistributionResp)
    {
    }
    
    /**
     * Always ends the swipe refresh and the dialog. Failures are shown in the chart's state view
     * only for quote and chart responses; other failures and all successes stop here.
     */
    @Override
    public void afterSubmit(UIModelBase response)
    {
        finishSwipeRefresh();
        hideDialog();
        if (response != null && response.getResponseStatus() != ResponseStatus.Success)
        {
            if (response instanceof MdsQuoteResp)
            {
                if (stateView != null) stateView.showErrorView(response);
            }
            else if (response instanceof MdsQuoteChartResp)
            {
                if (stateView != null) stateView.showErrorView(response);
            }
        }
    }
    
    @Override
    public void beforeSubmit()
    {
        // Pairs with afterSubmit, which stops the swipe refresh started here.
        startSwipeRefresh();
    }
    
    @Override
    public void setExchangeRate(BigDecimal exchangeRate)
    {
    
    }
    
    @Override
    public void setBondCouponRate(BigDecimal bondCouponRate)
    {
    
    }
    
    @Override
    public void setBondCouponFrequency(String bondCouponFrequency)
    {
    
    }
    
    @Override
    public void setMarginPercent(BigDecimal marginPercent)
    {
    
    }
    
    @Override
    public void setAHQuoteInfo(MdsQuoteInfoResp response)
    {
    
    }
    
    @Override
    protected void appendTradeTicker(MdsTradeTickerResp tradeTickerResp)
    {
        // Null-guarded because trade ticks can arrive before initData creates the adapter.
        if (mvTradeTickerAdapter != null) mvTradeTickerAdapter.appendData(tradeTickerResp, true);
    }
    
    @Override
    public void setDividendDate(String dividendDate, String recordDate)
    {
    
    }
    
    @Override
    public void setInternalMarketStatus(InternalMarketStatus internalMarketStatus)
    {
    
    }
    
    @Override
    public void setFinancialData(MdsFinancialDataResp mdsFinancialDataResp)
    {
    
    }
    
    @Override
    public void setConstituentStockList(List<MdsProductListLoopResp> constituentStockList)
    {
    
    }
    
    @Override
    public void setBondMaturityDate(String bondMaturityDate)
    {
    
    }
    
    @Override
    public void setMoneyFlowData(List<MdsMoneyFlowLoopResp> moneyFlowLoopList)
    {
    
    }
    
    @Override
    public void setMarketID(MarketID marketID)
    {
    
    }
    
    @Override
    public void setIndexQuoteInfo(MdsIndexResp response)
    {
    
    }
    
    @Override
    public void setLotSize(BigDecimal lotSize)
    {
    
    }
    
    @Override
    public void setBoardID(String boardID)
    {
    
    }
    
    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> priceAlerts)
    {
    
    }
    
    /**
     * Shows the follow or unfollow alert, updates the button, and notifies watchlist subscribers
     * for this symbol so other screens can refresh.
     */
    @Override
    public void setChangeWatchlistState(MarketID marketID, String symbolCode, boolean isFollow)
    {
        CustomDialog.alertSectionState(mActivity, isFollow, marketID, symbolCode);
        setSelectionView(isFollow);
        
        RuntimeData.getInstance().notifyWatchListSubscribers(marketID, symbolCode);
    }
    
    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> watchlistResp)
    {
    
    }
    
    @Override
    public void createCustomGroup(WatchlistGroupInfo watchlistGroupInfo)
    {
    
    }
    
    @Override
    public void deleteCustomGroup(boolean isDeleteGroup)
    {
    
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        
        // Trade support is checked again each time the fragment resumes.
        updateTradeButton();
    }
    
    /**
     * A refresh sets needsChartLoad before requesting the quote detail, so the next successful
     * quote reloads the chart. It then notifies the host activity and clears the trade log.
     */
    @Override
    public void putUploadData()
    {
        super.putUploadData();
        needsChartLoad = true;
        stockDetailController.getQuoteDetail(mvCurrentAccCategory, mvMarketID, mvSymbolCode, true);
        if (mActivity instanceof BaseNewActivity) ((BaseNewActivity) mActivity).notifyRefreshListener();
        clearTradeTicker();
    }
    
    private void clearTradeTicker()
    {
        // The empty view is set again after clearing, so the list shows its placeholder until new
        // ticks arrive.
        if (mvTradeTickerAdapter != null)
        {
            mvTradeTickerAdapter.clearData();
            mvTradeTickerAdapter.setEmptyView();
        }
    }
    
    /**
     * The web view is destroyed and set to null before super.onDestroy. The null checks in the
     * page listeners and the delayed JS call depend on this.
     */
    @Override
    public void onDestroy()
    {
        if (chartWebView != null)
        {
            chartWebView.onDestroyWebView();
            chartWebView = null;
        }
        super.onDestroy();
    }
    
    /**
     * The state view and the chart web view are shown one at a time. INVISIBLE keeps the web
     * view's layout space while it is hidden, and GONE removes the state view.
     */
    private void setChartVisible(boolean isVisible)
    {
        if (isVisible)
        {
            stateView.setVisibility(View.GONE);
            chartWebView.setVisibility(View.VISIBLE);
        }
        else
        {
            stateView.setVisibility(View.VISIBLE);
            chartWebView.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * The button is disabled whenever trading is unsupported, and hidden only if the
     * HideUnsupportTradeButtonEnable property is also true. This method never makes it visible
     * again. For example, unsupported trading with the property false leaves a visible but
     * disabled button.
     */
    private void updateTradeButton()
    {
        boolean tradeSupported = mvAppInstance.isTradeSupported(mvCurrentAccCategory, mvMarketID);
        tradeButton.setEnabled(tradeSupported);
        
        boolean notShow = (Boolean) WinvestConfig.getInstance().getCompanyProperty("HideUnsupportTradeButtonEnable");
        if (!tradeSupported && notShow) tradeButton.setVisibility(View.GONE);
    }
}
