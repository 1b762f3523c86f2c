/*
 * Shows a tabbed, sortable, paged list of quotes for the markets whose ID reports isVAMarket, and
 * keeps the rows current from streaming quotes. initData builds one tab per such market and makes
 * the first one the current marketId. lazyData and tab selection put the refresh view into its
 * refreshing state. The refresh and load-more callbacks ask the controller for a page of the
 * current market; results come back through setVAProductList and failures through afterSubmit. The
 * streaming callback is subscribed in onResume and removed in onPause, and language, theme and
 * colour changes arrive through the settings subscription made in doRegister.
 */
package ttl.android.winvest.ui.market;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketDataController;
import ttl.android.winvest.controller.view.market.MarketDataView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.MarketCryptoItemAdapter;

/**
 * Acts as the controller's view, the header's sort listener, the adapter's price listener and a
 * settings subscriber, so the controller, header, adapter and RuntimeData all call back into this
 * one object.
 */
public class MarketExchangesFragment extends BaseLazyInitFragment implements MarketDataView, HeaderSortListener, PriceQuoteChangedListener, INotifiable {
    private MarketCryptoItemAdapter adapter;
    /**
     * UNKNOW until initData picks the first tab; every request and the filter in setVAProductList
     * use this value.
     */
    private MarketID marketId = MarketID.UNKNOW;
    /**
     * Next page to request: reset to 1 on refresh and advanced only when a non-empty page arrives,
     * so after an empty page the next load-more asks for the same number again.
     */
    private int pageNumber = 1;
    private ttlSimpleTabLayout tabLayout;
    private ttlHeaderChangeSortView headerSortView;
    private CustomRefreshView refreshView;
    private MarketDataController controller;
    private ttlQuoteDisclaimerLayout disclaimerLayout;
    /**
     * Both the single and the batch paths forward a quote only when the status is a success, the
     * fragment is attached, the payload is non-empty and the adapter exists.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        public void onStreamingQuote(MdsQuoteResp response) {
            super.onStreamingQuote(response);
            if (WinvestServicesValidatorManager.isSuccessStatus(response) && isAdded() && !Utils.isNullOrEmpty(response.getQuote()) && adapter != null) {
                adapter.onRefreshStreamingQuote(response.getQuote());
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp response) {
            super.onStreamingQuotes(response);
            if (WinvestServicesValidatorManager.isSuccessStatus(response) && isAdded() && !Utils.isNullOrEmpty(response.getQuotes()) && adapter != null) {
                // Each quote of a batch goes through the same adapter call as a single streamed
                // quote.
                for (MdsQuoteInfoResp quoteInfo : response.getQuotes()) {
                    adapter.onRefreshStreamingQuote(quoteInfo);
                }
            }
        }
    };

    /**
     * Sets the root layout ID for the base class and creates the controller, which reports back
     * through this fragment's MarketDataView methods.
     */
    public MarketExchangesFragment() {
        mvRootLayoutID = R.id.rootLayoutMarketExchange;
        controller = new MarketDataController(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_exchanges;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.navTabControl);
        headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);
        // The header layout comes from the app's list quote style, so every style's layout must
        // contain the three label IDs looked up below.
        int headerSortViewID = mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout();
        headerSortView.setViewLayoutID(headerSortViewID, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView headerView, View layout) {
                ttlTextView txtNameIDLbl = (ttlTextView) layout.findViewById(R.id.txtNameIDLabel);
                txtNameIDLbl.setTextColorRscID("sys_list_header_font_color");
                ttlTextView txtCPLbl = (ttlTextView) layout.findViewById(R.id.txtCurrentPriceLabel);
                txtCPLbl.setTextColorRscID("sys_list_header_font_color");
                ttlTextView txtRiseFallLbl = (ttlTextView) layout.findViewById(R.id.txtRiseFallLabel);
                txtRiseFallLbl.setTextColorRscID("sys_list_header_font_color");
                // Each of the three labels is registered as clickable in the header; the resulting
                // sort choice reaches onSortType.
                headerView.registerClick(txtNameIDLbl, true);
                headerView.registerClick(txtCPLbl, true);
                headerView.registerClick(txtRiseFallLbl, true);
            }
        });
        refreshView = (CustomRefreshView) findViewById(R.id.rvVnList);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_section_bg_color"));
        // Enables the load-more callback, which requests pageNumber for the current market.
        refreshView.setLoadMoreEnable(true);
        disclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        disclaimerLayout.setBackgroundColorRscID("sys_bg_color");
        disclaimerLayout.setQuoteType(0);
        disclaimerLayout.showLastUpdateTime(true);
        // Runs last because it styles tabLayout, headerSortView and refreshView and attaches the
        // adapter to refreshView, all of which must already be found.
        initViews();

    }

    private void initViews() {
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"), SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
        tabLayout.setTabSelectedIndicatorStyle(true);
        tabLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        headerSortView.setBackgroundColorRscID("sys_section_bg_color");
        // The fragment's root view must be a ttlLinearLayout for this cast to hold.
        ttlLinearLayout layout = (ttlLinearLayout) getRootView();
        layout.setBackgroundColorRscID("sys_bg_color");
        ttlTextView separate = (ttlTextView) findViewById(R.id.divier1);
        separate.setBackgroundColorRscID("sys_separate_bg_color");
        // Theme and language are applied to the root only after its colour resource IDs are set.
        layout.onThemeChanged();
        layout.changeLanguage();
        // The adapter is created here, so setListener, which calls adapter methods without a null
        // check, needs findViewById to have run first.
        adapter = new MarketCryptoItemAdapter(mActivity);
        adapter.setCanShowMarketIcon(mvAppInstance.isEnableShowMarketIconAtMarketTabInListAdapterItem());
        adapter.setRecyclerScrollListener(refreshView.getRecyclerView());
        refreshView.setAdapter(adapter);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Drops both the batch and the single-quote subscription so no streamed quote reaches the
        // adapter while paused; onResume adds both again.
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes header, disclaimer and row text on each resume, for settings that may have
        // changed while paused.
        if (isAdded()) {
            headerSortView.changeLanguage();
            disclaimerLayout.changeLanguage();
            adapter.notifyDataSetChanged();
        }
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
        MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
    }

    @Override
    public void initData() {
        super.initData();
        List<TabLayoutInfo> vnLayoutList = new ArrayList<TabLayoutInfo>();
        // Only markets whose ID reports isVAMarket become tabs, and null entries are skipped.
        final List<MarketFling> marketList = mvAppInstance.getSupportMarkets(mvCurrentAccCategory);
        if (!Utils.isNullOrEmpty(marketList)) {
            for (MarketFling fling : marketList) {
                if (fling == null) {
                    continue;
                }
                MarketID marketId = fling.getMarketID();
                if (marketId.isVAMarket()) {
                    vnLayoutList.add(new TabLayoutInfo(fling.getFlingLabelID(), fling.getMarketID()));
                }
            }
        }
        // For example, with supported markets A (not VA), B and C (both VA), the tabs are B and C
        // and marketId becomes B; with no VA market, marketId stays UNKNOW and the disclaimer is
        // left as it was.
        if (!Utils.isNullOrEmpty(vnLayoutList)) {
            marketId = (MarketID) vnLayoutList.get(0).getTabTag();
            MarketDataInfo dataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketId);
            // The disclaimer shows only when market data info exists for this account category and
            // market and asks for it.
            disclaimerLayout.setVisibility(dataInfo != null && dataInfo.isShowDisclaimer() ? View.VISIBLE : View.GONE);
            disclaimerLayout.setMarketID(mvCurrentAccCategory, marketId);
        }
        tabLayout.setTabLayouts(vnLayoutList);
        tabLayout.addTabs();
        // In ThemeMode.Mode2 the tab bar is hidden when there are zero or one tabs; in other modes
        // its visibility is left as the layout sets it.
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            if (tabLayout.getTabCount() > 1) {
                tabLayout.setVisibility(View.VISIBLE);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void afterSubmit(UIModelBase responseResult) {
        // Stops the refresh or load indicator for every response, success or failure.
        if (refreshView != null) {
            refreshView.complete();
        }
        if (!WinvestServicesValidatorManager.isSuccessStatus(responseResult)) {
            if (adapter == null || refreshView == null) return;
            // On failure with no rows yet, the error view replaces the list; when rows exist,
            // onError reports the error and keeps them.
            if (adapter.getDataCount() < 1) {
                refreshView.setErrorView(responseResult);
            } else {
                refreshView.onError(responseResult);
            }
        }

    }

    @Override
    public void setListener() {
        super.setListener();
        headerSortView.setSortListener(this);
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, while onLoadMore reuses the pageNumber that
                // setVAProductList advanced.
                pageNumber = 1;
                controller.getVAMarketProducts(marketId, pageNumber, false);
            }

            @Override
            public void onLoadMore() {
                controller.getVAMarketProducts(marketId, pageNumber, false);
            }
        });
        // The adapter is used here without a null check, which relies on initViews having run
        // before setListener.
        adapter.setPriceQuoteChangedListener(this);
        adapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object model, View view) {
                openQuoteDetail(position, (MdsWatchListQuoteInfoResp) model, view);
            }

            private void openQuoteDetail(int position, MdsWatchListQuoteInfoResp model, View view) {
                if (model != null) {
                    // Opens the detail page for the row's market and symbol, which needs the
                    // hosting activity to be a BaseNewActivity.
                    OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(), model.getMarketID(), model.getSymbol());
                }
            }
        });
        tabLayout.addTabListener(new ttlSimpleTabLayout.PageSelectedListener() {
            @Override
            public void onPageSelected(TabLayout.Tab tabSelected) {
                View view = tabSelected.getCustomView();
                // Only a tab whose custom view is a ttlTextView tagged with a MarketID switches
                // market; any other tab selection is ignored.
                if (view != null && view instanceof ttlTextView) {
                    if (view.getTag() != null && view.getTag() instanceof MarketID) {
                        MarketID tmp = (MarketID) view.getTag();
                        marketId = tmp;
                        //stop streaming and clear old data before reloading the selected market
                        adapter.stopStreamingQuotes();
                        adapter.clearData();
                        // The refreshing state makes setVAProductList replace the list instead of
                        // passing the page to sendQuestQuote.
                        refreshView.setRefreshing(true);
                        MarketDataInfo dataInfo = mvAppInstance.getMarketDataInfo(mvCurrentAccCategory, marketId);
                        disclaimerLayout.setVisibility(dataInfo != null && dataInfo.isShowDisclaimer() ? View.VISIBLE : View.GONE);
                        disclaimerLayout.setMarketID(mvCurrentAccCategory, marketId);
                    }
                }
            }
        });
    }

    @Override
    public void setVAProductList(String locationCode, List<MdsWatchListQuoteInfoResp> data) {
        // Drops replies for any market other than the current one, compared by code; if the user
        // moves from tab B to C while B's page is in flight, B's reply is discarded.
        String marketID = marketId == null ? "" : marketId.getCode();
        if (!marketID.equals(locationCode)) return;
        refreshView.showListView();
        if (!Utils.isNullOrEmpty(data)) {
            pageNumber++;
        }
        // When refreshing or when the list is empty, the page replaces the rows and streaming
        // starts for them; otherwise the page goes to sendQuestQuote.
        if (refreshView.isRefreshing() || adapter.getDataCount() < 1) {
            adapter.updateData(data);
            adapter.startStreamingQuotes();
        } else {
            adapter.sendQuestQuote(data, false);
        }
        // An empty list shows the empty view; rows plus an empty page signal the end, e.g. 40 rows
        // shown and page 3 empty calls onNoMore and leaves pageNumber at 3.
        if (adapter.getDataCount() < 1) {
            refreshView.setEmptyView();
        } else if (Utils.isNullOrEmpty(data)) {
            refreshView.onNoMore();
        }
    }

    @Override
    public void doRegister() {
        super.doRegister();
        // Subscribes to settings changes, which arrive in setMessage; doUnRegister removes the
        // subscription and also stops the adapter's streaming.
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
        if (adapter != null) {
            adapter.stopStreamingQuotes();
        }
    }

    @Override
    public void setMessage(IMessage message) {
        // A null message becomes a null type, which onRefreshSettings ignores.
        onRefreshSettings(message != null ? message.getMessageType() : null);
    }

    @Override
    public void onRefreshSettings(MessageType msgType) {
        super.onRefreshSettings(msgType);
        // Nothing is updated while the fragment is detached or when the type is missing.
        if (!isAdded() || msgType == null) {
            return;
        }

        // A rise/fall colour change only needs the rows redrawn.
        if (msgType == MessageType.CHANGE_RISE_FALL_COLOR) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        } else if (msgType == MessageType.CHANGE_LANGUAGE) {
            if (headerSortView != null) {
                headerSortView.changeLanguage();
            }
            if (tabLayout != null) {
                tabLayout.changeLanguage();
            }
            if (disclaimerLayout != null) {
                disclaimerLayout.changeLanguage();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        } else if (msgType == MessageType.CHANGE_THEME) {
            if (headerSortView != null) {
                headerSortView.onThemeChanged();
            }
            if (tabLayout != null) {
                tabLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
                tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"), SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
                tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
                tabLayout.setTabSelectedIndicatorStyle(true);
                tabLayout.changeLanguage();
            }

            if (disclaimerLayout != null) {
                disclaimerLayout.onThemeChanged();
            }
            if (refreshView != null) {
                refreshView.notifyItemDecorationTheme(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void lazyData() {
        // Only enters the refreshing state; the market shown is the one chosen in initData or by
        // the last tab selection.
        refreshView.setRefreshing(true);
    }

    //sort
    @Override
    public void onSortType(CombineSortType type) {
        // Sorting is done by the adapter; a null type is ignored.
        if (adapter != null && type != null) {
            adapter.sort(type);
        }
    }

    @Override
    public void onRise(int columnID) {

    }

    @Override
    public void onFall(int columnID) {

    }

    @Override
    public void onNoRiseFall(int columnId) {

    }

    @Override
    public void setLastUpdateTime(MarketID marketId, String symbolID, int quoteType, Date lastupdate) {
        if (disclaimerLayout != null) {
            // Sends the last update time for this market, symbol and quote type to the disclaimer,
            // formatted with the pattern yyyy-MM-dd HH:mm:ss.
            disclaimerLayout.setMultipleQuotesType(marketId, symbolID, quoteType, "", DateUtility.formatDate(lastupdate, "yyyy-MM-dd HH:mm:ss"));
        }
    }
}
