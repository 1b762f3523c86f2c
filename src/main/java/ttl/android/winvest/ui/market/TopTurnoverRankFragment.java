/*
 * Shows, for one market and product type, a top-rank list by turnover percentage and, below it, a
 * paged list of the market's instruments with streaming quotes. Requests go through
 * MarketDataController, which answers through the MarketDataView callbacks setTopRankData,
 * setConstituentStockList and afterSubmit. Each successful list update then calls the parent
 * fragment's afterSubmit. Paging state is pageIndex, the next page to request, and totalPages from
 * the latest response: a fresh load resets pageIndex to 1, and scrolling to the bottom asks for
 * the next page. findViewById must run before initData, which uses the tip views, and initData
 * must run before setListener, which uses turnoverAdapter.
 */
package ttl.android.winvest.ui.market;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.PagingUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.model.req.admin.MarketIDType;
import ttl.android.winvest.controller.market.MarketDataController;
import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.controller.view.market.MarketDataView;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.MarketConstituentiAdapter;
import ttl.android.winvest.ui.market.adapter.TopTurnoverRankAdapter;

public class TopTurnoverRankFragment extends BaseLazyInitFragment implements MarketDataView, INotifiable {
    //region: Data
    public static final String SORT_FIELD = "instrumentID";
    /**
     * Sort field and order sent with every instrument page request, for both the first page and
     * load-more pages.
     */
    public static final String SORT_ORDER = "ASC";

    /**
     * Page size for instrument requests, fixed for every page.
     */
    public static final  int     PAGE_COUNT_LIMIT = 20;
    /**
     * Next page number to request. It starts at 1, is reset to 1 by loadConstituents and
     * onTabNavigationChanged, and advances only after a non-empty page arrives.
     */
    private       int     pageIndex        = 1;
    /**
     * Last total page count parsed from a response. An empty totalPage string leaves the previous
     * value in place.
     */
    private       int     totalPages;
    //endregion

    //region: View
    private MarketDataController controller;

    /**
     * Buy and sell tags, assigned in setupViews and hidden for NorthStockConnect in both initData
     * and onTabNavigationChanged.
     */
    private ttlTextView sellTip;
    private ttlTextView buyTip;
    private ttlRecyclerView turnoverPctList;
    private ttlRecyclerView constituentList;
    private MarketConstituentiAdapter constituentAdapter;
    private TopTurnoverRankAdapter turnoverAdapter;
    private ttlStateView stateView;
    //endregion

    private List marketIdTypes;
    private PagingUtil             paging;
    private MarketID               marketId    = MarketID.MAMK;
    private ProductType            productType = ProductType.Stock;
    private MarketDataInfo         marketDataInfo;
    private boolean                enableRankLimit;

    /**
     * The controller gets this fragment as its view, so responses come back through the
     * MarketDataView methods below. marketIdTypes is built from the default MAMK market before
     * initData can replace marketId.
     */
    public TopTurnoverRankFragment() {
        controller = new MarketDataController(this);
        marketIdTypes = new ArrayList();
        marketIdTypes.add(new MarketIDType(marketId.getCode()));
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_top_turnover_rank_layout;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        stateView = (ttlStateView) findViewById(R.id.stateView);
        turnoverPctList = (ttlRecyclerView) findViewById(R.id.RlvMAMKTurnoverPct);
        turnoverPctList.setNestedScrollingEnabled(true);
        turnoverPctList.setLayoutManager(new LinearLayoutManager(mContext));
        constituentList = (ttlRecyclerView) findViewById(R.id.rlvData);
        constituentList.setNestedScrollingEnabled(true);
        constituentList.setLayoutManager(new LinearLayoutManager(mContext));
        setupViews();
    }

    @Override
    public void initData() {
        super.initData();

        // The first launch argument may pick the product type, and the second may pick the market.
        // Values of other types keep the defaults Stock and MAMK.
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() instanceof ProductType) {
                productType = (ProductType) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() instanceof MarketID) {
                marketId = (MarketID) mvArgumentValue.getArgumentValue2();
            }
        }

        if (productType == ProductType.NorthStockConnect) {
            buyTip.setVisibility(View.GONE);
            sellTip.setVisibility(View.GONE);
        } else {
            buyTip.setVisibility(View.VISIBLE);
            sellTip.setVisibility(View.VISIBLE);
        }

        turnoverAdapter = new TopTurnoverRankAdapter(getActivity());
        turnoverPctList.setAdapter(turnoverAdapter);

        // Market settings are looked up by account category and the possibly replaced marketId, so
        // this must come after the argument checks above.
        marketDataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketId);
        enableRankLimit = marketDataInfo.enableTopRankNumLimit();
        paging = new PagingUtil();
        // The top-rank count limit from the market settings becomes the page size of this
        // PagingUtil. It is separate from PAGE_COUNT_LIMIT, which sizes instrument requests.
        paging.setPageSize(marketDataInfo.getTopRankNumLimit());

        constituentAdapter = new MarketConstituentiAdapter(mActivity);
        constituentAdapter.setCanShowMarketIcon(mvAppInstance.isEnableShowMarketIconAtMarketTabInListAdapterItem());
        constituentAdapter.setShowStatusView(true);
        constituentAdapter.setLoadMoreEnable(true);
        constituentList.setAdapter(constituentAdapter);
        // All four animation durations are set to zero, so items added, changed, moved or removed
        // by page loads and quote updates show at once.
        RecyclerView.ItemAnimator itemAnimator = constituentList.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setAddDuration(0);
            itemAnimator.setChangeDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setRemoveDuration(0);
        }
    }

    @Override
    protected void lazyData() {
        // The first lazy load fetches both lists, each through its own request.
        loadAllData();
    }

    @Override
    public void setListener() {
        super.setListener();
        constituentList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 滚动结束
                    // A direction of 1 asks about scrolling down, so this is true only when the
                    // list cannot move further toward its end.
                    if (!recyclerView.canScrollVertically(1)) { //滚动到底部

                        // totalPages stays 0 until the first constituent response. Until then,
                        // pageIndex 1 > 0 blocks load-more. With totalPages 3, requests stop once
                        // pageIndex passes 3.
                        if (pageIndex > totalPages) {
                            return;
                        }
                        // The footer shows loading before the request goes out. pageIndex advances
                        // only when the response reaches setConstituentStockList.
                        constituentAdapter.getFootView().onLoadingMore();
                        controller.getInstrumentsByMarket(marketId, pageIndex, PAGE_COUNT_LIMIT, SORT_FIELD, SORT_ORDER);
                    }
                }
            }
        });

        turnoverAdapter.setItemClickCallback(new ItemClickCallback<MdsTopRankQuoteLoopResp>() {
            @Override
            public void onItemClick(int position, MdsTopRankQuoteLoopResp o, View view) {
                if (o != null) {
                    // When the idle check returns true, the click is dropped and no detail page
                    // opens.
                    if (((BaseNewActivity)mActivity).doIdleKickChecking()) {
                        return;
                    }
                    // Top-rank rows open the detail page with getID, while instrument rows below
                    // use getSymbolCode.
                    OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(), o.getMarketID(), o.getID());
                }
            }
        });

        constituentAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                // A reload from the instrument list's error view restarts paging at page 1 rather
                // than retrying the failed page.
                loadConstituents();
            }
        });

        constituentAdapter.setItemClickCallback(new ItemClickCallback<MdsProductListLoopResp>() {
            @Override
            public void onItemClick(int position, MdsProductListLoopResp o, View view) {
                if (o != null) {
                    if (((BaseNewActivity)mActivity).doIdleKickChecking()) {
                        return;
                    }
                    OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(), o.getMarketID(), o.getSymbolCode());
                }
            }
        });

        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                // The state view only wraps the top-rank list, so its reload reissues only the
                // top-rank request.
                controller.getTopRank(marketId, productType, TopRankType.TurnoverPct);
            }
        });
    }

    private void loadAllData() {
        loadTopRank();
        loadConstituents();
    }

    private void loadConstituents() {
        if (constituentAdapter != null) {
            // Streaming for the current rows stops before page 1 is requested. The first-page
            // response then restarts streaming for the new rows.
            constituentAdapter.stopStreamingQuotes();
        }

        pageIndex = 1;
        controller.getInstrumentsByMarket(marketId, pageIndex, PAGE_COUNT_LIMIT, SORT_FIELD, SORT_ORDER);
    }

    private void loadTopRank() {
        controller.getTopRank(marketId, productType, TopRankType.TurnoverPct);
    }

    private void setupViews() {
        ttlTextView txtSymbolNameTitle = (ttlTextView) findViewById(R.id.txtSymbolNameTitle);
        txtSymbolNameTitle.setTextColorRscID("sys_font_color");
        txtSymbolNameTitle.setLabelID("label_stock_codeName");

        buyTip = (ttlTextView) findViewById(R.id.txtBuyTip);
        buyTip.setTextColorRscID("sys_font_color");
        buyTip.setLabelID("label_buy");

        sellTip = (ttlTextView) findViewById(R.id.txtSellTip);
        sellTip.setTextColorRscID("sys_font_color");
        sellTip.setLabelID("label_sell");

        ttlTextView txtClDays = (ttlTextView) findViewById(R.id.txtClDays);
        txtClDays.setTextColorRscID("sys_font_color");
        txtClDays.setLabelID("label_topRankConsecutiveListingDays");

        ttlTextView txtBsTurnover = (ttlTextView) findViewById(R.id.txtBsTurnover);
        txtBsTurnover.setTextColorRscID("sys_font_color");
        txtBsTurnover.setLabelID("label_topRankBuySellTurnover");

        // One radius is repeated eight times because RoundRectShape takes an x and y radius for
        // each of the four corners, giving all corners the same rounding.
        float radius = Utils.dip2px(requireContext(), 3.0F);
        float[] outerRadii3 = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};

        // Buy and sell get filled tags, and the consecutive-days label gets an outlined one.
        setTagBackground(buyTip, Paint.Style.FILL, "sys_top_rank_buy_color", outerRadii3);
        setTagBackground(sellTip, Paint.Style.FILL, "sys_top_rank_sell_color", outerRadii3);
        setTagBackground(txtClDays, Paint.Style.STROKE, "sys_top_rank_day_streak_color", outerRadii3);

        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        ttlConstraintLayout headLayout = (ttlConstraintLayout) findViewById(R.id.headLayout);
        ttlTextView txtTitle = (ttlTextView) findViewById(R.id.txtStockListTitle);
        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);

        txtTitle.setLabelID("label_StockList");
        txtTitle.setTextColorRscID("sys_font_color");
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        headLayout.setBackgroundColorRscID("sys_section_bg_color");
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        txtTitle.setBackgroundColorRscID("sys_section_bg_color");

        // Runs after every color and label resource ID above has been set on the children of
        // rootLayout.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    // Puts a rounded tag marker, sized to the text height, at the left of the view.
    private void setTagBackground(ttlTextView view, Paint.Style style, String colorRscID, float[] outerRadii) {
        // The shape has no inner rectangle, so it is a plain rounded rectangle. Its stroke width
        // matters only for STROKE style, as used for txtClDays.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(outerRadii, null, null));
        shapeDrawable.getPaint().setColor(SkinEngineManager.getInstance().getColorByRscId(colorRscID));
        shapeDrawable.getPaint().setStyle(style);
        shapeDrawable.getPaint().setStrokeWidth(Utils.dip2px(requireContext(), 1.0F));
        shapeDrawable.getPaint().setAntiAlias(true);
        // The view's height is known only after layout, so sizing is posted to run later. For a 40
        // px tall view, 40 * 0.7 gives a 28 by 28 px marker.
        view.post(new Runnable() {
            @Override
            public void run() {
                shapeDrawable.setIntrinsicWidth((int) ((float) view.getHeight() * 0.7f));
                shapeDrawable.setIntrinsicHeight((int) ((float) view.getHeight() * 0.7f));
                view.setCompoundDrawablesWithIntrinsicBounds(shapeDrawable, null, null, null);
            }
        });
    }

    /**
     * Each top-rank quote gets item type 0 before reaching the adapter.
     */
    private static void resetItemType(MdsTopRankQuoteLoopResp resp) {
        resp.setItemType(0);
    }

    private void notifyParentSubmitted() {
        // requireParentFragment throws IllegalStateException when this fragment is not nested in
        // another fragment. A parent that is not a ViewBase is left unnotified.
        Fragment parentFragment = requireParentFragment();
        if (parentFragment instanceof ViewBase) {
            ((ViewBase) parentFragment).afterSubmit(null);
        }
    }

    @Override
    public void doRegister() {
        super.doRegister();
        // Subscribes to setting changes that arrive in onRefreshSettings. doUnRegister removes the
        // same subscription, so the two calls must stay paired.
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    protected void doThemeChange() {
        if (turnoverAdapter != null) {
            turnoverAdapter.notifyDataSetChanged();
        }
        if (constituentAdapter != null) {
            constituentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Streaming quotes are stopped once the fragment is destroyed. The adapter may be null if
        // initData never ran.
        if (constituentAdapter != null) {
            constituentAdapter.stopStreamingQuotes();
        }
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        // Theme and language changes both just redraw the two adapters, so rows pick up new colors
        // and labels without refetching.
        if (MessageType.CHANGE_THEME == messageType) {
            doThemeChange();
        }
        if (MessageType.CHANGE_LANGUAGE == messageType) {
            if (turnoverAdapter != null) {
                turnoverAdapter.notifyDataSetChanged();
            }
            if (constituentAdapter != null) {
                constituentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onTabNavigationChanged(ActivityLaunchArgument mActivityLaunchArgument) {
        super.onTabNavigationChanged(mActivityLaunchArgument);
        // Only a ProductType argument that differs from the current one triggers work. marketId is
        // never changed here.
        if (mActivityLaunchArgument != null && mActivityLaunchArgument.getArgumentValue() instanceof ProductType) {
            ProductType tmp = (ProductType) mActivityLaunchArgument.getArgumentValue();
            if (productType != tmp) {
                productType = tmp;

                if (productType == ProductType.NorthStockConnect) {
                    buyTip.setVisibility(View.GONE);
                    sellTip.setVisibility(View.GONE);
                } else {
                    buyTip.setVisibility(View.VISIBLE);
                    sellTip.setVisibility(View.VISIBLE);
                }

                // A product-type change resets paging to the first page and reloads both
                // lists.
                pageIndex = 1;
                loadAllData();
            }
        }
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        // A resubmit from the parent reloads both lists, starting from the first page.
        loadAllData();
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        // Failed results are routed by type. A failed top-rank response replaces its list with the
        // state view's error page, and any other non-null failure goes to the instrument adapter's
        // error view. Swipe refresh ends in every case, including success.
        if (!WinvestServicesValidatorManager.isSuccessStatus(uiModelBase)) {
            if (uiModelBase instanceof MdsTopRankResp) {
                turnoverPctList.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                stateView.showErrorView(uiModelBase);
            } else if (uiModelBase != null) {
                constituentAdapter.setErrorView(uiModelBase);
            }
        }
        finishSwipeRefresh();
    }

    @Override
    public void setMessage(IMessage iMessage) {
        // A rise/fall color change reuses the theme redraw. A language change redraws only while
        // the fragment is attached.
        if (iMessage.getMessageType() == MessageType.CHANGE_RISE_FALL_COLOR) {
            doThemeChange();
        } else if (iMessage.getMessageType() == MessageType.CHANGE_LANGUAGE) {
            if (isAdded()) {
                if (turnoverAdapter != null) {
                    turnoverAdapter.notifyDataSetChanged();
                }
                if (constituentAdapter != null) {
                    constituentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void setTopRankData(MdsTopRankResp data) {
        List<MdsTopRankQuoteLoopResp> quotes = data.getQuotes();
        // A null quote list shows the empty view in place of the top-rank list. The parent is
        // notified either way.
        if (quotes != null) {
            turnoverPctList.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.GONE);
            data.getQuotes().forEach(TopTurnoverRankFragment::resetItemType);
            // The percentage bar is shown only when the response itself reports SouthStockConnect,
            // whatever productType this fragment holds.
            turnoverAdapter.setShowPctBar(data.getProductType() == ProductType.SouthStockConnect);
            turnoverAdapter.updateData(data.getQuotes());
            Logr.d("setTopRankData: " + data.getQuotes().size());
        } else {
            turnoverPctList.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);
            stateView.showEmptyView();
        }
        notifyParentSubmitted();
    }

    @Override
    public void setConstituentStockList(String totalPage, List<MdsProductListLoopResp> productList) {
        constituentList.clearAnimation();
        // Any empty page, including one fetched by load-more, clears the whole list to the empty
        // view. It returns before totalPages or pageIndex change and without notifying the parent.
        if (Utils.isNullOrEmpty(productList)) {
            constituentAdapter.setData(null);
            constituentAdapter.setEmptyView();
            return;
        }

        if (!Utils.isNullOrEmpty(totalPage)) {
            // Integer.parseInt throws NumberFormatException on a value that is not a plain
            // integer.
            this.totalPages = Integer.parseInt(totalPage);
        }

        if (Utils.isNullOrEmpty(productList)) {
            constituentAdapter.setEmptyView();
        } else {
            // Streaming is stopped, the new rows are sent with a flag that is true only for page
            // 1, and streaming is restarted.
            constituentAdapter.stopStreamingQuotes();
            constituentAdapter.sendQuestQuote(productList, pageIndex == 1);
            constituentAdapter.startStreamingQuotes();
            // After page 1 of a 3-page result, pageIndex becomes 2. After page 3 it becomes 4,
            // which the scroll listener's check against totalPages then blocks.
            pageIndex++;
        }
        notifyParentSubmitted();
    }

}
