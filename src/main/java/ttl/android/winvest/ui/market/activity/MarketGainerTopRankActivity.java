/*
 * Shows a ranked stock list for one market and one rank type taken from the launch arguments.
 * readLaunchArguments runs inside findViewById and sets the market, a single-entry rank type list,
 * the page title and the cap flag; initData then uses these to size the pager and build the
 * adapter. putUploadData and pull-to-refresh request data through the controller, and streamed
 * replies reach the same setTopRankData method that the MarketDataView interface exposes. With the
 * cap on, the list is cut to a fixed count; otherwise the pager hands out pages on load-more.
 * onDestroy unsubscribes from the stream and stops it for the same market and rank types.
 */
package ttl.android.winvest.ui.market.activity;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.PagingUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketDataController;
import ttl.android.winvest.controller.view.market.MarketDataView;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.mds.MdsMarketSentimentResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;
import ttl.android.winvest.ui.market.adapter.MarketInfoTopRankWithTurnOverAdapter;

public class MarketGainerTopRankActivity extends BaseNewActivity implements MarketDataView {

    /**
     * Set only when the first launch argument is a MarketID; while it is null, requestTopRankData
     * sends nothing.
     */
    private MarketID marketID;
    /**
     * Holds at most one rank type, from the second launch argument. It filters incoming responses
     * and is passed when requesting and when stopping the stream.
     */
    private List<TopRankType> topRankTypes = new ArrayList<>();

    private ttlLinearLayout headerLayout;
    private ttlHeaderChangeSortView headerSortView;
    private CustomRefreshView refreshView;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;

    /**
     * Used only when the cap is off: it holds the full quote list and its page size is the
     * configured top-rank limit.
     */
    private PagingUtil<MdsTopRankQuoteLoopResp> pagingUtil;
    private MarketInfoTopRankWithTurnOverAdapter topRankAdapter;

    private ttlTextView lastUpdateTimeText;
    private ttlTextView lastUpdateTimeBottomText;

    private MarketDataInfo marketDataInfo;
    /**
     * Copied from the market config. When true, load-more is disabled and setTopRankData truncates
     * the list instead of paging it.
     */
    private boolean limitTopRankNum;

    private MarketDataController marketDataController;

    public MarketGainerTopRankActivity() {
        super(true);
        // The controller reports back through this activity's MarketDataView and
        // beforeSubmit/afterSubmit methods.
        marketDataController = new MarketDataController(this);
    }

    @Override
    public void findViewById() {
        super.findViewById();

        // Must run before the views below are set up, because it fills limitTopRankNum (used for
        // load-more just below) and marketDataInfo (needed in initData).
        readLaunchArguments();

        headerLayout = findViewById(R.id.headerLayout);
        headerSortView = findViewById(R.id.headerSortView);
        lastUpdateTimeText = findViewById(R.id.txtLastUpdateTime);
        lastUpdateTimeBottomText = findViewById(R.id.txtLastUpdateTimeBottom);
        refreshView = findViewById(R.id.rlvMarketTopGainer);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_section_bg_color"));

        refreshView.setLoadMoreEnable(!limitTopRankNum);

        quoteDisclaimerLayout = findViewById(R.id.layoutQuoteDisclaimer);
        quoteDisclaimerLayout.showLastUpdateTime(false);

        SimpleQuoteStyleType simpleQuoteStyle = mvAppInstance.getSimpleListQuoteStyle();

        // The MultipleS style hides the column header entirely. Other styles inflate their own
        // header layout, whose four labels are recolored in the callback below.
        if (simpleQuoteStyle == SimpleQuoteStyleType.MultipleS) {
            headerLayout.setVisibility(View.GONE);
        } else {
            int headerLayoutID = simpleQuoteStyle.getTopRankHeaderLayout();

            headerSortView.setViewLayoutID(headerLayoutID, new ttlHeaderChangeSortView.InitView() {
                @Override
                public void init(ttlHeaderChangeSortView view, View sqv) {
                    ttlTextView labelSymbol = sqv.findViewById(R.id.labelSymbol);
                    labelSymbol.setTextColorRscID("sys_list_header_font_color");
                    ttlTextView labelPrice = sqv.findViewById(R.id.labelPrice);
                    labelPrice.setTextColorRscID("sys_list_header_font_color");
                    ttlTextView labelChange = sqv.findViewById(R.id.labelChange);
                    labelChange.setTextColorRscID("sys_list_header_font_color");

                    ttlTextView labelTurnover = sqv.findViewById(R.id.labelTurnover);
                    labelTurnover.setTextColorRscID("sys_list_header_font_color");

                    // onThemeChanged is called after setting each color resource ID, so the new
                    // colors show without waiting for a theme event.
                    labelSymbol.onThemeChanged();
                    labelPrice.onThemeChanged();
                    labelChange.onThemeChanged();
                    labelTurnover.onThemeChanged();
                }
            });
        }

        // When this company property is false, the update time moves from the top label to the
        // bottom one.
        boolean showQuoteTimeTop = (Boolean) mvAppInstance.getCompanyProperty("MarketTopRankingUpdateTimeShowLayoutTop");
        if (!showQuoteTimeTop) {
            lastUpdateTimeText.setVisibility(View.GONE);
            lastUpdateTimeBottomText.setVisibility(View.VISIBLE);
        }
        applyThemeColors();

    }

    private void applyThemeColors() {
        ttlTextView divider = findViewById(R.id.divider);
        ttlLinearLayout rootLayout = findViewById(R.id.rootLayout);

        lastUpdateTimeText.setBackgroundColorRscID("sys_section_bg_color");
        lastUpdateTimeBottomText.setBackgroundColorRscID("sys_bg_color");
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        // Under the Mode2 theme the root uses the section color; under any other mode it uses the
        // plain background color.
        rootLayout.setBackgroundColorRscID(mvAppInstance.getThemeMode() == ThemeMode.Mode2 ? "sys_section_bg_color" : "sys_bg_color");
        headerLayout.setBackgroundColorRscID("sys_section_bg_color");

        rootLayout.onThemeChanged();
        headerLayout.changeLanguage();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_market_gainer_toprank;
    }

    @Override
    public void initData() {
        super.initData();

        pagingUtil = new PagingUtil<>();
        // The same configured number serves as the page size here and as the cap in
        // setTopRankData.
        pagingUtil.setPageSize(marketDataInfo.getTopRankNumLimit());

        quoteDisclaimerLayout.setMarketID(mvCurrentAccCategory, marketID);
        quoteDisclaimerLayout.setVisibility(marketDataInfo.isShowDisclaimer() ? View.VISIBLE : View.GONE);
        boolean isMode2Theme = (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2);
        // The Mode2 theme hides the disclaimer even when the market config asks to show it.
        if (isMode2Theme) quoteDisclaimerLayout.setVisibility(View.GONE);
        quoteDisclaimerLayout.setQuoteType(0);

        topRankAdapter = new MarketInfoTopRankWithTurnOverAdapter(this);
        // The adapter receives the first rank type, or null if the launch arguments supplied none.
        topRankAdapter.setTopRankType(topRankTypes.isEmpty() ? null : topRankTypes.get(0));
        topRankAdapter.setCanShowMarketIcon(WinvestConfig.getInstance().isEnableShowMarketIconAtMarketTabInListAdapterItem(marketID));

        refreshView.setAdapter(topRankAdapter);

        // Shows the label followed by " -" until the first successful response replaces it with a
        // timestamp.
        lastUpdateTimeText.setText(getLabelString("label_last_delay_update_time").concat(" -"));
        lastUpdateTimeBottomText.setText(getLabelString("label_last_delay_update_time").concat(" -"));
    }

    /**
     * Receives top-rank pushes after setListener subscribes it; onDestroy unsubscribes it.
     */
    protected MdsStreamingCallback mvStreamingCallback = new MdsStreamingCallback() {

        @Override
        protected void onStreamingTopRank(MdsTopRankResp content) {
            super.onStreamingTopRank(content);

            // A failed push replaces the list with an error view only when the list is empty, so
            // rows already shown stay visible.
            if (!WinvestServicesValidatorManager.isSuccessStatus(content)) {
                // if is empty data then show error page
                if (refreshView != null && topRankAdapter != null && topRankAdapter.getDataCount() < 1) {
                    refreshView.setErrorView(content);
                }

                return;
            }

            // show top rank data
            MarketGainerTopRankActivity.this.setTopRankData(content);
        }

    };

    private void requestTopRankData() {
        // Without a market or a rank type there is nothing to ask for, so a refresh then does
        // nothing.
        if (marketID == null || topRankTypes.size() <= 0) {
            return;
        }

        SimpleQuoteStyleType simpleQuoteStyle = mvAppInstance.getSimpleListQuoteStyle();
        // The first argument is true only for the MultipleS list style.
        marketDataController.getTopRankBy(simpleQuoteStyle == SimpleQuoteStyleType.MultipleS, marketID, ProductType.Stock, topRankTypes);
    }

    @Override
    public void setListener() {
        super.setListener();

        // Relies on topRankAdapter having been created in initData; it would be null otherwise.
        topRankAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object obj, View v) {
                openQuoteDetail(position, (MdsTopRankQuoteLoopResp) obj, v);
            }

            public void openQuoteDetail(int position, MdsTopRankQuoteLoopResp data, View v) {
                OpenQuoteDetailManager.openQuoteDetailPage(MarketGainerTopRankActivity.this, data.getMarketID(), data.getID());
            }
        });

        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // The listener is active only when the cap is off, since a capped list was already
                // cut in setTopRankData.
                if (limitTopRankNum) return;

                // Stops the loading indicator first, then appends the pager's current page. When
                // checkEmpty reports that page as empty, it marks the end so no more loads are
                // offered.
                refreshView.complete();
                // append data to list
                List<MdsTopRankQuoteLoopResp> data = pagingUtil.getCurrentPageList();

                if (topRankAdapter != null && !Utils.isNullOrEmpty(data)) {
                    topRankAdapter.appendData(data);
                }

                boolean isEndOfAllData = pagingUtil.checkEmpty(data);
                if (isEndOfAllData) {
                    refreshView.onNoMore();
                }
            }

            @Override
            public void onRefresh() {
                requestTopRankData();
            }
        });

        // The stream is subscribed here, and the refreshing state shows until the first request
        // completes.
        MDSManager.getInstance().subscribeStreamTopRank(mvStreamingCallback);
        refreshView.setRefreshing(true);
    }

    @Override
    protected void putUploadData() {
        super.putUploadData();

        // First data request for the screen; later ones come from pull-to-refresh.
        requestTopRankData();
    }

    private void readLaunchArguments() {
        ActivityLaunchArgument argument = this.mvArgumentValue;

        if (argument != null) {
            if (argument.getArgumentValue() instanceof MarketID) {
                marketID = (MarketID) argument.getArgumentValue();
            }

            if (argument.getArgumentValue2() instanceof TopRankType) {
                topRankTypes.clear();

                TopRankType topRankType = (TopRankType) argument.getArgumentValue2();
                topRankTypes.add(topRankType);

                // The title is built only when a page header exists. The three named rank types
                // use one template filled with the stock name and a status label; any other type
                // uses its own label ID.
                if (mvHeaderControl != null) {
                    String headerStr = "";
                    if (!Utils.isNullOrEmpty(topRankType)) {
                        // The stock name is inserted only when this company property is enabled;
                        // otherwise the template gets an empty string in that slot.
                        boolean isShowStockName = (Boolean) WinvestConfig.getInstance().getCompanyProperty("MarketTopRankItemStockNameEnable");
                        String stockName = isShowStockName ? MarketIDExchange.getMarketStockName(marketID) : "";
                        if (topRankType == TopRankType.PerGainer) {
                            String status = getLabelString("label_rank_netGain");
                            headerStr = String.format(getLabelString("template_market_stock_rank_item_header"), stockName, status);
                        } else if (topRankType == TopRankType.PerLoser) {
                            String status = getLabelString("label_rank_netLoss");
                            headerStr = String.format(getLabelString("template_market_stock_rank_item_header"), stockName, status);
                        } else if (topRankType == TopRankType.Turnover) {
                            String status = getLabelString("label_rank_turnover");
                            headerStr = String.format(getLabelString("template_market_stock_rank_item_header"), stockName, status);
                        } else {
                            headerStr = getLabelString(topRankType.getLabelID());
                        }
                    }

                    mvHeaderControl.setTitle(headerStr);
                }
            }
        }

        // Runs even when no arguments were passed, in which case marketID is still null here.
        marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(mvCurrentAccCategory, marketID);
        limitTopRankNum = marketDataInfo.enableTopRankNumLimit();
    }

    @Override
    public void setTopRankData(final MdsTopRankResp resp) {
        if (resp != null && topRankTypes != null) {

            TopRankType respRankType = resp.getRankType();
            // Pushes for rank types this screen did not ask for are dropped.
            if (!topRankTypes.contains(respRankType)) return;

            List<MdsTopRankQuoteLoopResp> topRankArray = resp.getQuotes();
            if (topRankArray != null && topRankArray.size() > 0) {

                // show only the first quotes up to the limit
                if (limitTopRankNum) {
                    List<MdsTopRankQuoteLoopResp> limitQuotes = new ArrayList<>();
                    int limitNum = marketDataInfo.getTopRankNumLimit();

                    // Example: with a limit of 20, a 50-quote response shows quotes 0 to 19, and a
                    // 12-quote response shows all 12. Rows are copied into a new list rather than
                    // handing the sublist view to the adapter.
                    if (topRankArray.size() > limitNum) {
                        limitQuotes.addAll(topRankArray.subList(0, limitNum));
                    } else {
                        limitQuotes.addAll(topRankArray);
                    }

                    topRankAdapter.updateData(limitQuotes);
                } else {
                    // Without the cap, the whole response goes to the pager and only its current
                    // page is shown. Whether the pull-up view or the no-more marker appears
                    // depends on whether that page is empty.
                    pagingUtil.setAllData(topRankArray);
                    List<MdsTopRankQuoteLoopResp> data = pagingUtil.getCurrentPageList();
                    topRankAdapter.updateData(data);

                    boolean isEndOfAllData = pagingUtil.checkEmpty(data);
                    if (isEndOfAllData) {
                        refreshView.onNoMore();
                    } else {
                        refreshView.setPullUpMoreView();
                    }
                }

                // A real flag of 1 picks the live update label, and any other value picks the
                // delayed label. The same formatted timestamp also goes to the disclaimer.
                String quoteTimeStr = resp.getReal() == 1 ? getLabelString("label_last_update_time") : getLabelString("label_last_delay_update_time");
                quoteTimeStr = quoteTimeStr.concat(" ").concat(DateUtility.formatDate(resp.getTimeStamp(), "yyyy-MM-dd HH:mm:ss"));

                lastUpdateTimeText.setText(quoteTimeStr);
                lastUpdateTimeBottomText.setText(quoteTimeStr);

                quoteDisclaimerLayout.setMultipleQuotesType(marketID, "", resp.getReal(), "", DateUtility.formatDate(resp.getTimeStamp(), "yyyy-MM-dd HH:mm:ss"));
            } else {
                // A null or empty quote list replaces the list with the empty view, but the update
                // time is left unchanged.
                refreshView.setEmptyView();
            }
        }
    }

    /**
     * This screen shows only top-rank data, so this MarketDataView callback and the three below it
     * do nothing.
     */
    @Override
    public void setWarrantBullBearData(MdsWarrantBullBearResp resp) {
        // do nothing
    }

    @Override
    public void setMarketSentimentData(MdsMarketSentimentResp resp) {
        // do nothing
    }

    @Override
    public void setIPOTypeCount(int firstTradeCount, int cornerStoneCount, int allCount) {
        // do nothing
    }

    @Override
    public void setMarginTradingListData(List<MdsProductListLoopResp> list) {
        // do nothing
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MDSManager.getInstance().unSubscribeStreamTopRank(mvStreamingCallback);
        // Stops the stream for the same market, product type and rank types that were requested.
        MDSManager.getInstance().stopStreamingTopRank(marketID, ProductType.Stock, topRankTypes);
    }

    @Override
    public void beforeSubmit() {
        refreshView.showRefreshing();
    }

    @Override
    public void afterSubmit(UIModelBase uiModel) {
        // The refresh indicator is always cleared. An error view appears only for a failed
        // top-rank response while the list is still empty.
        if (refreshView != null) {
            refreshView.complete();
        }

        if (!WinvestServicesValidatorManager.isSuccessStatus(uiModel)) {
            if (uiModel instanceof MdsTopRankResp) {
                if (topRankAdapter != null && topRankAdapter.getDataCount() < 1) {
                    if (refreshView != null) {
                        refreshView.setErrorView(uiModel);
                    }
                }

            }
        }

    }

}
