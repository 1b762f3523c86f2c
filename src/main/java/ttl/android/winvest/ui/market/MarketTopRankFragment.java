/*
 * Shows one top-rank list for a market and product type, filled by a MarketDataController that
 * calls back into this fragment through the MarketDataView methods. findViewById builds the header
 * and list, then lazyData reads the launch arguments, loads the market's settings, creates the
 * adapter and sends the first request. setTopRankData and the load-more listener then share
 * limitEnabled, marketDataInfo and pagingUtil. When the market caps the rank size, the list is cut
 * to that cap and load-more is off; otherwise results go to the paging helper and are shown a page
 * at a time. beforeSubmit and afterSubmit wrap each request with the refresh animation and an
 * error view.
 */
package ttl.android.winvest.ui.market;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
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
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.mds.MdsMarketSentimentResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.market.adapter.MarketInfoTopRankWithTurnOverAdapter;

public class MarketTopRankFragment extends BaseLazyInitFragment implements MarketDataView {

    /**
     * Built in the constructor with this fragment as its view, so each result comes back through
     * setTopRankData and the submit hooks.
     */
    private final MarketDataController dataController;

    // view
    private ttlHeaderChangeSortView headerSortView;
    private CustomRefreshView refreshView;
    private MarketInfoTopRankWithTurnOverAdapter rankAdapter;

    /**
     *  (ActivityLaunchArgument)
     *  Argument#1 = 目前所選市場
     *  Argument#2 = 目前所選榜單分類
     *  Argument#3 = 目前所選產品類別
     */
    private MarketID marketID;
    /**
     * Kept as a list because getTopRankBy takes a list, but it only ever holds zero or one rank
     * type, since lazyData and onRefreshRankType each clear it before adding.
     */
    private List topRankTypes = new ArrayList();
    private ProductType productType = ProductType.Stock;
    private MarketDataInfo marketDataInfo;
    private PagingUtil pagingUtil;
    /**
     * Set from the market settings in lazyData and false before then; it chooses between the
     * capped and paged paths in setTopRankData and turns onLoadMore into a no-op.
     */
    private boolean limitEnabled;

    public MarketTopRankFragment() {
        dataController = new MarketDataController(this);
    }

    // override

    @Override
    public int layout() {
        return R.layout.wv_fragment_toprank;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.headerSortView);
        headerSortView.setViewLayoutID(R.layout.wv_view_toprank_list_header_layout2, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView origin, View headerView) {
                ttlTextView txtNameIDLabel = (ttlTextView) headerView.findViewById(R.id.txtNameIDLabel);
                txtNameIDLabel.setTextColorRscID("sys_list_header_font_color");
                txtNameIDLabel.setLabelID("label_symbolID_Name");

                ttlTextView txtCurrentPriceLabel = (ttlTextView) headerView.findViewById(R.id.txtCurrentPriceLabel);
                txtCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");
                txtCurrentPriceLabel.setLabelID("label_lastPrice");

                ttlTextView txtRiseFallLabel = (ttlTextView) headerView.findViewById(R.id.txtRiseFallLabel);
                txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");
                txtRiseFallLabel.setLabelID("label_riseFall");

                ttlTextView txtTurnoverLabel = (ttlTextView) headerView.findViewById(R.id.txtTurnoverLabel);
                txtTurnoverLabel.setTextColorRscID("sys_list_header_font_color");
                txtTurnoverLabel.setLabelID("label_turnover");

                headerSortView.changeLanguage();
            }
        });

        // rank list
        refreshView = (CustomRefreshView) findViewById(R.id.rlvTopRank);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        // Load-more starts on here, but lazyData sets it again to the opposite of limitEnabled
        // once the market settings are known.
        refreshView.setLoadMoreEnable(true);

        // apply theme
        applyThemeColors();
    }

    @Override
    protected void lazyData() {

        // 取得傳入的參數
        if (mvArgumentValue != null) {
            // Each argument is applied only when it has the expected type, so a missing or
            // mismatched value keeps the field's earlier value; on a first load marketID would
            // then stay null, and loadTopRank would send nothing.
            if (mvArgumentValue.getArgumentValue() instanceof MarketID)
                marketID = (MarketID) mvArgumentValue.getArgumentValue();

            if (mvArgumentValue.getArgumentValue2() instanceof TopRankType) {
                topRankTypes.clear();
                TopRankType topRankType = (TopRankType) mvArgumentValue.getArgumentValue2();
                topRankTypes.add(topRankType);
            }

            if (mvArgumentValue.getArgumentValue3() instanceof ProductType)
                productType = (ProductType) mvArgumentValue.getArgumentValue3();
        }

        // 取得市場設定
        marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(mvCurrentAccCategory, marketID);
        // The market settings supply both the cap flag and the page size, and setTopRankData reads
        // marketDataInfo again for the cap itself.
        limitEnabled = marketDataInfo.enableTopRankNumLimit();

        pagingUtil = new PagingUtil<>();
        // The page size reuses the cap number, so with a value of 20 the paged path also asks the
        // helper for pages of 20 rows even when the cap is off.
        pagingUtil.setPageSize(marketDataInfo.getTopRankNumLimit());

        // rank adapter
        rankAdapter = new MarketInfoTopRankWithTurnOverAdapter(requireActivity());
        // The adapter is told the single chosen rank type, or null when no rank type argument
        // arrived.
        rankAdapter.setTopRankType(topRankTypes.isEmpty() ? null : (TopRankType) topRankTypes.get(0));
        refreshView.setAdapter(rankAdapter);

        // 因為設定有限制所以不用加載更多
        refreshView.setLoadMoreEnable(!limitEnabled);

        // 取榜單
        loadTopRank();

    }

    @Override
    public void setMarketSentimentData(MdsMarketSentimentResp mvPModel) {
    }

    @Override
    public void setTopRankData(MdsTopRankResp mvQuotes) {
        // A missing response or missing quote list shows the empty view and stops.
        if (mvQuotes == null || mvQuotes.getQuotes() == null) {
            refreshView.setEmptyView();
            return;
        }
        List<MdsTopRankQuoteLoopResp> quotes = mvQuotes.getQuotes();
        if (quotes != null && quotes.size() > 0) {

            // show list view
            refreshView.showListView();

            // Capped path: for a cap of 20, a 35-row result keeps rows 0 to 19 and a 12-row result
            // keeps all 12; copying into a new list keeps the adapter off the response's own
            // subList view.
            if (limitEnabled) {
                List<MdsTopRankQuoteLoopResp> list = new ArrayList<>();
                int limitNum = marketDataInfo.getTopRankNumLimit();
                if (quotes.size() > limitNum)
                    list.addAll(quotes.subList(0, limitNum));
                else
                    list.addAll(quotes);

                rankAdapter.updateData(list);

            } else {
                // Paged path: the full result replaces the helper's data and the adapter gets only
                // the current page; an empty page marks the list as having no more, otherwise the
                // pull-up footer is shown.
                pagingUtil.setAllData(quotes);
                List currentPageList = pagingUtil.getCurrentPageList();
                rankAdapter.updateData(currentPageList);

                if (pagingUtil.checkEmpty(currentPageList)) {
                    refreshView.onNoMore();
                } else {
                    refreshView.setPullUpMoreView();
                }
            }

        } else {
            refreshView.setEmptyView();
        }
    }

    @Override
    public void setMarginTradingListData(List<MdsProductListLoopResp> mvPModelList) {
    }

    @Override
    public void setWarrantBullBearData(MdsWarrantBullBearResp mvResp) {
    }

    @Override
    public void setIPOTypeCount(int intPTotalNumberOfAOIPO, int intPTotalNumberOfHOIPO, int intPTotalNumberOfPBIPO) {
    }

    @Override
    public void setListener() {
        super.setListener();
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                loadTopRank();
            }

            @Override
            public void onLoadMore() {
                // With a cap there is nothing further to page, so the call is ignored.
                if (limitEnabled) return;

                // 關閉更新的動畫
                refreshView.complete();

                // Whatever the helper returns as its current page is appended to the rows already
                // shown; an empty result adds nothing and ends further loading.
                List currentPageList = pagingUtil.getCurrentPageList();
                if (rankAdapter != null && !Utils.isNullOrEmpty(currentPageList)) {
                    rankAdapter.appendData(currentPageList);
                }

                // no more pages left
                if (pagingUtil.checkEmpty(currentPageList)) {
                    refreshView.onNoMore();
                }

            }
        });
    }

    @Override
    public void beforeSubmit() {
        refreshView.showRefreshing();
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        refreshView.complete();
        // The refresh animation stops for every outcome, but the error view replaces the list only
        // when the status check fails.
        if (!WinvestServicesValidatorManager.isSuccessStatus(result)) {
            refreshView.setErrorView(result);
        }
    }

    // others

    /**
     * 切換榜單
     */
    public void onRefreshRankType(TopRankType rankType) {
        // The second launch argument is rewritten as well, so a later lazyData run reads the new
        // rank type instead of the original one.
        if (rankType == null || topRankTypes == null) return;

        if (mvArgumentValue != null) mvArgumentValue.setArgumentValue2(rankType);
        topRankTypes.clear();
        topRankTypes.add(rankType);

        // 動畫
        refreshView.setRefreshing(true);
    }

    // internal

    private void applyThemeColors() {
        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        headerSortView.onThemeChanged();
        rootLayout.onThemeChanged();
    }

    /**
     * 取榜單
     */
    private void loadTopRank() {
        // Nothing is requested until both a market and a rank type are known, so a refresh before
        // lazyData, or without those arguments, does nothing.
        if (marketID != null && !topRankTypes.isEmpty()) {
            dataController.getTopRankBy(marketID, productType, topRankTypes);
        }
    }
}
