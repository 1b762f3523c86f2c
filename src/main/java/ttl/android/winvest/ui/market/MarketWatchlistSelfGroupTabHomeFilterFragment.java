/*
 * Shows a watchlist's quotes as a list split into market-type filter tabs (All, Stocks, Fund,
 * Bond, Crypto), optionally folded to the first few rows, with live quote updates. Data enters
 * through lazyData, which may fill the list from a passed-in list and then asks the controller to
 * load the watchlist; the controller answers through setWatchlist. setWatchlist feeds
 * refreshFilterData, getFilterData and showMarketQuotes, which push rows into the adapter, and it
 * keeps the set of market ids that restartStreamingQuotes stops and starts. The lifecycle and
 * settings callbacks subscribe or unsubscribe the streaming callback and redraw for language,
 * theme or colour changes. A layout listener reports the fragment's height to the home scroll view
 * through RxBus while the fragment is the selected tab.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlSwipeRefreshLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ttl.android.utility.RxBus;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.MarketWatchlistController;
import ttl.android.winvest.controller.view.market.MarketWatchlistView;
import ttl.android.winvest.custom_control.HomeNestedScrollView;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlSimpleNavTabViewControl;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketType;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MarketRandomStockInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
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
import ttl.android.winvest.ui.market.adapter.MarketWatchlistiAdapter;

/**
 * Market - Watchlist
 */
@SuppressLint("ValidFragment")
public class MarketWatchlistSelfGroupTabHomeFilterFragment extends BaseLazyInitFragment implements MarketWatchlistView, PriceQuoteChangedListener, HeaderSortListener, INotifiable {
    private ttlSwipeRefreshLayout swipeRefreshLayout;
    private ttlHeaderChangeSortView headerSortView;
    private ttlRecyclerView recyclerView;
    private MarketWatchlistiAdapter adapter;
    private MarketWatchlistType watchlistType;
    private String groupNameId;
    private ttlLinearLayout mainLayout, footLayout;
    private ttlTextView addWatchlistButton;
    /**
     * Row limit used when the list is folded: showMarketQuotes and setWatchlist cut lists to this
     * many rows, and the fold footer label key also names three.
     */
    private int maxVisibleCount = 3;
    /**
     * When false and a tab holds more than maxVisibleCount rows, showMarketQuotes shows only the
     * first rows. initFoldToggle restores it from preferences, and lazyData forces it true when
     * there is no fourth argument.
     */
    private boolean expanded = false;
    /**
     * watchlistQuotes keeps the last full list passed to setWatchlist; visibleQuotes is a new list
     * copied from its first min(size, maxVisibleCount) rows.
     */
    private List<MdsWatchListQuoteInfoResp> watchlistQuotes, visibleQuotes;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;
    private ttlLinearLayout bottomTipLayout;
    private ttlTextView tipText, footTextView;
    /**
     * Mirrors the value last passed to onFragmentSelected; the layout listener posts height
     * changes to the home scroll view only while this is true.
     */
    private boolean fragmentSelected = false;

    /**
     * Rebuilt by getFilterData on every data change. The ALL key maps to the caller's list itself,
     * and the other keys map to new per-market lists.
     */
    private Map<MarketType, List<MdsWatchListQuoteInfoResp>> quotesByMarketType = new HashMap<MarketType, List<MdsWatchListQuoteInfoResp>>();
    // 有数据的市场，对应导航标签
    private List<MarketType> navMarketTypes = new ArrayList<MarketType>();

    // 底部占位区域
    private ttlTextView bottomPlaceholderView;
    /**
     * Set only from the third launch argument in lazyData; its name id becomes groupNameId, the
     * key for loading the group and for saving its fold state.
     */
    private WatchlistGroupInfo groupInfo;
    // 开启streaming的市场id
    private Set<MarketID> marketIds;

    private ttlSimpleNavTabViewControl filterTabControl;// 市场选择器
    /**
     * Last height measured by the layout listener; onFragmentSelected posts it again so the home
     * scroll view gets this tab's height when the tab becomes selected.
     */
    private int scrollOffset = 0;
    private int navIndex = 0;
    /**
     * Loads watchlist data and reports back through this fragment's MarketWatchlistView methods,
     * chiefly setWatchlist, beforeSubmit and afterSubmit.
     */
    private MarketWatchlistController controller;
    /**
     * Read once at construction from the company property "WatchlistTabChartEnable", which is cast
     * to Boolean and unboxed.
     */
    public boolean mvChartDisplay;

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> quotesInfo) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketId, String symbol, boolean add) {
    }

    /**
     * Uses the swipe-refresh view as the root layout id and creates the controller with this
     * fragment as its view, so all loaded data comes back through the callbacks below.
     */
    public MarketWatchlistSelfGroupTabHomeFilterFragment() {
        // 设置根布局id
        mvRootLayoutID = R.id.swipeRefresh;
        controller = new MarketWatchlistController(this);
        mvChartDisplay = (Boolean) mvAppInstance.getCompanyProperty("WatchlistTabChartEnable");
    }


    // 数据不超过5条时，Disclaimer底部增加间距
    private void updateDisclaimerPadding(int dataSize) {
        // Only Mode2 themes change the padding. The size passed in is the number of rows shown,
        // not the full list, so a folded tab of 10 quotes shows 3 rows and still gets the dp22
        // bottom padding.
        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
            LinearLayout.LayoutParams mDisclaimerLp = (LinearLayout.LayoutParams) quoteDisclaimerLayout.getLayoutParams();
            quoteDisclaimerLayout.setLayoutParams(mDisclaimerLp);
            quoteDisclaimerLayout.setPadding(quoteDisclaimerLayout.getPaddingLeft(),
                    quoteDisclaimerLayout.getPaddingTop(),
                    quoteDisclaimerLayout.getPaddingRight(),
                    dataSize > 5 ? 0 : (int) getResources().getDimension(R.dimen.dp22));
        }
    }

    // 重新开启streaming
    private void restartStreamingQuotes() {
        // Does nothing until there is an adapter holding data and at least one recorded market id.
        // Every market is stopped before any is started, so calling this after each list change
        // does not leave a market subscribed twice.
        if (adapter == null || Utils.isNullOrEmpty(adapter.getData()) || Utils.isNullOrEmpty(marketIds)) {
            return;
        }
        for (MarketID id : marketIds) {
            adapter.stopStreamingQuotes(id);
        }
        for (MarketID id : marketIds) {
            adapter.startStreamingQuotes(id);
        }
    }

    /**
     * Colours views that findViewById has already looked up, so it must run after those lookups;
     * findViewById calls it as its last step.
     */
    private void applyTheme() {
        mainLayout.setBackgroundColorRscID("sys_section_bg_color");
        headerSortView.setBackgroundColorRscID("sys_section_bg_color");
        footLayout.setBackgroundColorRscID("sys_section_bg_color");
        tipText.setTextColorRscID("sys_font_color");
        if (!Utils.isNullOrEmpty(tipText)) {
            tipText.getPaint().setFakeBoldText(true);
        }
        addWatchlistButton.setText("Add Stocks");

        // Builds a rounded, outlined background for the add button from skin colours; refreshTheme
        // later recolours this same GradientDrawable in place instead of creating a new one.
        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        bgShape.setCornerRadius(Utils.dip2px(mContext, 105.0F));
        bgShape.setStroke(Utils.dip2px(mContext, 1.0F), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        addWatchlistButton.setBackgroundDrawable(bgShape);

        addWatchlistButton.setTextColorRscID("sys_font_color");
        addWatchlistButton.getPaint().setFakeBoldText(true);

        // Assigns the swipeRefreshLayout field here; setFavoriteWatchList uses a non-null value as
        // its sign that the views exist before it reloads.
        swipeRefreshLayout = (ttlSwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        ((ttlTextView) findViewById(R.id.txtDivider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.txtDivider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.txtDivider3)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlLinearLayout) findViewById(R.id.filterLayout)).setBackgroundColorRscID("sys_section_bg_color");

        filterTabControl.setBackgroundColorRscID("sys_section_bg_color");
        filterTabControl.setItemStateRscID("bg_btn_tab_theme", "text_font_color_light_theme");
        filterTabControl.setItemViewPadding((int) getResources().getDimension(R.dimen.dp12),
                (int) getResources().getDimension(R.dimen.dp8),
                (int) getResources().getDimension(R.dimen.dp12),
                (int) getResources().getDimension(R.dimen.dp8));
        swipeRefreshLayout.onThemeChanged();
        swipeRefreshLayout.changeLanguage();
    }

    // 显示市场数据
    private void showMarketQuotes(String code) {
        // Turns the tab's code back into a MarketType; a type with no map entry shows as an empty
        // list. Example: 10 quotes while folded gives subList(0, 3), padding for 3 rows and a
        // visible footer because 10 > 3; 2 quotes shows both rows and hides the footer.
        List<MdsWatchListQuoteInfoResp> dataList = quotesByMarketType.get(MarketType.getMarketTypebyCode(code));
        if (dataList == null) {
            dataList = new ArrayList<MdsWatchListQuoteInfoResp>();
        }
        final int dataSize = dataList.size();
        if (!expanded && dataSize > maxVisibleCount) {
            // subList is a view backed by the list stored in quotesByMarketType, not a copy.
            dataList = dataList.subList(0, maxVisibleCount);
        }
        updateDisclaimerPadding(dataList.size());
        footTextView.setVisibility(dataSize > maxVisibleCount ? View.VISIBLE : View.GONE);
        adapter.updateData(dataList);
    }

    /**
     * Skips filtering until initData has created the adapter, because getFilterData writes
     * straight into the adapter.
     */
    private void refreshFilterData(List<MdsWatchListQuoteInfoResp> mvWatchlistData) {
        if(adapter != null){
            getFilterData(mvWatchlistData);
        }
    }


    /**
     * Restores the expanded flag stored per group under groupNameId; with no group id the current
     * field value is kept. The footer view's tag holds the current state as a Boolean, and the
     * click handler reads and writes that tag.
     */
    private void initFoldToggle() {
        if (!Utils.isNullOrEmpty(groupNameId)) {
            expanded = WinvestPreferenceManager.getInstance().getWatchlistExpand(groupNameId);
        }
        footLayout.setVisibility(View.VISIBLE);
        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
            footTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_13));
        }

        footTextView.setTextColorRscID("sys_font_sub_color");
        footTextView.setTag(expanded);
        footTextView.setLabelID(expanded ? "label_fold_3_stocks" : "label_unfold_all_stocks");

        Drawable upDrawable = SkinEngineManager.getInstance().getDrawable("icon_uparr");
        Drawable downDrawable = SkinEngineManager.getInstance().getDrawable("icon_downarr");

        footTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, expanded ? upDrawable : downDrawable, null);
        footTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new state comes from flipping the tag, so the tag must stay equal to the
                // field; it is written back a few lines below.
                expanded = !(Boolean) footTextView.getTag();
                footTextView.setLabelID(expanded ? "label_fold_3_stocks" : "label_unfold_all_stocks");
                footTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, expanded ? upDrawable : downDrawable, null);
                footTextView.setTag(expanded);
                // 刷新列表
                showMarketQuotes(navMarketTypes.get(filterTabControl.getCurrentNavIndex()).getCode());

                // Saves the state under the group's name id so the next initFoldToggle for that
                // group opens the same way.
                if (!Utils.isNullOrEmpty(groupNameId)) {
                    WinvestPreferenceManager.getInstance().setWatchlistExpand(groupNameId, expanded);
                }
                footTextView.changeLanguage();
                // The adapter holds a different set of rows after folding or unfolding, so
                // streaming is restarted for the recorded markets.
                restartStreamingQuotes();
            }
        });
        footTextView.changeLanguage();
        footTextView.onThemeChanged();
    }


    /**
     * 切换语言
     */
    private void refreshLanguage() {
        // Any exception while relabelling views is printed and logged, so a failed language switch
        // does not reach the settings dispatcher.
        try {
            headerSortView.changeLanguage();
            quoteDisclaimerLayout.changeLanguage();
            footTextView.changeLanguage();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (filterTabControl != null) {
                filterTabControl.changeLanguage();
                // The tab item style is applied again after the language change and the layout is
                // redone, because the new labels can change tab widths.
                filterTabControl.setItemStateRscID("bg_btn_tab_theme", "text_font_color_light_theme");
                filterTabControl.updateLayout();
            }
        }catch (Exception e){
            e.printStackTrace();
            Logr.d("########market watchlist changeViewLanguage exception:"+e.getMessage());
        }
    }

    /**
     * Recolours the existing pill background of the add button, the list dividers, the tabs and
     * the section views with the current skin colours.
     */
    private void refreshTheme() {
        if (addWatchlistButton != null) {
            final Drawable background = addWatchlistButton.getBackground();
            if (background != null && background instanceof GradientDrawable) {
                GradientDrawable bgShape = (GradientDrawable) background;
                bgShape.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
                bgShape.setStroke(Utils.dip2px(mContext, 1.0F), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            }
        }

        // Divider colour is set directly on the recycler view; the rows themselves pick up the new
        // theme when notifyDataSetChanged rebinds them.
        recyclerView.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (filterTabControl != null) {
            filterTabControl.changeLanguage();
            filterTabControl.setItemStateRscID("bg_btn_tab_theme", "text_font_color_light_theme");
            filterTabControl.updateLayout();
        }

        mainLayout.onThemeChanged();
        headerSortView.onThemeChanged();
        quoteDisclaimerLayout.onThemeChanged();
        bottomTipLayout.onThemeChanged();
        footTextView.onThemeChanged();
    }

    /**
     * Called by the controller when a request ends: stops the refresh spinner and lets the adapter
     * show an error view based on the response bean.
     */
    @Override
    public void afterSubmit(UIModelBase bean) {
        finishSwipeRefresh();
        if (adapter != null) {
            adapter.setErrorView(bean);
        }
    }

    @Override
    public void beforeSubmit() {
        // Called by the controller before a request starts, so the refresh spinner shows for the
        // length of each load.
        startSwipeRefresh();
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo groupInfo) {

    }

    @Override
    public void deleteCustomGroup(boolean delete) {

    }

    @Override
    public void doRegister() {
        // Subscribes to setting changes so onRefreshSettings is called for language, theme, colour
        // and account changes.
        super.doRegister();
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        // Undoes doRegister and setListener: removes the height listener and the settings
        // subscription, drops the single-quote streaming subscription, and stops streaming for
        // every recorded market.
        super.doUnRegister();
        if(mainLayout!=null){
            mainLayout.removeOnLayoutChangeListener(layoutChangeListener);
        }
        RuntimeData.getInstance().removeSettingSubscriber(this);
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
        if (marketIds != null && adapter != null) {
            for (final MarketID marketID : marketIds) {
                adapter.stopStreamingQuotes(marketID);
            }
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();
        mainLayout = (ttlLinearLayout) findViewById(R.id.layoutMain);
        footLayout = (ttlLinearLayout) findViewById(R.id.layoutFootView);
        headerSortView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);
        // The header layout comes from the app's list quote style; the InitView callback runs
        // against that inflated header to colour it and register its columns.
        final int headerLayout = mvAppInstance.getSimpleListQuoteStyle().getHeaderLayout();
        headerSortView.setViewLayoutID(headerLayout, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView view, View rootView) {
                final ttlLinearLayout headerLayout = (ttlLinearLayout) rootView.findViewById(R.id.layoutHeader);
                headerLayout.setBackgroundColorRscID("sys_section_bg_color");
                ttlTextView txtNameID = (ttlTextView) rootView.findViewById(R.id.txtNameIDLabel);
                txtNameID.setTextColorRscID("sys_list_header_font_color");

                final ttlTextView txtCurPrice = (ttlTextView) rootView.findViewById(R.id.txtCurrentPriceLabel);
                txtCurPrice.setTextColorRscID("sys_list_header_font_color");

                final ttlTextView txtChange = (ttlTextView) rootView.findViewById(R.id.txtRiseFallLabel);
                txtChange.setTextColorRscID("sys_list_header_font_color");

                // The name, price and change labels become sortable headers; a chosen sort reaches
                // onSortType through the listener set in setListener.
                view.registerClick(txtNameID, true);
                view.registerClick(txtCurPrice, true);
                view.registerClick(txtChange, true);

                headerLayout.onThemeChanged();
                headerLayout.changeLanguage();
            }
        });
        headerSortView.setInvert(true);
        bottomTipLayout = (ttlLinearLayout) findViewById(R.id.ttlBottomTip);
        tipText = (ttlTextView) findViewById(R.id.txtTip);
        footTextView = (ttlTextView) findViewById(R.id.tvFootView);
        addWatchlistButton = (ttlTextView) findViewById(R.id.txtAddWatchlish);
        recyclerView = (ttlRecyclerView) findViewById(R.id.rlvWatchlish);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        // The list does not take part in nested scrolling, leaving scrolling to the outer home
        // scroll view, which receives this fragment's height through the layout listener.
        recyclerView.setNestedScrollingEnabled(false);

        // The disclaimer shows the last update time and delay icon and is set up with this
        // fragment's function code and the configured quote types; setLastUpdateTime later fills
        // in the time text.
        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        quoteDisclaimerLayout.showLastUpdateTime(true);
        quoteDisclaimerLayout.setDelayIconVisible();
        quoteDisclaimerLayout.setFunctionCode(mvFunctionCode);
        quoteDisclaimerLayout.setShowMarketQuoteType();
        quoteDisclaimerLayout.setMarketIDQuoteTypeByConfig();
        quoteDisclaimerLayout.setBackgroundColorRscID("sys_bg_color");
        bottomPlaceholderView = (ttlTextView) findViewById(R.id.txtBottomPlaceholder);
        bottomPlaceholderView.setBackgroundColorRscID("sys_bg_color");
        filterTabControl = (ttlSimpleNavTabViewControl) findViewById(R.id.navFilterTabControl);
        filterTabControl.setCanScroll(true);
        filterTabControl.setTextSize((int) getResources().getDimension(R.dimen.sp_14));
        filterTabControl.setTypefaceStyle("Medium");
        // The swipe layout and the theme are set up only after every view above has been looked
        // up, because applyTheme uses them.
        initSwipeRefreshLayout();
        applyTheme();
    }

    /**
     * filter数据
     */
    public void getFilterData(List<MdsWatchListQuoteInfoResp> datas) {
        // Clears all tab state and the tab control first, so each call rebuilds from the given
        // list alone. A null or empty list hides the tabs, clears the adapter and shows its empty
        // view.
        List<MarketType> marketUIOrder = new ArrayList<MarketType>();
        marketUIOrder.clear();
        navMarketTypes.clear();
        quotesByMarketType.clear();
        filterTabControl.reset();

        if (Utils.isNullOrEmpty(datas)) {
            filterTabControl.setVisibility(View.GONE);
            adapter.setData(null);
            adapter.setEmptyView();
            return;
        }
        filterTabControl.setVisibility(View.VISIBLE);
        marketUIOrder.add(MarketType.ALL);
        marketUIOrder.add(MarketType.STOCKS);
        marketUIOrder.add(MarketType.FUND);
        marketUIOrder.add(MarketType.BOND);
        marketUIOrder.add(MarketType.CRYPTO);

        // 整体数据放到全部Filter
        quotesByMarketType.put(MarketType.ALL, datas);
        List<MdsWatchListQuoteInfoResp> stockDatas = new ArrayList<MdsWatchListQuoteInfoResp>();
        List<MdsWatchListQuoteInfoResp> fundDatas = new ArrayList<MdsWatchListQuoteInfoResp>();
        List<MdsWatchListQuoteInfoResp> bondDatas = new ArrayList<MdsWatchListQuoteInfoResp>();
        List<MdsWatchListQuoteInfoResp> cryptoDatas = new ArrayList<MdsWatchListQuoteInfoResp>();
        // Each quote is placed by the MarketType of its market id; a quote that matches none of
        // the four types appears only under ALL.
        for (int i = 0; i < datas.size(); i++) {
            if (MarketType.STOCKS == MarketType.getMarketTypebyMarketID(datas.get(i).getMarketID())) {
                stockDatas.add(datas.get(i));
            } else if (MarketType.FUND == MarketType.getMarketTypebyMarketID(datas.get(i).getMarketID())) {
                fundDatas.add(datas.get(i));
            } else if (MarketType.BOND == MarketType.getMarketTypebyMarketID(datas.get(i).getMarketID())) {
                bondDatas.add(datas.get(i));
            } else if (MarketType.CRYPTO == MarketType.getMarketTypebyMarketID(datas.get(i).getMarketID())) {
                cryptoDatas.add(datas.get(i));
            }
        }
        quotesByMarketType.put(MarketType.STOCKS, stockDatas);
        quotesByMarketType.put(MarketType.FUND, fundDatas);
        quotesByMarketType.put(MarketType.BOND, bondDatas);
        quotesByMarketType.put(MarketType.CRYPTO, cryptoDatas);
        // Only types with at least one quote get a tab, in the fixed order above. Example: 2
        // stocks and 1 fund give tabs ALL, STOCKS and FUND; ALL always has a tab here because the
        // list is not empty.
        for (int j = 0; j < marketUIOrder.size(); j++) {
            List mData = quotesByMarketType.get(marketUIOrder.get(j));
            if (Utils.isNullOrEmpty(mData)) {
                continue;
            }
            // 存在數據該filterview加入UI中
            navMarketTypes.add(marketUIOrder.get(j));
        }

        // Tabs are labelled with each type's label id, and bindNavItem turns that id into
        // localised text on each tab view.
        List<String> navStringList = new ArrayList<String>();
        for (MarketType marketType : navMarketTypes) {
            navStringList.add(marketType.getLabelID());
        }
        filterTabControl.setNavList(navStringList, new ttlSimpleNavTabViewControl.IOnBindItemViewData() {
            public void bindNavItem(ttlTextView ttlTextView, String category) {
                ttlTextView.setLabelID(category);
                ttlTextView.changeLanguage();
            }

            @Override
            public void onBind(ttlTextView ttlTextView, Object category) {
                bindNavItem(ttlTextView, (String) category);
            }
        });

        // Shows the first tab, which is ALL whenever the list is not empty.
        if (!Utils.isNullOrEmpty(navMarketTypes))
            showMarketQuotes(navMarketTypes.get(0).getCode());
    }

    @Override
    public String getListenerKey() {
        // Uses the fragment's listener id as its key for the notification system.
        return String.valueOf(mvListenerID);
    }

    @Override
    public void initData() {
        super.initData();
        // Creates the adapter and attaches it to the recycler view; refreshFilterData and
        // setListener both need this adapter to exist.
        adapter = new MarketWatchlistiAdapter(mActivity);
        adapter.setRecyclerScrollListener(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_watchlist_self_group_tab_home_filter;
    }

    @Override
    protected void lazyData() {
        // Launch argument slots: the first holds the watchlist type, the second a preloaded quote
        // list (its presence also hides the bottom tip), the third the group info, and the
        // presence of the fourth turns on the fold toggle and turns off pull-to-refresh.
        boolean enable = true;
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketWatchlistType) {
                watchlistType = (MarketWatchlistType) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() != null) {
                // 不显示底部提示
                bottomTipLayout.setVisibility(View.GONE);
            }
            if (mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof WatchlistGroupInfo) {
                groupInfo = (WatchlistGroupInfo) mvArgumentValue.getArgumentValue3();
                groupNameId = groupInfo.getNameID();
            }
            // 有第四个参数时显示展开/收起按钮
            if (mvArgumentValue.getArgumentValue4() != null) {
                // initFoldToggle runs before the preloaded list is shown, so the restored expanded
                // flag already applies to the first showMarketQuotes call.
                initFoldToggle();
                enable = false;
            } else {
                // Without a fold toggle the list is never truncated.
                expanded = true;
            }
            if (mvArgumentValue.getArgumentValue2() != null) {
                // 传入数据时直接填充列表
                refreshFilterData((List<MdsWatchListQuoteInfoResp>) mvArgumentValue.getArgumentValue2());
            }
        }
        // 根据参数启用或禁用下拉刷新
        SwipeRefreshLayout layout = getSwipeRefreshLayout();
        if (layout != null) {
            layout.setEnabled(enable);
        }
        // A known watchlist type takes priority over the group name id; with neither, nothing is
        // requested here.
        if (watchlistType != null && watchlistType != MarketWatchlistType.UNKNOW) {
                controller.getWatchlist(watchlistType);
        } else if (!Utils.isNullOrEmpty(groupNameId)) {
            controller.getWatchlistInfoListByNameId(groupNameId);
        }
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if (quoteDisclaimerLayout != null) {
            quoteDisclaimerLayout.loginNotifiable(message);
        }
        // 需要刷新WatchListView数据
        if (isAdded() && message != null && message.getMessageType() == MessageType.TOPIC_LOGIN_MDS && message.getMessageObject()) {
            if (watchlistType != null && watchlistType != MarketWatchlistType.UNKNOW) {
                controller.getWatchlist(watchlistType);
            } else {
                controller.getWatchlistInfoListByNameId(groupNameId);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The multi-quote streaming subscription lasts from attach to detach, while the
        // single-quote subscription follows onResume and onPause.
        MDSManager.getInstance().subscribeStreamQuotes(streamingCallback);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        int id = v.getId();
        // The add button opens the activity "400009" with a STOCK argument and the stock listener
        // id from OpenQuoteDetailManager.
        if (id == R.id.txtAddWatchlish) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument(Boolean.FALSE, Integer.valueOf(OpenQuoteDetailManager.LISTENER_ID_STOCK));
            argument.setArgumentType("STOCK");

            startActivity("400009", argument);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MDSManager.getInstance().unSubscribeStreamQuotes(streamingCallback);
    }

    @Override
    public void onFall(int position) {

    }

    @Override
    public void onFragmentSelected(boolean selected) {
        super.onFragmentSelected(selected);
        // Stored so the layout listener knows whether to post height changes.
        fragmentSelected = selected;

        if (selected) {
            // 开启streming
            restartStreamingQuotes();
            // Posts the last measured height again so the home scroll view can resize for this
            // tab; a zero offset means no layout has been measured yet and nothing is posted.
            if (scrollOffset > 0) {
                RxBus.getInstance().post(HomeNestedScrollView.class, Integer.valueOf(scrollOffset));
            }
        }
    }

    @Override
    public void onNoRiseFall(int position) {

    }

    @Override
    public void onPause() {
        super.onPause();
        MDSManager.getInstance().unSubscribeStreamQuote(streamingCallback);
    }

    @Override
    public void onRefreshSettings(MessageType settingType) {
        super.onRefreshSettings(settingType);
        // Setting changes that arrive while the fragment is not attached are ignored.
        if (!isAdded()) {
            return;
        }
        if (MessageType.CHANGE_LANGUAGE == settingType) {
            refreshLanguage();
        } else if (MessageType.CHANGE_THEME == settingType) {
            refreshTheme();
        } else if (MessageType.CHANGE_RISE_FALL_COLOR == settingType) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (MessageType.TOPIC_SWITCH_ACCOUNT == settingType) {
            // 切换账号时重新请求watchlist
            controller.getWatchlist();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes to single-quote streaming each time the fragment resumes and restarts
        // per-market streaming so rows get fresh updates.
        MDSManager.getInstance().subscribeStreamQuote(streamingCallback);
        restartStreamingQuotes();
    }

    @Override
    public void onRise(int position) {

    }

    @Override
    public void onSortType(CombineSortType sortType) {
        // Sorting is ignored until the adapter exists or when no sort type is given; otherwise the
        // adapter reorders its current rows.
        if (adapter == null || sortType == null) {
            return;
        }
        adapter.sort(sortType);
    }

    // 监听组件Layout高度变化，向首页滚动布局发送事件
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The height is the main layout's own height unless the bottom placeholder is visible,
            // in which case the placeholder's bottom edge is used. Example: a layout from 0 to 800
            // with a visible placeholder whose bottom is 950 reports 950.
            int height = Math.abs(bottom - top);
            // 底部占位可见时，以其底部位置作为高度
            if (bottomPlaceholderView != null && bottomPlaceholderView.getVisibility() == View.VISIBLE) {
                height = bottomPlaceholderView.getBottom();
            }
            scrollOffset = height;
            if (fragmentSelected) {
                RxBus.getInstance().post(HomeNestedScrollView.class, Integer.valueOf(height));
            }
        }
    };


    @Override
    public void putUploadData() {
        // Reloads the watchlist with the controller's no-argument request after the base upload
        // step.
        super.putUploadData();
        controller.getWatchlist();
    }

    @Override
    public void setFavoriteWatchList(List<MdsWatchListQuoteInfoResp> resp) {
        // The response list is not used; it only triggers a fresh load, and only once the views
        // exist, as shown by swipeRefreshLayout being set.
        if (swipeRefreshLayout != null) {
            if (watchlistType != null && watchlistType != MarketWatchlistType.UNKNOW) {
                controller.getWatchlist(watchlistType);
            } else {
                controller.getWatchlistInfoListByNameId(groupNameId);
            }
        }
    }

    @Override
    public void setIndexs(List<MdsIndexInfoResp> resps) {

    }

    @Override
    public void setLastUpdateTime(MarketID marketId, String currency, int delayTime, Date lastUpdateDate) {
        if (quoteDisclaimerLayout != null) {
            // Formats the update time as yyyy-MM-dd HH:mm:ss and passes it with a delay of 0 and a
            // fixed label key to the disclaimer for that market and currency.
            String time = DateUtility.formatDate(lastUpdateDate, "yyyy-MM-dd HH:mm:ss");
            quoteDisclaimerLayout.setMultipleQuotesType(marketId, currency, 0, "label_delayed_snapshot_quotes_last15", time);
        }
    }

    @Override
    public void setListener() {
        // Dereferences the adapter, so this depends on initData having run first.
        mainLayout.addOnLayoutChangeListener(layoutChangeListener);
        adapter.setPriceQuoteChangedListener(this);
        addWatchlistButton.setOnClickListener(this);

        headerSortView.setSortListener(this);
        adapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object object, View view) {
                handleItemClick(position, (MdsWatchListQuoteInfoResp) object, view);
            }

            // A stock option row opens activity "140015" with its market id, symbol and SOption
            // type; any other row opens the quote detail page. A null row is ignored, and
            // getActivity() is cast to BaseNewActivity.
            public void handleItemClick(int position, MdsWatchListQuoteInfoResp object, View view) {
                SymbolType stockType;
                if (object == null) {
                    return;
                }
                stockType = object.getStockType();
                if (stockType == SymbolType.SOption) {
                    final ActivityLaunchArgument argument = new ActivityLaunchArgument();
                    argument.setArgumentValue(object.getMarketID());
                    argument.setArgumentValue2(object.getSymbol());
                    argument.setArgumentValue3(SymbolType.SOption);
                    MarketWatchlistSelfGroupTabHomeFilterFragment.this.startActivity("140015", argument);
                } else {
                    OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) getActivity(), object.getMarketID(), object.getSymbol());
                }
            }
        });
        filterTabControl.setSelectedNavListener(new ttlSimpleNavTabViewControl.SelectedNavListener() {
            public void handleNavSelected(String view, int index) {
                // The index is checked against navMarketTypes so a tab event cannot read past the
                // list getFilterData built; streaming restarts because the rows changed.
                if (!Utils.isNullOrEmpty(adapter) && navMarketTypes.size() > index) {
                   showMarketQuotes(navMarketTypes.get(index).getCode());
                    restartStreamingQuotes();
                }
            }

            @Override
            public void onSelectedNav(Object view, int index) {
                handleNavSelected((String) view, index);
            }
        });
    }

    @Override
    public void setMarketStatus(MarketID marketId, MarketStatusInfoResp marketStatusInfoResp) {

    }

    @Override
    public void setMessage(IMessage message) {
        // Handles the same colour, language and theme messages as onRefreshSettings, but not
        // account switches, and skips them when detached or null.
        if (!isAdded()) {
            return;
        }
        if (message == null) {
            return;
        }
        // 涨跌颜色
        final MessageType messageType = message.getMessageType();
        if (MessageType.CHANGE_RISE_FALL_COLOR == messageType) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (MessageType.CHANGE_LANGUAGE == messageType) {
            // 切换语言
            refreshLanguage();
        } else if (MessageType.CHANGE_THEME == messageType) {
            refreshTheme();
        }
    }

    @Override
    public void setPriceAlerts(List<MdsPriceAlertInfoResp> resps) {

    }

    @Override
    public void setRandoms(TopRankType type, List<MarketRandomStockInfo> resps) {

    }

    @Override
    public void setStockOptionsDocSigned(AccountCategory accountCategory, boolean signed) {

    }

    @Override
    public void setWatchlist(MarketWatchlistType type, List<MdsWatchListQuoteInfoResp> resps) {
        // Streaming is stopped for the markets of the previous list before the set is rebuilt from
        // this response, so markets that left the list stop updating.
        if (marketIds == null) {
            marketIds = new HashSet<MarketID>();
        }
        if (adapter != null) {
            for (MarketID id : marketIds) {
                adapter.stopStreamingQuotes(id);
            }
        }
        marketIds.clear();
        if (!Utils.isNullOrEmpty(resps)) {
            for (MdsWatchListQuoteInfoResp watchInfo : resps) {
                marketIds.add(watchInfo.getMarketID());
            }
            Logr.i("#########################Watchlist markets ################### : " + "tab fragment " + marketIds);
        }
        //判断  watchlistType:Portfolio ： if null 显示 no watchlist refer view ， else显示stock list
        //if watchlistType:Favorite : 显示stock list
        if (type == MarketWatchlistType.Portfolio && Utils.isNullOrEmpty(resps)) {
            adapter.setEmptyView();
            getFilterData(null);
            return;
        }

        // For any other type the response list must be non-null here, since its size is read
        // directly.
        final int size = resps.size();
        // Example: 7 quotes give maxNum 3, so the footer shows; 2 quotes give maxNum 2 and hide
        // it. This footer setting replaces the one showMarketQuotes just set for the first tab.
        int maxNum = Math.min(size, maxVisibleCount);
        watchlistQuotes = resps;
        visibleQuotes = new ArrayList<>(resps.subList(0, maxNum));
        refreshFilterData(watchlistQuotes);
        int visibleSize = watchlistQuotes.size();
        // The disclaimer is hidden for an empty list or when the app settings turn it off; the
        // bottom tip shows only for an empty list.
        quoteDisclaimerLayout.setVisibility((visibleSize == 0 || !mvAppInstance.checkShowQuoteDisclaimer()) ? View.GONE : View.VISIBLE);
        bottomTipLayout.setVisibility(visibleSize == 0 ? View.VISIBLE : View.GONE);
        footTextView.setVisibility(visibleSize > maxNum ? View.VISIBLE : View.GONE);
        // Starts streaming for the markets found in this response now that the adapter holds the
        // new rows.
        restartStreamingQuotes();
    }

    @Override
    public void updateWatchlist() {
        // Reloads only group-based watchlists; without a group name id nothing happens.
        if (!Utils.isNullOrEmpty(groupNameId)) {
            controller.getWatchlistInfoListByNameId(groupNameId);
        }
    }

    // =======================================  MDS  ============================
    // Streaming回调处理
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        public boolean isVisible() {
            // The streaming service treats this callback as visible only while the fragment's
            // lifecycle is RESUMED.
            return MarketWatchlistSelfGroupTabHomeFilterFragment.this != null && MarketWatchlistSelfGroupTabHomeFilterFragment.this.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
        }

        @Override
        public void onStreamingQuote(MdsQuoteResp resp) {
            super.onStreamingQuote(resp);
            // A single quote is applied only for a success status, an attached fragment, a
            // non-empty quote and an existing adapter; the adapter finds and updates the matching
            // row.
            if (WinvestServicesValidatorManager.isSuccessStatus(resp) && MarketWatchlistSelfGroupTabHomeFilterFragment.this.isAdded() && !Utils.isNullOrEmpty(resp.getQuote()) && adapter != null) {
                adapter.onRefreshStreamingQuote(resp.getQuote());
            }
        }

        @Override
        protected void onStreamingQuotes(MdsQuotesResp resp) {
            super.onStreamingQuotes(resp);
            // A batch is applied under the same checks, one quote at a time, through the same
            // adapter method as single quotes.
            if (WinvestServicesValidatorManager.isSuccessStatus(resp) && MarketWatchlistSelfGroupTabHomeFilterFragment.this.isAdded() && !Utils.isNullOrEmpty(resp.getQuotes()) && adapter != null) {
                for (MdsQuoteInfoResp quoteInfoResp : resp.getQuotes()) {
                    adapter.onRefreshStreamingQuote(quoteInfoResp);
                }
            }
        }
    };
}
