/*
 * Shows keyword search results for a single symbol type as a paged list, with a state view that
 * covers loading, empty and error states. It is the SearchSymbolView callback of its own
 * SearchController. setActivity must be called first, because it fixes the symbol type and creates
 * the adapter. searchKeywords then starts a search through reqKeywords, and the controller's reply
 * comes back through setSearchStocks or setSearchStocksMap, depending on whether search tabs are
 * enabled. Those filter the reply and hand it to showResults, which adds rows and advances the
 * page number. Scrolling near the end and the state view's reload both call reqKeywords again with
 * the current keyword and page.
 */
package ttl.android.winvest.ui.admin.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ttl.android.view.ViewUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.SearchController;
import ttl.android.winvest.controller.view.admin.SearchSymbolView;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CmsReqOrRespArgType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.comm.SearchResp;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.admin.adapter.SearchRecordAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupDialog;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;

public class BaseSearchPageView extends ttlFrameLayout implements SearchSymbolView {

    private BaseNewActivity activity;
    private ttlRecyclerView recyclerView;
    /**
     * Generated once in init and returned by getListenerKey.
     */
    private String requestId = "";
    private SearchRecordAdapter adapter;
    private SymbolType symbolType = SymbolType.NONE;
    private ttlStateView stateView;
    private SearchController controller;
    /**
     * Next page to request; reset to 1 for a new keyword and incremented only when a non-empty
     * page arrives.
     */
    private int pageNo = 1;
    private String keyword;
    /**
     * Read from company config in init; it decides whether setSearchStocks or setSearchStocksMap
     * accepts replies, and the other one ignores them.
     */
    private boolean searchTabEnabled = false;
    /**
     * Built only in setActivity for the Stock type with tabs enabled; holds markets to drop from
     * Stock results.
     */
    private List excludedMarkets;
    private String searchCategory = "STOCK";
    private boolean closeOnSelect = false;
    /**
     * Set by reqKeywords for the Token type when no supported securities market is a VA market;
     * filterInstruments then keeps only VA-market items.
     */
    private boolean noTokenMarkets = false;

    public BaseSearchPageView(Context context) {
        super(context);
        init(context);
    }

    public BaseSearchPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseSearchPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * An empty or null page leaves pageNo unchanged, so the next load-more asks for the same page
     * again. The first non-empty page replaces the list and later pages are appended; for example,
     * pageNo 1 with 20 results fills the list and sets pageNo to 2. The empty view appears only
     * when the adapter holds no rows at all.
     */
    private void showResults(List results) {
        if (adapter != null) {
            if (!Utils.isNullOrEmpty(results)) {
                pageNo++;
                setResultVisible(true);

                if (adapter.getDataCount() > 0) {
                    adapter.appendData(results);
                } else {
                    adapter.updateData(results);
                }
            }

            if (adapter.getDataCount() < 1) {
                setResultVisible(false);
                stateView.showEmptyView();
            }
        }
    }

    /**
     * Applies only with tabs enabled and a non-null type. For Token with no VA markets configured,
     * it keeps only items whose market is a VA market. For Stock with excluded markets, it drops
     * items in those markets. In both branches null items are dropped and a new list is returned.
     * Any other case returns the input unchanged, even if it is null.
     */
    private List filterInstruments(List results) {
        if (searchTabEnabled && symbolType != null) {
            if (symbolType == SymbolType.Token && noTokenMarkets) {
                List filterList = new ArrayList();

                if (!Utils.isNullOrEmpty(results)) {
                    for (Iterator i = results.iterator(); i.hasNext(); ) {
                        InstrumentInfoResp item = (InstrumentInfoResp) i.next();

                        if (item != null) {
                            MarketID marketID = item.getMarketID();

                            if (marketID == null || !marketID.isVAMarket()) continue;

                            filterList.add(item);
                        }
                    }
                }

                return filterList;
            } else if (symbolType == SymbolType.Stock && !Utils.isNullOrEmpty(excludedMarkets)) {
                List filterList = new ArrayList();

                if (!Utils.isNullOrEmpty(results)) {
                    for (Iterator i = results.iterator(); i.hasNext(); ) {
                        InstrumentInfoResp item = (InstrumentInfoResp) i.next();

                        if (item == null) continue;

                        MarketID marketID = item.getMarketID();

                        if (marketID != null && excludedMarkets.contains(marketID)) continue;

                        filterList.add(item);
                    }
                }

                return filterList;
            }
        }

        return results;
    }

    private void init(Context context) {
        // The layout editor runs views in edit mode, where the singletons below are not used.
        if (isInEditMode()) return;

        requestId = Utils.generateRequestID();

        recyclerView = new ttlRecyclerView(context);
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
        recyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        // The recycler is added first and the state view after it, so the state view sits on top;
        // setResultVisible shows exactly one of the two.
        addView(recyclerView);

        stateView = new ttlStateView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Only ThemeMode.Mode2 centres the state view; otherwise it keeps FrameLayout's default
        // position.
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            params.gravity = Gravity.CENTER;
        }

        stateView.setLayoutParams(params);
        stateView.setPadding(0, (int) context.getResources().getDimension(R.dimen.dp15), 0, (int) context.getResources().getDimension(R.dimen.dp15));
        addView(stateView);

        searchTabEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("SearchTabDisplayEnable");
        controller = new SearchController(this);

        // Retry from the error or empty view repeats the request for the current keyword and
        // pageNo.
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                setResultVisible(false);
                stateView.showSimpleTextLoadView();
                reqKeywords();
            }
        });

        // load next page
        ViewUtil.addOnScrollListener(recyclerView, 3, new ViewUtil.LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                reqKeywords();
            }
        });
    }

    /**
     * Keeps the list and the state view mutually exclusive: true shows only the list, false shows
     * only the state view.
     */
    private void setResultVisible(boolean isVisible) {
        if (isVisible) {
            stateView.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
        } else {
            stateView.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        }
    }

    @Override
    public void afterSubmit(UIModelBase base) {
        if (activity != null) {
            activity.hideDialog();
        }
        if (base instanceof SearchResp && !WinvestServicesValidatorManager.isSuccessStatus(base)) {
            if (adapter != null && adapter.getDataCount() < 1) {
                setResultVisible(false);
                stateView.showErrorView(base);
            }
        }
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void changeLanguage() {
        super.changeLanguage();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getListenerKey() {
        return requestId;
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> resps) {

    }

    /**
     * Reports the add or remove, tells watchlist subscribers about the change, and redraws the
     * rows so their watchlist state is current.
     */
    @Override
    public void setChangeWatchlistState(MarketID marketID, String instrumentCode, boolean state) {
        if (activity != null) {
            CustomDialog.alertSectionState(activity, state, marketID, instrumentCode);
        }

        RuntimeData.getInstance().notifyWatchListSubscribers(marketID, instrumentCode);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo grouInfo) {

    }

    @Override
    public void deleteCustomGroup(boolean isDelete) {

    }

    @Override
    public void setHotInstruments(List<InstrumentInfoResp> instrumentResps) {

    }

    @Override
    public void setHistoryInstruments(List<InstrumentInfoResp> instrumentResps) {

    }

    @Override
    public void setSearchStocks(String requestKeyWords, List<InstrumentInfoResp> results) {
        // Replies are accepted only when their keyword equals the trimmed current keyword, so a
        // reply to an older keyword is dropped.
        if (!searchTabEnabled && recyclerView != null) {
            if (requestKeyWords.equals(Utils.trim(keyword))) {
                showResults(results);
            }
        }
    }

    @Override
    public void setSearchStocksMap(String requestKeyWords, HashMap<SymbolType, List<InstrumentInfoResp>> results) {
        if (searchTabEnabled && recyclerView != null) {
            if (requestKeyWords.equals(Utils.trim(keyword))) {
                // The map holds one result list per symbol type.
                List instruments = new ArrayList();

                // With no specific type, every non-empty list in the map is merged in the map's
                // iteration order.
                if (symbolType == null || symbolType == SymbolType.NONE) {
                    for (Iterator i = results.entrySet().iterator(); i.hasNext(); ) {
                        Map.Entry entry = (Map.Entry) i.next();
                        List sublist = (List) entry.getValue();

                        if (!Utils.isNullOrEmpty(sublist)) {
                            instruments.addAll(sublist);
                        }
                    }
                } else if (symbolType == SymbolType.Fund || symbolType == SymbolType.Bond || symbolType == SymbolType.Token) {
                    instruments = filterInstruments((List) results.get(SymbolType.Stock));
                } else {
                    instruments = filterInstruments((List) results.get(symbolType));
                }

                showResults(instruments);
            }
        }
    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp marketStatusInfoResp) {

    }

    @Override
    public void setReturnMessage(UIModelBase uiModelBase) {

    }

    @Override
    public void updateWatchlist() {

    }

    @Override
    public boolean isViewDestroy() {
        return false;
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    /**
     * Picks the table and market filter from symbolType, always using the current keyword and
     * pageNo. Fund and Bond search securities limited to their single market. Token searches
     * securities limited to the supported securities markets that are VA markets. Stock searches
     * securities with no market limit. Futures and options use their own tables, any other type
     * uses an empty table name, and so does a null type.
     */
    protected void reqKeywords() {
        if (symbolType != null) {
            if (symbolType == SymbolType.Fund) {
                controller.searchByKeywords(keyword, pageNo, "instrument_securities", Arrays.asList(MarketID.FUND), true, CmsReqOrRespArgType.SEARCH_INSTRUMENT);
            } else if (symbolType == SymbolType.Bond) {
                controller.searchByKeywords(keyword, pageNo, "instrument_securities", Arrays.asList(MarketID.BOND), true, CmsReqOrRespArgType.SEARCH_INSTRUMENT);
            } else if (symbolType == SymbolType.Token) {
                List<MarketID> list = new ArrayList();
                List<MarketFling> markets = WinvestConfig.getInstance().getSupportMarkets(AccountCategory.Securities);

                if (!Utils.isNullOrEmpty(markets)) {
                    for (Iterator i = markets.iterator(); i.hasNext(); ) {
                        MarketFling item = (MarketFling) i.next();

                        if (item != null && item.getMarketID().isVAMarket()) {
                            list.add(item.getMarketID());
                        }
                    }
                }

                // If the list is empty the search runs without any VA market filter; this flag
                // tells filterInstruments to remove non-VA results afterwards.
                noTokenMarkets = list.isEmpty();

                controller.searchByKeywords(keyword, pageNo, "instrument_securities", list, true, CmsReqOrRespArgType.SEARCH_INSTRUMENT);
            } else if (symbolType == SymbolType.Stock) {
                controller.searchByKeywords(keyword, pageNo, "instrument_securities", null, true, CmsReqOrRespArgType.SEARCH_INSTRUMENT);
            } else {
                String table = "";

                if (symbolType == SymbolType.FNOFuture) {
                    table = "instrument_futures";
                } else if (symbolType == SymbolType.FNOOption) {
                    table = "instrument_options";
                }

                controller.searchByKeywords(keyword, pageNo, table, null, true, CmsReqOrRespArgType.SEARCH_INSTRUMENT);
            }
        } else {
            controller.searchByKeywords(keyword, pageNo, "", null, true, CmsReqOrRespArgType.SEARCH_INSTRUMENT);
        }
    }

    /**
     * Only acts when the requested type matches this view's type and the keyword differs from the
     * current one. A Fund view given (Stock, "abc") does nothing, and repeating the same keyword
     * keeps the loaded pages. It needs setActivity to have created the adapter first. A new
     * keyword clears the list, resets to page 1 and shows the loading view until the reply
     * arrives.
     */
    public void searchKeywords(SymbolType symbolType, String keyword) {
        if (symbolType != null && symbolType == this.symbolType && !keyword.equals(this.keyword)) {
            pageNo = 1;
            this.keyword = keyword;
            adapter.clearData();

            setResultVisible(false);
            stateView.showSimpleTextLoadView();

            reqKeywords();
        }
    }

    /**
     * Must run before any search, because it sets the symbol type that searchKeywords and
     * reqKeywords check and creates the adapter that showResults fills.
     */
    public void setActivity(SymbolType symbolType, BaseNewActivity activity) {
        this.activity = activity;
        this.symbolType = symbolType;

        if (searchTabEnabled && symbolType != null && symbolType == SymbolType.Stock) {
            excludedMarkets = new ArrayList();

            // The key is the tab property name followed by "SupportSymbolType"; each of Fund, Bond
            // and Token found in the value adds its markets to the Stock exclusions, so the check
            // is a substring match on the string.
            String config = (String) WinvestConfig.getInstance().getCompanyProperty("SearchTabDisplayEnable" + "SupportSymbolType");

            if (config.contains("Fund")) {
                excludedMarkets.add(MarketID.FUND);
            }

            if (config.contains("Bond")) {
                excludedMarkets.add(MarketID.BOND);
            }

            if (config.contains("Token")) {
                excludedMarkets.add(MarketID.SEPOLIA);
                excludedMarkets.add(MarketID.VAOS);
                excludedMarkets.add(MarketID.OSL);
                excludedMarkets.add(MarketID.VAHA);
                excludedMarkets.add(MarketID.HBL);
                excludedMarkets.add(MarketID.VAEXIO);
                excludedMarkets.add(MarketID.EXIO);
            }
        }

        adapter = new SearchRecordAdapter(activity, searchCategory);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object item, View view) {
                onInstrumentClick(position, (InstrumentInfoResp) item, view);
            }

            public void onInstrumentClick(int position, InstrumentInfoResp item, View view) {
                // A tap on the add icon changes the watchlist. When MDS requires login, it first
                // checks the trading account. If the user is not logged in and there is no local
                // default watchlist, it redirects to login. Otherwise it either toggles the
                // instrument directly, with a loading dialog closed in afterSubmit, or opens the
                // group picker when watchlists are editable.
                if (view.getId() == R.id.iv_pic_add) {
                    boolean isConrinue = true;

                    if (MDSManager.getInstance().getLoginRequire()) {
                        isConrinue = activity.checkTradingAccount("400002");
                    }

                    if (isConrinue) {
                        if (!LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin() && !WatchListRuntimeData.getInstance().checkHadDefaultLocal()) {
                            activity.redirectToLoginPage("");
                        } else {
                            if (!WinvestConfig.getInstance().isMarketWatchlistEditable()) {
                                activity.showLoadingDialog();
                                controller.setChangeWatchlistState(item.getMarketID(), item.getInstrumentCode());
                            } else {
                                new WatchlistSelfGroupDialog(activity, item.getMarketID(), item.getInstrumentCode(), SymbolType.Stock).show();
                            }
                        }
                    }
                } else if (item != null) {
                    // Any other tap on a non-null row records the quote, reports the selection
                    // through the controller and opens the quote detail page; the activity is
                    // finished afterwards only when closeOnSelect is true.
                    MarketID marketId = item.getMarketID();
                    String stockCode = item.getInstrumentCode();
                    RuntimeData.getInstance().addQuoteStockCode(marketId, stockCode);

                    controller.searchCheckUpload(marketId, stockCode);
                    OpenQuoteDetailManager.openQuoteDetailPage(activity, marketId, stockCode);

                    if (closeOnSelect) {
                        activity.finish();
                    }
                }
            }
        });
    }
}
