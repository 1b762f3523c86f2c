/*
 * Shows one ranking list of stock quotes (one TopRankType in one market) that can be pulled to
 * refresh and sorted by tapping header columns. findViewById builds the views and the sortable
 * header. initData reads the arguments and the market's MarketDataInfo and creates the adapter. A
 * refresh sends the top-rank request, and the replies come back through beforeSubmit,
 * setTopRankData and afterSubmit. If the market's top-rank limit is on, the list is cut to that
 * count and load-more is off; otherwise PagingUtil keeps the full result and hands out pages on
 * load-more.
 */
package ttl.android.winvest.ui.market;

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
import ttl.android.winvest.controller.market.MarketDataController;
import ttl.android.winvest.controller.view.market.MarketDataView;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsMarketSentimentResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.MarketSelectionAdapter;

public class MarketRankPickerFragment extends BaseLazyInitFragment implements MarketDataView, HeaderSortListener {

    private MarketSelectionAdapter selectionAdapter = null;
    /**
     * Defaults kept when the arguments hold no value of the matching type; initData may replace
     * both.
     */
    private MarketID marketID = MarketID.HKEX;
    private TopRankType topRankType = TopRankType.YearHigh;
    /**
     * Set in initData from MarketDataInfo; it chooses between cutting the list (true) and paging
     * it (false) in setTopRankData and onLoadMore.
     */
    private boolean topRankNumLimitEnabled;
    private MarketDataInfo marketDataInfo;

    private CustomRefreshView selectionRefreshView;
    private ttlTextView lastUpdateTimeText;
    private ttlHeaderChangeSortView headerSortView;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    /**
     * Read once at construction; when true, setTopRankData adds a time zone label to the update
     * time.
     */
    private boolean displayTimeZone = false;

    /**
     * Holds the full result list only in the unlimited case; it is recreated in initData.
     */
    private PagingUtil pagingUtil ;

    private MarketDataController marketDataController;

    public MarketRankPickerFragment() {
        super();
        mvRootLayoutID = R.id.rootLayoutMarketRankPicker;
        // The controller gets this fragment as its view, so its results arrive in the
        // MarketDataView methods below.
        marketDataController = new MarketDataController(this);

        // 是否在更新時間後顯示時區
        displayTimeZone
                = (boolean) WinvestConfig.getInstance().getCompanyProperty("MarketDisplayTimeZoneEnable");

    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_rankpicker_layout;
    }


    @Override
    public void findViewById() {
        super.findViewById();

        selectionRefreshView = (CustomRefreshView) findViewById(R.id.rlvSelection);
        // Separator colour between rows comes from the skin, not from a fixed colour.
        selectionRefreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_section_bg_color"));
        lastUpdateTimeText = (ttlTextView) findViewById(R.id.txtLastUpdateTime);

        headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.headerSortView);
        // The quote style picks the header layout and decides, in the callback below, whether
        // Turnover can be sorted.
        final SimpleQuoteStyleType quoteStyle = mvAppInstance.getSimpleListQuoteStyle();
        final int headerViewLayoutId = quoteStyle.getRankPickerHeaderLayout();

        // The callback styles the inflated header and makes the price, rise/fall and (for most
        // styles) turnover labels tappable sort triggers; their results reach onSortType through
        // the listener set in setListener.
        headerSortView.setViewLayoutID(headerViewLayoutId, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView headerSortView, View inflateView) {
                ttlLinearLayout headerLayout = (ttlLinearLayout) inflateView.findViewById(R.id.layoutHeader);
                headerLayout.setBackgroundColorRscID("sys_section_bg_color");

                ttlTextView currentPrice = (ttlTextView) inflateView.findViewById(R.id.txtCurrentPriceLabel);
                currentPrice.setTextColorRscID("sys_list_header_font_color");
                // Talkback reads the column name followed by the button suffix, so the label is
                // announced as tappable.
                currentPrice.setContentDescription(getLabelString("label_lastPrice") + getLabelString("talkback_button"));

                ttlTextView riseFall = (ttlTextView) inflateView.findViewById(R.id.txtRiseFallLabel);
                riseFall.setTextColorRscID("sys_list_header_font_color");
                riseFall.setContentDescription(getLabelString("label_riseFall") + getLabelString("talkback_button"));

                ttlTextView turnOver = (ttlTextView) inflateView.findViewById(R.id.txtTurnoverLabel);
                turnOver.setTextColorRscID("sys_list_header_font_color");
                turnOver.setContentDescription(getLabelString("label_turnover")+getLabelString("talkback_button"));

                headerSortView.registerClick(currentPrice, true);
                headerSortView.registerClick(riseFall, true);

                if (SimpleQuoteStyleType.MultipleS != quoteStyle) // MultipleS 樣式不提供 Turnover 排序
                    headerSortView.registerClick(turnOver, true);

                // Applies the colour resource ids set above; without this the header keeps its old
                // theme colours.
                headerLayout.onThemeChanged();
            }
        });

        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        // The update time is shown in lastUpdateTimeText, so the disclaimer hides its own copy.
        quoteDisclaimerLayout.showLastUpdateTime(false);

        applyThemeColors();
    }

    @Override
    public void initData() {
        super.initData();

        // Argument 1 may carry the rank type and argument 2 the market; a value of any other type
        // is ignored.
        if(mvArgumentValue != null) {
            if(mvArgumentValue.getArgumentValue() instanceof TopRankType)
                topRankType = (TopRankType) mvArgumentValue.getArgumentValue();

            if(mvArgumentValue.getArgumentValue2() instanceof MarketID)
                marketID = (MarketID) mvArgumentValue.getArgumentValue2();
        }

        // 讀取 Top Rank 資料的顯示數量限制
        marketDataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketID);
        // Must come after the argument parsing, because the MarketDataInfo depends on the chosen
        // marketID.
        topRankNumLimitEnabled = marketDataInfo.enableTopRankNumLimit();

        // 未限制顯示數量時，以 pagingUtil 分頁
        pagingUtil = new PagingUtil();
        // The same number serves as the cut-off and the page size: with a limit of 20, either only
        // the first 20 quotes show, or the quotes come 20 per page.
        pagingUtil.setPageSize(marketDataInfo.getTopRankNumLimit());

        // 由 MarketDataInfo 決定是否顯示 Disclaimer
        quoteDisclaimerLayout.setVisibility(marketDataInfo.isShowDisclaimer() ? View.VISIBLE : View.GONE);

        // Mode2 時不須顯示 disclaimer
        if(WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2)
                quoteDisclaimerLayout.setVisibility(View.GONE);

        quoteDisclaimerLayout.setQuoteType(0);

        // 如果有限制顯示數量則不需可以分頁
        selectionRefreshView.setLoadMoreEnable(!topRankNumLimitEnabled);

        // Placeholder dash until the first response supplies a time.
        lastUpdateTimeText.setText(getLabelString("label_last_delay_update_time").concat(" -"));

        // The adapter is created here, and setListener uses it without a null check, so initData
        // must run before setListener.
        selectionAdapter = new MarketSelectionAdapter(mActivity);
        selectionAdapter.setCanShowMarketIcon(WinvestConfig.getInstance().isEnableShowMarketIconAtMarketTabInListAdapterItem());
        selectionRefreshView.setAdapter(selectionAdapter);


    }

    @Override
    protected void lazyData() {
        // Loading waits until lazyData is called; it puts the list into its refreshing state.
        selectionRefreshView.setRefreshing(true, true);
    }

    @Override
    public void setListener() {
        super.setListener();

        headerSortView.setSortListener(this);

        selectionAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object dataObject, View view) {
                // Rows are MdsTopRankQuoteLoopResp objects given to the adapter in setTopRankData,
                // so the cast matches them.
                openQuoteDetail(position, (MdsTopRankQuoteLoopResp) dataObject, view);
            }

            public void openQuoteDetail(int position, MdsTopRankQuoteLoopResp dataObject, View view) {
                // Opens the detail page by the tapped quote's own market and ID, which assumes the
                // host activity is a BaseNewActivity.
                OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) mActivity, dataObject.getMarketID(), dataObject.getID());
            }
        });

        selectionRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // 如果是有限制顯示數量則不需要分頁
                if(topRankNumLimitEnabled) return;

                selectionRefreshView.complete();

                // Appends whatever page PagingUtil returns; an empty or null page adds no rows.
                List<MdsTopRankQuoteLoopResp> data = pagingUtil.getCurrentPageList();
                if(selectionAdapter != null && !Utils.isNullOrEmpty(data))
                selectionAdapter.appendData(data);

                // An empty page means the data is used up, so further load-more stops.
                if(pagingUtil.checkEmpty(data)) {
                    selectionRefreshView.onNoMore();
                }
            }

            @Override
            public void onRefresh() {
                // Every pull-to-refresh asks for the whole ranking again; setTopRankData then
                // replaces, not appends, the rows.
                requestTopRankData();
            }
        });

    }

    @Override
    public void beforeSubmit() {
        selectionRefreshView.showRefreshing();
    }

    @Override
    public void setTopRankData(MdsTopRankResp topRankResp) {

        // Reset first, so an empty or null response does not leave the previous time on screen.
        lastUpdateTimeText.setText(getLabelString("label_last_delay_update_time").concat(" -"));

        if(topRankResp != null && topRankResp.getQuotes() != null){
            List<MdsTopRankQuoteLoopResp> data = topRankResp.getQuotes();
            if(data != null && data.size() > 0) {

                selectionRefreshView.showListView();

                // With a limit of 20, a 50-quote result shows quotes 0 to 19; a 12-quote result
                // shows all 12.
                if(topRankNumLimitEnabled) {
                    List<MdsTopRankQuoteLoopResp> showData = new ArrayList();

                    int showNum = marketDataInfo.getTopRankNumLimit();
                    if (data.size() > showNum) {
                        showData.addAll(data.subList(0, showNum));
                    } else {
                        showData.addAll(data);
                    }

                    selectionAdapter.updateData(showData);
                } else {
                    // Replaces the previous full list, so the paging starts from this response's
                    // first page.
                    pagingUtil.setAllData(data);

                    List<MdsTopRankQuoteLoopResp> showData = pagingUtil.getCurrentPageList();
                    selectionAdapter.updateData(showData);

                    // If even the first page is empty there is nothing to pull up for; otherwise
                    // the pull-up view invites load-more.
                    if (pagingUtil.checkEmpty(showData))
                        selectionRefreshView.onNoMore();
                    else
                    selectionRefreshView.setPullUpMoreView();
                }


                String updateTime = DateUtility.formatDate(topRankResp.getTimeStamp(),
                        "yyyy-MM-dd HH:mm:ss");

                // In English the label follows the time after a space; in other languages it comes
                // directly before the time with no space.
                if (displayTimeZone) {
                    String hktTimeLabel = getLabelString("label_time_zone_hkt");
                    if (mvLanguageManager.getCurrentLanguageID().equalsIgnoreCase(Language.en_US.getValue()))
                        updateTime = updateTime.concat(" ").concat(hktTimeLabel);
                    else
                        updateTime = hktTimeLabel.concat(updateTime);
                }

                lastUpdateTimeText.setText(getLabelString("label_last_delay_update_time").concat(" ").concat(updateTime));
                // The disclaimer gets the market and the same formatted timestamp as the label
                // above.
                quoteDisclaimerLayout.setMultipleQuotesType(marketID,"",
                        0, "", DateUtility.formatDate(topRankResp.getTimeStamp(), "yyyy-MM-dd HH:mm:ss"));
            } else {
                // Quotes list present but empty.
                selectionRefreshView.setEmptyView();
            }
        } else {
            // No response or no quotes list at all.
            selectionRefreshView.setEmptyView();
        }
    }

    /**
     * The remaining MarketDataView callbacks belong to other market screens; this fragment ignores
     * them.
     */
    @Override
    public void setIPOTypeCount(int maxTypeCount, int maxCategoryCount, int topRankNumLimit) {

    }

    @Override
    public void setMarginTradingListData(List<MdsProductListLoopResp> quoteList) {

    }

    @Override
    public void setVAProductList(String ID, List<MdsWatchListQuoteInfoResp> quoteList) {

    }

    @Override
    public void setWarrantBullBearData(MdsWarrantBullBearResp warrantBullBearResp) {

    }

    @Override
    public void setMarketSentimentData(MdsMarketSentimentResp mdsMarketSentimentData) {

    }

    @Override
    public void afterSubmit(UIModelBase result) {
        selectionRefreshView.complete();

        // The error view replaces the list only when the request failed and nothing is shown yet;
        // a failed refresh over existing rows keeps the old rows.
        if(!WinvestServicesValidatorManager.isSuccessStatus(result) && selectionAdapter.getDataCount() < 1) {
            selectionRefreshView.setErrorView(result);
        }
    }

    @Override
    public void onSortType(CombineSortType result) {
        if(selectionAdapter != null && result != null) {
            // Sorting reorders the rows already in the adapter and sends no new request.
            selectionAdapter.sort(result);
        }
    }

    private void applyThemeColors(){

        // The root layout must be a ttlLinearLayout for the cast and the theme calls below.
        ttlLinearLayout rootContainer = (ttlLinearLayout) getRootView();
        ttlTextView divFooter = (ttlTextView) findViewById(R.id.divider);

        rootContainer.setBackgroundColorRscID("sys_section_bg_color");
        divFooter.setBackgroundColorRscID("sys_separate_section_bg_color");

        headerSortView.setBackgroundColorRscID("sys_section_bg_color");
        headerSortView.onThemeChanged();

        lastUpdateTimeText.setBackgroundColorRscID("sys_bg_color");
        lastUpdateTimeText.onThemeChanged();
        // The root container is refreshed last, after its children have their colour ids.
        rootContainer.onThemeChanged();

        rootContainer.changeLanguage();
    }

    // Sending Method
    private void requestTopRankData() {
        // The controller takes a list of rank types; this screen always asks for exactly one, for
        // stocks only.
        List<TopRankType> topRankTypeList = new ArrayList();
        topRankTypeList.add(topRankType);

        marketDataController.getTopRankBy(true,marketID, ProductType.Stock, topRankTypeList);
    }

}
