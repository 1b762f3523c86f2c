/*
 * Lists margin-trading products for one market, defaulting to HKEX unless the launch argument
 * carries a MarketID. The refresh list's OnLoadListener asks MarketDataController for the margin
 * list. beforeSubmit and afterSubmit drive the refresh indicator, and setMarginTradingListData
 * hands the rows to the adapter. A sortable header reorders the adapter's rows locally. The
 * adapter reports quote times back through setLastUpdateTime, which updates the label and the
 * disclaimer.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;

import java.util.Date;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketDataController;
import ttl.android.winvest.controller.view.market.MarketDataView;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.mds.MdsMarketSentimentResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.MarginTradingListAdater;

@SuppressLint({"ValidFragment"})
public class MarketMarginTradingListFragment extends BaseLazyInitFragment implements MarketDataView, HeaderSortListener, PriceQuoteChangedListener {

    private ttlHeaderChangeSortView headerSortView;
    private CustomRefreshView refreshView;
    private MarginTradingListAdater marginTradingAdapter = null;
    // Default market; initData replaces it when the argument value is a MarketID.
    private MarketID marketId = MarketID.HKEX;
    private MarketDataController marketDataController = null;
    private ttlTextView lastUpdateTextView;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;

    public MarketMarginTradingListFragment() {
        super();
        marketDataController = new MarketDataController(this);
    }

    @Override
    public void initData() {
        super.initData();

        // Any argument that is not a MarketID, including none at all, leaves the HKEX default.
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() instanceof MarketID) {
            marketId = (MarketID) mvArgumentValue.getArgumentValue();
        }
        quoteDisclaimerLayout.setVisibility(MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory,marketId) ? View.VISIBLE : View.GONE);
        quoteDisclaimerLayout.setQuoteType(0);

        // Placeholder text until setLastUpdateTime supplies a real time.
        lastUpdateTextView.setText(getLabelString("label_last_delay_update_time").concat(" -"));

        refreshView.setAdapter(marginTradingAdapter);
        // The adapter is created only here, so setListener, which registers callbacks on it, needs
        // initData to have run first.
        marginTradingAdapter = new MarginTradingListAdater(mActivity);
        marginTradingAdapter.setMarketID(marketId);
        refreshView.setAdapter(marginTradingAdapter);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_margin_trading_list;
    }

    @Override
    public void beforeSubmit() {
        refreshView.showRefreshing();
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        refreshView.complete();
        // The error view replaces the list only when there are no rows and the response is not a
        // success. A failed refresh over existing rows keeps those rows on screen.
        if (marginTradingAdapter.getDataCount() < 1 && !WinvestServicesValidatorManager.isSuccessStatus(uiModelBase)) {
            refreshView.setErrorView(uiModelBase);
        }

    }


    @Override
    protected void lazyData() {
        // Loading waits for the lazy first display, which puts the list into the refreshing state.
        refreshView.setRefreshing(true);
    }

    @Override
    public void findViewById() {
        super.findViewById();

        headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);
        headerSortView.setViewLayoutID(R.layout.wv_view_margin_list_header_layout, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView sortView, View headerLayout) {


                ttlTextView txtNameIDLabel = (ttlTextView) headerLayout.findViewById(R.id.txtNameIDLabel);
                txtNameIDLabel.setTextColorRscID("sys_list_header_font_color");

                ttlTextView txtMortgageLabel = (ttlTextView) headerLayout.findViewById(R.id.txtMortgageLabel);

                txtMortgageLabel.setTextColorRscID("sys_list_header_font_color");
                ttlTextView txtCurrentPriceLabel = (ttlTextView) headerLayout.findViewById(R.id.txtCurrentPriceLabel);
                txtCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");
                ttlTextView txtRiseFallLabel = (ttlTextView) headerLayout.findViewById(R.id.txtRiseFallLabel);
                txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");

                // The name column is registered with a different flag from the mortgage, price and
                // rise/fall columns.
                sortView.registerClick(txtNameIDLabel, false);
                sortView.registerClick(txtMortgageLabel, true);
                sortView.registerClick(txtCurrentPriceLabel, true);
                sortView.registerClick(txtRiseFallLabel, true);
            }
        });


        refreshView = (CustomRefreshView) findViewById(R.id.rlvFinancingList);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));


        lastUpdateTextView = (ttlTextView) findViewById(R.id.txtLastUpdateTime);
        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);

        applyTheme();

        // The whole list comes from one request, so load-more is off and onLoadMore does nothing.
        refreshView.setLoadMoreEnable(false);

    }

    // Colours the root section and divider, then lets the root pass theme and language down to its
    // children.
    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout)findViewById(R.id.rootLayout);
        ttlTextView divider1 = (ttlTextView)findViewById(R.id.divider1);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        divider1.setBackgroundColorRscID("sys_separate_bg_color");

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();


    }

    @Override
    public void setListener() {
        super.setListener();
        headerSortView.setSortListener(this);

        marginTradingAdapter.setPriceQuoteChangedListener(this);
        marginTradingAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int pos, Object data, View view) {
                openItemDetail(pos, (MdsProductListLoopResp) data, view);
            }

            public void openItemDetail(int pos, MdsProductListLoopResp itemData, View view) {
                if (itemData != null) {
                    OpenQuoteDetailManager.openQuoteDetailPage(
                            (BaseNewActivity) (MarketMarginTradingListFragment.this.getActivity()),
                            itemData.getMarketID(),
                            itemData.getSymbolCode());
                }


            }
        });

        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                requestMarginTradingList();
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    @Override
    public void onSortType(CombineSortType pSortType) {
        // Sorting reorders the adapter's current rows; no new request is made.
        if (marginTradingAdapter != null && pSortType != null) {
            marginTradingAdapter.sort(pSortType);
        }
    }

    @Override
    public void setMarginTradingListData(List<MdsProductListLoopResp> respLoopList) {
        // A null list leaves the current rows untouched. An empty list shows the empty view
        // instead of updating the adapter.
        if (respLoopList == null) {
            return;
        } else if (respLoopList.size() < 1) {
            refreshView.setEmptyView();
            return;
        }

        marginTradingAdapter.updateData(respLoopList);
    }

    @Override
    public void setMarketSentimentData(MdsMarketSentimentResp mdsMarketSentimentResp) {

    }

    @Override
    public void setTopRankData(MdsTopRankResp topRankResp) {

    }

    @Override
    public void setWarrantBullBearData(MdsWarrantBullBearResp warrantBullBearResp) {

    }

    // Results return through setMarginTradingListData and afterSubmit, because the controller was
    // given this fragment as its view.
    private void requestMarginTradingList() {
        marketDataController.getMarginTradingList(marketId);
    }


    @Override
    public void onRise(int position) {

    }

    @Override
    public void onFall(int position) {

    }

    @Override
    public void onNoRiseFall(int position) {

    }

    @Override
    public void setLastUpdateTime(MarketID marketId,String currencyCode,int quoteType, Date time) {
        // The label follows this fragment's market field, not the marketId parameter that shadows
        // it. HKEX gives label_last_update_time and any other market gives
        // label_last_delay_update_time, followed by the time as yyyy-MM-dd HH:mm:ss. The
        // disclaimer instead receives the parameter's market, currency and quote type.
        lastUpdateTextView.setText(getLabelString(this.marketId == MarketID.HKEX ? "label_last_update_time" : "label_last_delay_update_time").concat(" ").concat(DateUtility.formatDate(time, "yyyy-MM-dd HH:mm:ss")));

        if(quoteDisclaimerLayout != null){
            quoteDisclaimerLayout.setMultipleQuotesType(marketId, currencyCode, quoteType, "", DateUtility.formatDate(time, "yyyy-MM-dd HH:mm:ss"));
        }
    }

    @Override
    public void setIPOTypeCount(int all, int listingCount, int listedCount) {

    }
}
