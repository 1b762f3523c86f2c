/*
 * Shows a paged, sortable list of instruments for the MAMK and SZMK markets inside a lazily
 * initialised fragment. Pull-to-refresh, the adapter's reload callback and load-more each ask
 * MarketStockDetailController for a page. The controller reports back through
 * setConstituentStockList or afterSubmit, with this fragment acting as the MarketStockDetailView.
 * pageIndex and totalPages are shared across those paths: refresh and reload reset pageIndex to 1,
 * each non-empty page advances it, and load-more stops once it passes totalPages. Tapping a row
 * hands its market and symbol to OpenQuoteDetailManager, while header taps re-sort the adapter and
 * store the sort for later pages.
 */
package ttl.android.winvest.ui.market;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.model.req.admin.MarketIDType;
import ttl.android.winvest.controller.market.MarketStockDetailController;
import ttl.android.winvest.controller.view.market.MarketStockDetailView;
import ttl.android.winvest.custom_control.AbsQuotesRecyclerAdapter;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.MarketConstituentAdapter;

public class StockConnectFragment extends BaseLazyInitFragment implements MarketStockDetailView, HeaderSortListener {

    /**
     * Fixed query parameters sent with every request: ascending by instrument ID, 20 rows per
     * page.
     */
    public static final String SORT_FIELD = "instrumentID";
    public static final String SORT_ORDER = "ASC";
    public static final int PAGE_COUNT_LIMIT = 20;

    /**
     * Last sort chosen in the header, reapplied after each page arrives; null until the user
     * sorts.
     */
    private CombineSortType sortType;
    private ttlLinearLayout rootLayout;
    private ttlHeaderChangeSortView headerSortView;
    private CustomRefreshView refreshView;
    private MarketConstituentAdapter constituentAdapter;
    private MarketStockDetailController detailController = new MarketStockDetailController(this);
    /**
     * Next page to request, starting at 1.
     */
    private int pageIndex;
    /**
     * Page count from the last response that carried one; 0 until then.
     */
    private int totalPages;
    /**
     * Market filter sent with every request, filled once in the constructor.
     */
    private List marketIdTypes = new ArrayList();

    public StockConnectFragment() {
        marketIdTypes.add(new MarketIDType(MarketID.MAMK.getCode()));
        marketIdTypes.add(new MarketIDType(MarketID.SZMK.getCode()));
        this.pageIndex = 1;
        this.totalPages = 0;
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_stock_connect_layout;
    }

    /**
     * Binds the root and applies its background resource, the current theme and the current
     * language.
     */
    private void setupRootLayout() {
        rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    protected void lazyData() {
        // On first lazy display only the refresh view is put into its refreshing state; the
        // requests themselves are made from the load listeners set in setListener.
        refreshView.setRefreshing(true);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.headerSortView);
        // The header layout comes from the app's simple list quote style. The init callback
        // colours the name, price and change labels and registers each one as a sortable click
        // target.
        int quoteLayoutID = mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout();
        headerSortView.setViewLayoutID(quoteLayoutID, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView view, View contentView) {
                ttlTextView textViewName = (ttlTextView) contentView
                        .findViewById(R.id.txtNameIDLabel);
                textViewName.setTextColorRscID("sys_list_header_font_color");
                ttlTextView textViewPrice = (ttlTextView) contentView
                        .findViewById(R.id.txtCurrentPriceLabel);
                textViewPrice.setTextColorRscID("sys_list_header_font_color");
                ttlTextView textViewPercent = (ttlTextView) contentView
                        .findViewById(R.id.txtRiseFallLabel);
                textViewPercent.setTextColorRscID("sys_list_header_font_color");

                view.registerClick(textViewName, true);
                view.registerClick(textViewPrice, true);
                view.registerClick(textViewPercent, true);
            }
        });


        // The list gets no item animator, a themed separator and load-more enabled.
        refreshView = (CustomRefreshView) findViewById(R.id.rlvData);
        refreshView.getRecyclerView().setItemAnimator(null);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        refreshView.setLoadMoreEnable(true);
        setupRootLayout();
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter shows market icons only when the app setting allows it and shows a status
        // view for empty or error states.
        constituentAdapter = new MarketConstituentAdapter(mActivity);
        constituentAdapter.setCanShowMarketIcon(mvAppInstance.isEnableShowMarketIconAtMarketTabInListAdapterItem());
        constituentAdapter.setShowStatusView(true);
        refreshView.setAdapter(constituentAdapter);

        RecyclerView.ItemAnimator animator = refreshView.getRecyclerView().getItemAnimator();
        if (null != animator) {
            animator.setAddDuration(0);
            animator.setChangeDuration(0);
            animator.setMoveDuration(0);
            animator.setRemoveDuration(0);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        headerSortView.setSortListener(this);
        constituentAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object data, View childView) {
                // Rows without data are ignored, and the activity's idle-kick check can also stop
                // the page from opening.
                MdsProductListLoopResp constituent = (MdsProductListLoopResp) data;
                if (null != constituent) {
                    if (((BaseNewActivity) mActivity).doIdleKickChecking()) {
                        return;
                    }
                    OpenQuoteDetailManager.openQuoteDetailPage(((BaseNewActivity) getActivity()),
                            constituent.getMarketID(), constituent.getSymbolCode());
                }
            }
        });
        constituentAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                // Reload restarts from page 1 with the same market filter and sort.
                pageIndex = 1;
                detailController.getInstrumentsByMarket(marketIdTypes, pageIndex, PAGE_COUNT_LIMIT , SORT_FIELD, SORT_ORDER);
            }
        });
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Refresh stops the current quote stream before asking for page 1 again, then
                // calls notifyRefreshListener on the activity when it is a BaseNewActivity.
                if (null != constituentAdapter) {
                    // Stop stream quotes before
                    constituentAdapter.stopStreamingQuotes();
                }
                pageIndex = 1;
                detailController.getInstrumentsByMarket(marketIdTypes, pageIndex , PAGE_COUNT_LIMIT , SORT_FIELD, SORT_ORDER);
                if (mActivity instanceof BaseNewActivity) {
                    ((BaseNewActivity) mActivity).notifyRefreshListener();
                }
            }

            @Override
            public void onLoadMore() {
                // The loading indicator is cleared first. Because pageIndex already points at the
                // next page, the test is strictly greater: with totalPages 3 and pages 1 to 3
                // loaded, pageIndex is 4 and no more is shown; with pageIndex 3, page 3 is
                // requested.
                refreshView.complete();
                if (pageIndex > totalPages) {
                    refreshView.onNoMore();
                } else {
                    detailController.getInstrumentsByMarket(marketIdTypes, pageIndex , PAGE_COUNT_LIMIT , SORT_FIELD, SORT_ORDER);
                }
            }
        });
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        // Theme changes recolour the root and separators and redraw the rows; language changes
        // relabel the root and redraw the rows.
        if (MessageType.CHANGE_THEME == messageType) {
            if (null != rootLayout) {
                rootLayout.onThemeChanged();
            }
            if (null != refreshView) {
                refreshView.notifyItemDecorationTheme(
                        SkinEngineManager.getInstance().getColorByRscId(
                                "sys_separate_bg_color"));
            }
            if (null != constituentAdapter) {
                constituentAdapter.notifyDataSetChanged();
            }
        }

        if (MessageType.CHANGE_LANGUAGE == messageType) {
            if (null != rootLayout) {
                rootLayout.changeLanguage();
            }
            if (null != constituentAdapter) {
                constituentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSortType(CombineSortType sortType) {
        // A null adapter or sort type does nothing and leaves the stored sort unchanged.
        // setConstituentStockList passes the stored value, so nothing happens there until the user
        // picks a sort.
        AbsQuotesRecyclerAdapter adapter = constituentAdapter;
        if (null == adapter || null == sortType) {
            return;
        }
        adapter.sort(sortType);
        this.sortType = sortType;
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void afterSubmit(UIModelBase uiModelResp) {
        // Ends the refresh or load-more indicator and lets the adapter show an error state built
        // from the response.
        refreshView.complete();
        constituentAdapter.setErrorView(uiModelResp);
    }

    @Override
    public void setConstituentStockList(String totalPageCount, List<MdsProductListLoopResp> data) {
        refreshView.clearAnimation();

        // An empty or null page hides the header and clears the list to an empty view, even during
        // load-more, and leaves pageIndex unchanged.
        if (Utils.isNullOrEmpty(data)) {
            headerSortView.setVisibility(View.GONE);
            constituentAdapter.setData(null);
            constituentAdapter.setEmptyView();
        } else {
            headerSortView.setVisibility(View.VISIBLE);

            // totalPages changes only when a count is given; Integer.parseInt throws
            // NumberFormatException on a non-numeric count.
            if (!Utils.isNullOrEmpty(totalPageCount)) {
                this.totalPages = Integer.parseInt(totalPageCount);
            }

            if (Utils.isNullOrEmpty(data)) {
                refreshView.onNoMore();
            } else {
                // Streaming stops before quotes for the new page are requested, with the flag
                // passed as true only for page 1. The stored sort is then reapplied and pageIndex
                // advances, for example from 1 to 2 after the first page.
                constituentAdapter.stopStreamingQuotes();
                refreshView.setPullUpMoreView();
                constituentAdapter.sendQuestQuote(data, pageIndex == 1);
                onSortType(sortType);
                pageIndex++;
            }
        }
    }

}
