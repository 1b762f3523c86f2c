/*
 * Lists stocks ranked by one top-rank type for one market, fetched through MarketDataController,
 * which reports back through setTopRankData and afterSubmit. The methods run in order:
 * findViewById, then initData, then setListener, because each uses views or the adapter made by
 * the step before. Market config chooses between a list capped at the rank limit with load-more
 * off, and paging through PagingUtil with that limit as page size. Header taps re-sort the rows. A
 * rank type picked from the title popup returns through onAfterDismiss, which clears the list and
 * refreshes.
 */
package ttl.android.winvest.ui.market.activity;

import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.PagingUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketDataController;
import ttl.android.winvest.controller.view.market.MarketDataView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.mds.MdsMarketSentimentResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.SelectStockTypePopup;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;
import ttl.android.winvest.ui.market.adapter.MarketSelectionAdapter;

public class TopRankActivity extends BaseNewActivity
        implements MarketDataView, HeaderSortListener{

    private CustomRefreshView refreshView;
    /**
     * Created in initData. The sort, load-more and dismiss paths check it for null.
     */
    private MarketSelectionAdapter adapter = null;
    private MarketID marketId = MarketID.HKEX;
    private TopRankType topRankType = TopRankType.YearHigh;
    private ttlTextView lastUpdateTimeView;
    private ttlHeaderChangeSortView headerSortView;
    private ttlQuoteDisclaimerLayout disclaimerLayout;
    private PagingUtil pagingUtil;
    private MarketDataController dataController;
    private MarketDataInfo marketDataInfo;
    private SelectStockTypePopup stockTypePopup;
    /**
     * When true, results are cut to the market's rank limit and load-more is off. When false, the
     * same limit becomes the page size for PagingUtil.
     */
    private boolean topRankNumLimited;
    private boolean timeZoneEnabled = false;
    public TopRankActivity() {
        super(true);
        this.dataController = new MarketDataController(this);
        // The company property must be a Boolean, since a missing value fails at unboxing here.
        // When it is true, the update time shown gets a time-zone label.
        this.timeZoneEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("MarketDisplayTimeZoneEnable");
    }

    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        ttlTextView divider = findViewById(R.id.divider);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        rootLayout.onThemeChanged();

        rootLayout.changeLanguage();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        refreshView = findViewById(R.id.rlvSelection);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        lastUpdateTimeView = findViewById(R.id.txtLastUpdateTime);

        headerSortView = findViewById(R.id.headerSortView);
        int layoutID = mvAppInstance.getSimpleListQuoteStyle().getRankPickerHeaderLayout();
        // The header layout comes from the app's list quote style. The callback colours the three
        // column labels, gives each a spoken description and registers it as a sort target. Their
        // clicks reach onSortType once setListener registers this activity.
        headerSortView.setViewLayoutID(layoutID, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView headerChangeSortView, View goalSortView) {
                ttlTextView txtCurrentPriceLabel = goalSortView.findViewById(R.id.txtCurrentPriceLabel);
                txtCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");
                txtCurrentPriceLabel.setContentDescription(getLabelString("label_lastPrice") + getLabelString("talkback_button"));
                ttlTextView txtRiseFallLabel = goalSortView.findViewById(R.id.txtRiseFallLabel);
                txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");
                txtRiseFallLabel.setContentDescription(getLabelString("label_riseFall") + getLabelString("talkback_button"));
                ttlTextView txtTurnoverLabel = goalSortView.findViewById(R.id.txtTurnoverLabel);
                txtTurnoverLabel.setTextColorRscID("sys_list_header_font_color");
                txtTurnoverLabel.setContentDescription(getLabelString("label_turnover") + getLabelString("talkback_button"));
                headerChangeSortView.registerClick(txtCurrentPriceLabel, true);
                headerChangeSortView.registerClick(txtRiseFallLabel, true);
                headerChangeSortView.registerClick(txtTurnoverLabel, true);
            }
        });
        disclaimerLayout = findViewById(R.id.layoutQuoteDisclaimer);
        // The update time is shown in lastUpdateTimeView rather than in the disclaimer.
        disclaimerLayout.showLastUpdateTime(false);

        applyTheme();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_stock_selection;
    }

    @Override
    public void initData() {
        super.initData();
        // Launch argument value 1 sets the rank type and value 2 sets the market. Values of other
        // types, or no argument, keep YearHigh and HKEX.
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() instanceof TopRankType) {
                topRankType = (TopRankType) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() instanceof MarketID) {
                marketId = (MarketID) mvArgumentValue.getArgumentValue2();
            }
            if (mvHeaderControl != null) {
                if (mvHeaderControl != null) {
                    mvHeaderControl.setTitle(getLabelString(topRankType.getLabelID2()));
                    mvHeaderControl.getTitleTv().setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                            SkinEngineManager.getInstance().getDrawable("quote_icon_downdrop"), null);
                }
                mvHeaderControl.getTitleTv().setOnClickListener(new OnMultiClickListener() {
                    @Override
                    protected void onMulticlick(View v) {
                        // The popup is built once and reused. Each open reloads it with the
                        // current market and rank type, and its dismissal reports back to
                        // onAfterDismiss.
                        if (stockTypePopup == null) {
                            stockTypePopup = new SelectStockTypePopup(context);
                            stockTypePopup.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            stockTypePopup.setDismissListener(TopRankActivity.this);
                        }
                        stockTypePopup.initData(marketId);
                        stockTypePopup.setCurrentTopRankType(topRankType);
                        stockTypePopup.showAsDropDown(mvHeaderControl, 0, 0, 8388615);
                    }
                });
            }
        }

        // Market config is loaded after the launch market is known. It sets the rank limit, the
        // page size and whether the disclaimer shows.
        marketDataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketId);
        topRankNumLimited = marketDataInfo.enableTopRankNumLimit();
        pagingUtil = new PagingUtil();
        pagingUtil.setPageSize(marketDataInfo.getTopRankNumLimit());
        disclaimerLayout.setVisibility(marketDataInfo != null && marketDataInfo.isShowDisclaimer() ? View.VISIBLE : View.GONE);
        disclaimerLayout.setQuoteType(0);
        refreshView.setLoadMoreEnable(!topRankNumLimited);
        // The " -" placeholder stays until a response supplies a timestamp.
        lastUpdateTimeView.setText(getLabelString("label_last_delay_update_time").concat(" -"));
        adapter = new MarketSelectionAdapter(this);
        refreshView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        super.setListener();
        headerSortView.setSortListener(this);
        adapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object obj, View v) {
                MdsTopRankQuoteLoopResp loopResp = (MdsTopRankQuoteLoopResp) obj;
                openQuoteDetail(position, loopResp, v);
            }
            private void openQuoteDetail(int position, MdsTopRankQuoteLoopResp loopResp, View v){
                OpenQuoteDetailManager.openQuoteDetailPage(TopRankActivity.this, loopResp.getMarketID(), loopResp.getID());
            }
        });
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // A capped list has nothing more to load.
                if (topRankNumLimited) {
                    return;
                }
                // Ends the loading state first. The page pagingUtil hands back is appended only
                // when it is non-empty, and an empty page switches the footer to no-more.
                refreshView.complete();
                List pageList = pagingUtil.getCurrentPageList();
                if (adapter != null) {
                    if (!Utils.isNullOrEmpty(pageList)) {
                        adapter.appendData(pageList);
                    }
                }
                if (pagingUtil.checkEmpty(pageList)) {
                    refreshView.onNoMore();
                }
            }

            @Override
            public void onRefresh() {
                requestTopRankData();
            }
        });
        // Refreshing is switched on only after the load listener is in place.
        refreshView.setRefreshing(true, true);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
    }

    @Override
    public void onSortType(CombineSortType combineSortType) {
        // A null sort type is ignored. Sorting reorders the rows already in the adapter without
        // sending a new request.
        if(adapter!= null && combineSortType != null){
            adapter.sort(combineSortType);
        }
    }

    /**
     * Requests one rank type at a time, always for stock products. The response arrives in
     * setTopRankData.
     */
    private void requestTopRankData() {
        List<TopRankType> list = new ArrayList();
        list.add(topRankType);
        dataController.getTopRankBy(this.marketId, ProductType.Stock, list);
    }

    /**
     * Only top-rank data is requested here, so this callback and the other non-rank callbacks are
     * left empty.
     */
    @Override
    public void setMarketSentimentData(MdsMarketSentimentResp resp) {
    }

    @Override
    public void setIPOTypeCount(int in_allType, int in_currentType, int in_allProduct) {

    }

    @Override
    public void setWarrantBullBearData(MdsWarrantBullBearResp resp) {

    }

    @Override
    public void setMarginTradingListData(List<MdsProductListLoopResp> list) {

    }

    @Override
    public void setTopRankData(MdsTopRankResp resp) {
        // Resets the label first, so an empty or null response leaves the placeholder rather than
        // an old time.
        lastUpdateTimeView.setText(getLabelString("label_last_delay_update_time").concat(" -"));
        if (resp != null && resp.getQuotes() != null) {
            List<MdsTopRankQuoteLoopResp> list = resp.getQuotes();
            if (list != null && list.size() > 0) {
                refreshView.showListView();
                // With a limit of 20, a response of 35 quotes is cut to its first 20, while 12
                // quotes are shown in full.
                if (topRankNumLimited) {
                    List<MdsTopRankQuoteLoopResp> l = new ArrayList<>();
                    int maxCount = marketDataInfo.getTopRankNumLimit();
                    if (list.size() > maxCount) {
                        l.addAll(list.subList(0, maxCount));
                    }else{
                        l.addAll(list);
                    }
                    adapter.updateData(l);
                } else {
                    // PagingUtil holds the whole list and hands out pages. If the first page is
                    // empty the footer shows no-more; otherwise it offers pull-up loading.
                    pagingUtil.setAllData(list);
                    List pageList = pagingUtil.getCurrentPageList();
                    adapter.updateData(pageList);
                    if (pagingUtil.checkEmpty(pageList)) {
                        refreshView.onNoMore();
                    } else {
                        refreshView.setPullUpMoreView();
                    }
                }
                String lastDataUpdateTime = DateUtility.formatDate(
                        resp.getTimeStamp(), "yyyy-MM-dd HH:mm:ss");

                // In English the time-zone label follows the time after a space. In other
                // languages it goes directly before the time with no space.
                if(timeZoneEnabled){
                    String dataPrefix = getLabelString("label_time_zone_hkt");
                    if(mvLanguageManager.getCurrentLanguageID().equalsIgnoreCase(Language.en_US.getValue())){
                        lastDataUpdateTime = lastDataUpdateTime.concat(" ").concat(dataPrefix);
                    }else{
                        lastDataUpdateTime = dataPrefix.concat(lastDataUpdateTime);
                    }
                }

                lastUpdateTimeView.setText(getLabelString("label_last_delay_update_time").concat(" ").concat(lastDataUpdateTime));
                // The disclaimer gets the formatted timestamp without the time-zone label.
                disclaimerLayout.setMultipleQuotesType(this.marketId, "",
                        0,"",
                        DateUtility.formatDate(resp.getTimeStamp(), "yyyy-MM-dd HH:mm:ss"));
            } else {
                // no data
                refreshView.setEmptyView();
            }
        } else {
            // no data
            refreshView.setEmptyView();
        }

    }

    @Override
    public void afterSubmit(UIModelBase base) {
        // Stops the refresh or load spinner whatever the outcome. On failure the error view
        // replaces the list only when the list has no rows, so a failed refresh keeps the rows
        // already shown.
        refreshView.complete();
        if (!WinvestServicesValidatorManager.isSuccessStatus(base)) {
            if(adapter.getDataCount() < 1 ){
                refreshView.setErrorView(base);
            }
        }
    }

    @Override
    public void beforeSubmit() {
    }

    @Override
    public void onAfterDismiss(DialogType type, Object obj) {
        super.onAfterDismiss(type, obj);
        // Only a rank type picked in the stock selector popup is handled. Choosing the type
        // already shown does nothing.
        if(type == DialogType.STOCK_SELECTOR_DIALOG && obj != null && obj instanceof TopRankType){
            TopRankType updateTopRankType = (TopRankType) obj;
            if(topRankType != updateTopRankType){
                if(adapter != null){
                    // Old rows are cleared so the previous ranking does not stay under the new
                    // title while the refresh runs.
                    adapter.updateData(new ArrayList());
                }
                topRankType = updateTopRankType;
                if (mvHeaderControl != null) {
                    mvHeaderControl.setTitle(getLabelString(topRankType.getLabelID2()));
                }

                refreshView.setRefreshing(true);
            }
        }
    }
}
