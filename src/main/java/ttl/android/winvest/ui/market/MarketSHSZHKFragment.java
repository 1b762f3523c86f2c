/*
 * Builds a market screen made of a top-rank menu grid, an index pager, a two-page stock-connect
 * pager with matching tabs, a top-rank list, a margin-trading link and a quote disclaimer.
 * initData creates the adapters and calls refreshTopRank, which sends one
 * MarketDataController.getTopRank request per configured rank type for the current marketID.
 * Results arrive in setTopRankData, which feeds the list adapter and stamps the disclaimer's time.
 * The shared marketID starts at MAMK, and the stock-connect page switches it between MAMK and
 * SZMK, which steers later rank requests. findViewById must run before initData, and initData
 * before setListener, because each uses what the previous one creates. Index streaming starts in
 * onResume and stops in onPause, onDetach, onAttach and doUnRegister; language, theme and login
 * notifications restyle the views or fetch data again.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.TextStyleUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketDataController;
import ttl.android.winvest.controller.view.market.MarketDataView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlRadioTabView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketIndexType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.mds.MdsMarketSentimentResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.IndexViewPagerAdapter;
import ttl.android.winvest.ui.market.adapter.MarketTopRankItemAdapter;
import ttl.android.winvest.ui.market.adapter.StockConnectVpAdapter;
import ttl.android.winvest.ui.market.adapter.TopRankMenuAdapter;
import ttl.android.winvest.ui.market.imp.StockDetailSkipImp;

/**
 * 上海深圳港股界面
 */
@SuppressLint("ValidFragment")
public class MarketSHSZHKFragment extends BaseLazyInitFragment implements MarketDataView, INotifiable {
    /**
     * Market used by top-rank requests, the list adapter and the disclaimer. It starts at MAMK and
     * changes to SZMK or back whenever the stock-connect page changes, so it is not constant.
     */
    private MarketID marketID = MarketID.MAMK;
    /**
     * Language ID last applied by changeViewLanguage. It lets repeated calls from onResume and
     * language messages return early when the language is unchanged.
     */
    private String languageId = "";
    /**
     * Colour resource key for the index pager background. It is set only in findViewById when the
     * index style is "2", and doThemeChange reapplies it only when it is non-empty.
     */
    private String indexBackgroundColorRscId = "";
    private boolean indexMarketVisible = true; // 是否有指數市場

    private ttlRecyclerView topRankMenuRecycler;
    private ttlViewPager indexViewPager;
    private ttlRadioTabView stockConnectTab;
    private ttlViewPager stockConnectViewPager;
    private ttlRecyclerView gainerRecycler;
    private ttlTextView marginTradingText;
    private ttlTextView tipsText;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;

    /**
     * Both layouts are looked up in setupThemeStyles, not findViewById. selectStockLayout is kept
     * so changeViewLanguage can relabel it.
     */
    private ttlLinearLayout selectStockLayout, stockInfoLayout;

    /**
     * Null until initData creates it, like topRankMenuAdapter. indexAdapter is created lazily in
     * setupIndexPager and stockConnectAdapter in setupStockConnectTabs, which is why the theme and
     * lifecycle callbacks null-check them.
     */
    private MarketTopRankItemAdapter topRankItemAdapter;
    private StockConnectVpAdapter stockConnectAdapter;
    private IndexViewPagerAdapter indexAdapter;
    private TopRankMenuAdapter topRankMenuAdapter;

    /**
     * Built with this fragment as its view, so the MarketDataView methods implemented below are
     * how its results reach the screen.
     */
    private MarketDataController dataController = new MarketDataController(this);

    public MarketSHSZHKFragment() {
        mvRootLayoutID = R.id.rootLayoutMarketSHSZ;
        // Evaluated once, here, for MAMK. Switching marketID to SZMK later does not recompute it,
        // so the index pager's visibility stays as initData set it.
        indexMarketVisible = mvAppInstance.getWatchListSupportIndexMarket().contains(marketID);
    }

    /**
     * 切換語言
     */
    private void changeViewLanguage() {
        try {
            // Returns early when the current language equals the one last applied, so onResume can
            // call this on every resume.
            String languageID = mvLanguageManager.getCurrentLanguageID();
            if (languageID.equals(languageId))
                return;
            // Stored before any view is touched. If an update below throws, the catch logs it, and
            // the next call with the same language returns early without retrying.
            languageId = languageID;
            marginTradingText.changeLanguage();
            selectStockLayout.changeLanguage();
            // Both adapters rebind their rows so their labels are read again in the new language.
            topRankItemAdapter.notifyDataSetChanged();
            topRankMenuAdapter.notifyDataSetChanged();
            // 指數市場
            if (indexAdapter != null)
                indexAdapter.updateTheme();
            // 股票連結
            stockConnectTab.changeLanguage();
            stockConnectAdapter.changeLanguage();

            quoteDisclaimerLayout.changeLanguage();
            // Reloads the Msg646 bottom message into tipsText in the new language.
            getBottomMessage(tipsText, MessageNo.Msg646);

        } catch (Exception e) {
            // Any exception, such as one from a view or adapter that is not yet created, is
            // printed and logged instead of thrown.
            e.printStackTrace();
            Logr.d("########MarketSHSZHKFragment changeViewLanguage exception:" + e.getMessage());
        }
    }

    /**
     * Column count for the top-rank menu grid. It is 4 for a null or empty list, the list size for
     * 2 or 3 types, and 4 otherwise. Example: 3 types give 3 columns, 1 type gives 4 columns with
     * one cell used, and 6 types give 4 columns over two rows.
     */
    private int getTopRankSpanCount(List<TopRankType> dataList) {
        if (Utils.isNullOrEmpty(dataList)) {
            return 4;
        }

        int dataSize = dataList.size();
        if (dataSize > 1 && dataSize < 4) {
            return dataSize;
        }

        return 4;
    }

    private void setupThemeStyles() {

        // Reads stockConnectTab, marginTradingText, tipsText and topRankMenuRecycler, so
        // findViewById must assign those fields before calling this.
        ttlLinearLayout rootLayout = (ttlLinearLayout) getRootView();
        rootLayout.setBackgroundColorRscID("sys_bg_color");

        selectStockLayout = (ttlLinearLayout) findViewById(R.id.layoutSelectStock);
        selectStockLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView selectStockLabel = (ttlTextView) findViewById(R.id.txtSelectStockLabel);
        selectStockLabel.setTextColorRscID("sys_font_color");

        stockInfoLayout = (ttlLinearLayout) findViewById(R.id.layoutStockInfo);
        stockInfoLayout.setBackgroundColorRscID("sys_section_bg_color");

        stockConnectTab.setItemBackgroundDrawableResID("bg_left_tab_item_theme3", "bg_middle_tab_item_theme3",
                "bg_right_tab_item_theme3");
        stockConnectTab.setTabFontNormalColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_font_color"));
        stockConnectTab.setTabFontSelectedColor(SkinEngineManager.getInstance().getColorByRscId("item_checked2_font_color"));
        stockConnectTab.setItemTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.sp_12));

        ttlTextView txtAvailableDisplayWarm = (ttlTextView) findViewById(R.id.txtAvailableDisplayWarm);
        txtAvailableDisplayWarm.setTextColorRscID("sys_font_sub_color");

        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        // The company property is cast to Boolean. When it is false, the picker title and its
        // divider are hidden.
        if (!((Boolean) mvAppInstance.getCompanyProperty("StockPickerTitleShowEnable"))) {
            selectStockLabel.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        }

        // Mode2 adds margins and padding around the stock info block, the tab and the rank menu.
        if (mvThemeMode == ThemeMode.Mode2) {
            LinearLayout.LayoutParams stockInfoParams = (LinearLayout.LayoutParams) stockInfoLayout.getLayoutParams();
            stockInfoParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp8), 0, 0);
            stockInfoLayout.setPadding((int) getResources().getDimension(R.dimen.dp8), (int) getResources().getDimension(R.dimen.dp24),
                    (int) getResources().getDimension(R.dimen.dp2), (int) getResources().getDimension(R.dimen.dp24));
            stockConnectTab.setPadding(0, 0, 0, (int)getResources().getDimension(R.dimen.dp8));
            stockConnectTab.setItemPadding((int)getResources().getDimension(R.dimen.dp5));
            stockConnectTab.setItemLeftRightPadding((int)getResources().getDimension(R.dimen.dp8));
            // In Mode2 the tab shrinks to its content width and gets side margins instead of
            // spanning the row.
            stockConnectTab.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            LinearLayout.LayoutParams tabParams = (LinearLayout.LayoutParams)stockConnectTab.getLayoutParams();
            tabParams.setMargins((int)getResources().getDimension(R.dimen.dp12), 0, (int)getResources().getDimension(R.dimen.dp12), 0);

            ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
            divider2.setBackgroundColorRscID("sys_bg_color");
            divider2.getLayoutParams().height = (int)getResources().getDimension(R.dimen.dp8);

            LinearLayout.LayoutParams rvParams = (LinearLayout.LayoutParams)topRankMenuRecycler.getLayoutParams();
            rvParams.setMargins(0, 0, 0, 0);
            topRankMenuRecycler.setPadding((int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp8),
                    (int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp32));
        }

        // Uses relative bounds, so the "more" icon sits at the end edge and follows right-to-left
        // layouts.
        marginTradingText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        marginTradingText.setLabelID("label_financing_SHSZ");
        marginTradingText.setTextColorRscID("sys_font_color");
        marginTradingText.setBackgroundDrawableResID("bg_btn_default_theme");

        tipsText.setTextColorRscID("sys_font_sub_color");

        // In Mode2 the sub colour set just above is replaced by the disclaimer-tip colour, and
        // line spacing is widened.
        if (mvThemeMode == ThemeMode.Mode2) {
            TextStyleUtils.setTextViewLineSpacing(tipsText, R.dimen.dp4, 1.0f);
            tipsText.setTextColorRscID("sys_font_disclaimertips_color");
        }

        if (mvBoldFontEnable) {
            setTextBold(selectStockLabel);
        }

        // Called only after every resource ID above is set, so the root applies the theme and
        // language to the finished set of views.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * 請求排行數據並刷新指數
     */
    private void refreshTopRank() {
        // One request per rank type configured for the current marketID. After a page switch this
        // fetches the other market's ranks. The index pager is then created or refreshed, and the
        // tip text reloaded.
        for (TopRankType topRankType : WinvestConfig.getInstance().getTopRankGroupList(marketID)) {
            dataController.getTopRank(marketID, ProductType.Stock, topRankType);
        }
        setupIndexPager();
        getBottomMessage(tipsText, MessageNo.Msg646);
    }

    /**
     * 指數市場
     */
    private void setupIndexPager() {

        // Does nothing when the index market is unsupported. The first call builds the adapter and
        // attaches it; later calls only ask the existing adapter to refresh.
        if (indexMarketVisible) {
            if (indexAdapter == null) {
                // The index adapter always gets MAMK as its only market, whatever marketID holds
                // later.
                indexAdapter = new IndexViewPagerAdapter(mContext, Arrays.asList(MarketID.MAMK));
                indexAdapter.setItemClickEvent(new StockDetailSkipImp() {

                    @Override
                    public String getListenerKey() {
                        return MarketSHSZHKFragment.this.mvFunctionCode;
                    }

                    @Override
                    public void onStockSkipPage(MarketID marketID, String stockID) {
                        Logr.d("####onStockSkipPage:" + stockID);
                        // The click is ignored unless both the market and the stock ID are
                        // non-empty.
                        if (!Utils.isNullOrEmpty(marketID) && !Utils.isNullOrEmpty(stockID)) {
                            ActivityLaunchArgument arg = new ActivityLaunchArgument();
                            arg.setArgumentValue(marketID);
                            arg.setArgumentValue2(stockID);
                            // Symbol type follows the clicked market: SZMK or MAMK give SHSZIndex,
                            // USEX gives USIndex, and any other market gives Index. Example: a
                            // SZMK index opens the detail page as SHSZIndex.
                            if (marketID == MarketID.SZMK ||
                                    marketID == MarketID.MAMK) {
                                arg.setArgumentValue3(SymbolType.SHSZIndex);
                            } else if (marketID == MarketID.USEX) {
                                arg.setArgumentValue3(SymbolType.USIndex);
                            } else {
                                arg.setArgumentValue3(SymbolType.Index);
                            }
                            MarketSHSZHKFragment.this.startActivity("140011", arg);
                        }
                    }

                });
                indexAdapter.setQuoteChangedListener(new PriceQuoteChangedListener() {

                    @Override
                    public void setLastUpdateTime(MarketID marketID, String stockID, int state, Date lastUpdateTime) {
                        // Skipped when the disclaimer layout is not yet found; otherwise the
                        // update time is shown as yyyy-MM-dd HH:mm:ss.
                        if (quoteDisclaimerLayout != null)
                            quoteDisclaimerLayout.setQuoteType(marketID, state, "",
                                    DateUtility.formatDate(lastUpdateTime, "yyyy-MM-dd HH:mm:ss"));
                    }

                    // The rise, unchanged and fall callbacks have empty bodies, so only the update
                    // time is used from this listener.
                    @Override
                    public void onRise(int index) {
                    }

                    @Override
                    public void onNoRiseFall(int index) {
                    }

                    @Override
                    public void onFall(int index) {
                    }
                });

                indexViewPager.setAdapter(indexAdapter);
            } else {
                indexAdapter.notifyData();
            }
        }
    }

    private void setupStockConnectTabs() {
        // Page order here is SH-HK with MAMK first and SZ-HK with SZMK second. It must match the
        // tab order below and the MAMK/SZMK mapping in onPageSelected.
        List<Map<MarketID, List<String>>> dataSource = new ArrayList<Map<MarketID, List<String>>>();

        // 滬港通
        Map<MarketID, List<String>> SHMap = new LinkedHashMap<>();
        // Each page's map holds a single key, its market, mapped to two index codes in insertion
        // order.
        List<String> SHIndexList = new ArrayList<>();
        SHIndexList.add(MarketIndexType.CSCSHQ.getIndexCode());
        SHIndexList.add(MarketIndexType.HKCSHQ.getIndexCode());
        SHMap.put(MarketID.MAMK, SHIndexList);
        dataSource.add(SHMap);
        // 深港通
        Map<MarketID, List<String>> SZMap = new LinkedHashMap<>();
        List<String> SZIndexList = new ArrayList<>();
        SZIndexList.add(MarketIndexType.CSCSZQ.getIndexCode());
        SZIndexList.add(MarketIndexType.HKCSZQ.getIndexCode());
        SZMap.put(MarketID.SZMK, SZIndexList);
        dataSource.add(SZMap);

        // A new adapter replaces any earlier one each time this runs; initData calls it once.
        stockConnectAdapter = new StockConnectVpAdapter(mContext, dataSource);
        stockConnectViewPager.setAdapter(stockConnectAdapter);

        List<TabLayoutInfo> tabTextList = new ArrayList<>();
        TabLayoutInfo SHTab = new TabLayoutInfo("label_connect_SHHK", "label_connect_SHHK");
        TabLayoutInfo SZTab = new TabLayoutInfo("label_connect_SZHK", "label_connect_SZHK");
        if(mvThemeMode == ThemeMode.Mode2) {
            SHTab.setTypefaceStyle("Medium");
            SZTab.setTypefaceStyle("Medium");
        }
        tabTextList.add(SHTab);
        tabTextList.add(SZTab);
        stockConnectTab.setTabTexts(tabTextList);
        // Opens on page 0, which agrees with marketID's initial MAMK.
        stockConnectViewPager.setCurrentItem(0);
    }

    @Override
    public void afterSubmit(UIModelBase dataModelBase) {
        // Ends the swipe-refresh indicator started in beforeSubmit.
        finishSwipeRefresh();
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    @Override
    public void doRegister() {
        super.doRegister();
        // Subscribes to setting changes so onRefreshSettings receives theme changes; doUnRegister
        // removes the same subscription.
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    protected void doThemeChange() {
        // Every target is null-checked, so this does nothing harmful when it runs before the views
        // or adapters exist.
        if (stockConnectAdapter != null)
            stockConnectAdapter.onThemeChanged();
        if (stockConnectTab != null) {
            stockConnectTab.setTabFontNormalColor(SkinEngineManager.getInstance().getColorByRscId(
                    "item_normal_font_color"));
            stockConnectTab.setTabFontSelectedColor(SkinEngineManager.getInstance().getColorByRscId(
                    "item_checked2_font_color"));
            stockConnectTab.onThemeChanged();
        }
        if (gainerRecycler != null) {
            gainerRecycler.refreshItemDecorationColor(
                    SkinEngineManager.getInstance().getColorByRscId("sys_separate_section_bg_color"));
        }
        if (topRankItemAdapter != null) {
            topRankItemAdapter.refreshStateTheme();
        }
        if (topRankMenuAdapter != null) {
            topRankMenuAdapter.notifyDataSetChanged();
        }

        if (indexAdapter != null) {
            indexAdapter.notifyData();
            indexAdapter.updateTheme();
        }
        // Only reapplied when style "2" stored a background key in findViewById.
        if (indexViewPager != null && !Utils.isNullOrEmpty(indexBackgroundColorRscId)) {
            indexViewPager.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId(indexBackgroundColorRscId));
        }
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
        // 停止指数刷新
        if (indexAdapter != null)
            indexAdapter.stopStreamingIndex();
    }

    @Override
    public void findViewById() {

        topRankMenuRecycler = (ttlRecyclerView) findViewById(R.id.rvTopRankMenu);
        indexViewPager = (ttlViewPager) findViewById(R.id.indexViewPager);
        stockConnectTab = (ttlRadioTabView) findViewById(R.id.stockConnectTab);
        stockConnectViewPager = (ttlViewPager) findViewById(R.id.vpStockConnect);

        // The top-rank list uses a linear layout and a fixed size, and does not take part in
        // nested scrolling with its parent.
        gainerRecycler = (ttlRecyclerView) findViewById(R.id.RlvMAMKGainer);
        gainerRecycler.setLayoutManager(new CustomLinearLayoutManager(mContext));
        gainerRecycler.setHasFixedSize(true);
        gainerRecycler.setNestedScrollingEnabled(false);
        gainerRecycler.addItemDecoration(
                SkinEngineManager.getInstance().getColorByRscId("sys_separate_section_bg_color"));

        marginTradingText = (ttlTextView) findViewById(R.id.txtMarginTradingSHSZ);

        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        quoteDisclaimerLayout.showLastUpdateTime(true);

        tipsText = (ttlTextView) findViewById(R.id.txtTips);

        // Runs after the fields above are assigned, because setupThemeStyles reads them.
        setupThemeStyles();

        String indexStyle = mvAppInstance.getMarketIndexStyle();
        // When the configured index style is "2", the index pager gets a fixed height, vertical
        // padding and a section background; other styles keep the layout file's settings.
        if ("2".equals(indexStyle)) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.dp135), 16);
            indexViewPager.setLayoutParams(linearParams);
            indexViewPager.setPadding(0, (int) getResources().getDimension(R.dimen.dp10),
                    0, (int) getResources().getDimension(R.dimen.dp10));
            indexBackgroundColorRscId = "sys_section_bg_color";
            indexViewPager.setBackgroundColor(
                    SkinEngineManager.getInstance().getColorByRscId(indexBackgroundColorRscId));
        }

        initSwipeRefreshLayout();
    }

    @Override
    public void initData() {
        super.initData();

        // Uses the flag computed in the constructor, so SZMK pages never change it.
        indexViewPager.setVisibility(indexMarketVisible ? View.VISIBLE : View.GONE);
        marginTradingText.setVisibility(mvAppInstance.isFunctionEnable("300002")
                ? View.VISIBLE : View.GONE);

        quoteDisclaimerLayout.setFunctionCode(mvFunctionCode);
        quoteDisclaimerLayout.setMarketID(mvCurrentAccCategory, marketID);

        // Disclaimer visibility depends on the account category and market; its quote type starts
        // with an empty time.
        boolean isShowMDSDisclaimer = MDSManager.getInstance().isShowMDSDisclaimer(
                mvCurrentAccCategory, marketID);
        quoteDisclaimerLayout.setVisibility(isShowMDSDisclaimer ? View.VISIBLE : View.GONE);
        quoteDisclaimerLayout.setQuoteType(marketID, "");

        topRankItemAdapter = new MarketTopRankItemAdapter(mActivity);
        topRankItemAdapter.setCanShowMarketIcon(
                mvAppInstance.isEnableShowMarketIconAtMarketTabInListAdapterItem(marketID));
        gainerRecycler.setAdapter(topRankItemAdapter);
        topRankItemAdapter.setCurrentMarketID(marketID);

        topRankMenuAdapter = new TopRankMenuAdapter(mActivity);
        // The same list sets both the grid's column count and the menu's data, so the columns
        // match the number of items.
        List<TopRankType> dataList = topRankMenuAdapter.getTopRankList(marketID);
        topRankMenuRecycler.setLayoutManager(new GridLayoutManager(mContext, getTopRankSpanCount(dataList)));
        topRankMenuRecycler.setAdapter(topRankMenuAdapter);
        topRankMenuAdapter.updateData(dataList);

        // The stock-connect pages are built before refreshTopRank, which sends the first rank
        // requests and creates the index pager.
        setupStockConnectTabs();

        refreshTopRank();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_shszhk;
    }

    @Override
    protected void lazyData() {

    }

    /**
     * 登入狀態通知
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> noti) {
        super.loginNotifiable(noti);
        // Ignores the notification when the fragment is not added or the message is null.
        if (!isAdded() || noti == null) return;

        // On a successful market-data login, the index, the rank requests and the visible connect
        // page are all fetched again. The disclaimer quote type is reset whether the login
        // succeeded or not.
        if (noti.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {
            if (noti.getMessageObject()) {
                setupIndexPager();

                List<TopRankType> dataList = WinvestConfig.getInstance().getTopRankGroupList(marketID);
                for (TopRankType topRankType : dataList) {
                    dataController.getTopRank(marketID, ProductType.Stock, topRankType);
                }

                if (stockConnectAdapter != null) {
                    stockConnectAdapter.notifyData(stockConnectViewPager.getCurrentItem());
                }
            }
            quoteDisclaimerLayout.setQuoteType(marketID, "");
        } else if (noti.getMessageType() == MessageType.TOPIC_LOGIN) {
            // On a successful login, index and rank rows are cleared; on a failed one, only the
            // disclaimer quote type is reset.
            if (noti.getMessageObject()) {
                if (indexAdapter != null)
                    indexAdapter.clearData();
                if (topRankItemAdapter != null)
                    topRankItemAdapter.clearData();
            } else {
                quoteDisclaimerLayout.setQuoteType(marketID, "");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stops streaming on an adapter kept from an earlier attach; onResume starts it again.
        if (indexAdapter != null)
            indexAdapter.stopStreamingIndex();

    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);

        // Only the margin-trading text is handled here. It launches with SHSZ, not the current
        // marketID.
        if (view.getId() == R.id.txtMarginTradingSHSZ) {
            startActivity("400021", new ActivityLaunchArgument(MarketID.SHSZ));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (indexAdapter != null)
            indexAdapter.stopStreamingIndex();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so the index streams only while the fragment is resumed.
        if (indexAdapter != null)
            indexAdapter.stopStreamingIndex();
    }

    @Override
    public void onRefreshSettings(MessageType type) {
        super.onRefreshSettings(type);
        if (MessageType.CHANGE_THEME == type) {
            doThemeChange();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so a language change made while the screen was hidden is
        // applied on return.
        changeViewLanguage(); //处理切换语言的场合
        if (indexAdapter != null)
            indexAdapter.startStreamingIndex();
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        // 股票連結
        if (stockConnectAdapter != null) {
            // Refreshes only the visible connect page, then every rank type and the index pager.
            stockConnectAdapter.notifyData(stockConnectViewPager.getCurrentItem());
        }

        refreshTopRank();
    }

    @Override
    public void setIPOTypeCount(int listingCount, int announcedCount, int allotedCount) {

    }

    @Override
    public void setListener() {
        super.setListener();

        marginTradingText.setOnClickListener(this);

        // Relies on topRankMenuAdapter and topRankItemAdapter created in initData.
        topRankMenuAdapter.setItemClickCallback(new ItemClickCallback() {

            @Override
            public void onItemClick(int index, Object object, View view) {
                // The clicked object is cast to TopRankType, the element type the menu adapter was
                // given in initData.
                openTopRankDetail(index, (TopRankType) object, view);
            }

            private void openTopRankDetail(int index, TopRankType topRankType, View view) {
                ActivityLaunchArgument arg = new ActivityLaunchArgument();
                // The rank type goes first and the market second; onClickMore below passes them in
                // the opposite order.
                arg.setArgumentValue(topRankType);
                arg.setArgumentValue2(marketID);
                startActivity("400022", arg);
            }
        });

        topRankItemAdapter.setTopRankListener(new MarketTopRankItemAdapter.TopRankListener() {

            @Override
            public void onClickMore(TopRankType topRankType) {
                ActivityLaunchArgument arg = new ActivityLaunchArgument();
                arg.setArgumentValue(marketID);
                arg.setArgumentValue2(topRankType);
                startActivity("400023", arg);
            }

            @Override
            public void onItemClick(MdsTopRankQuoteLoopResp item, View view) {
                // The host activity is cast to BaseNewActivity to open the quote page for the
                // clicked row's market and ID.
                OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity)
                        MarketSHSZHKFragment.this.getActivity(), item.getMarketID(), item.getID());

            }
        });

        stockConnectTab.setRadioTabCheckedListener(new ttlRadioTabView.RadioTabClickListener() {
            @Override
            public void onTabClick(Object tabInfoObj, int position) {
                // Moves the pager with animation; the page listener below then selects the tab and
                // updates marketID.
                stockConnectViewPager.setCurrentItem(position, true);
            }
        });
        stockConnectViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                stockConnectTab.setTabSelected(position);

                // The market follows the selected page: page 0 is MAMK and page 1 is SZMK.
                marketID = position == 0 ? MarketID.MAMK : MarketID.SZMK;
                // Requests quotes again only when the selected page has none yet. getCurrentItem
                // equals position at this point.
                if (stockConnectAdapter != null && !stockConnectAdapter.hasQuoteData(position))
                    stockConnectAdapter.notifyData(stockConnectViewPager.getCurrentItem());

                // 更新排行數據
                topRankItemAdapter.setCurrentMarketID(marketID);
                refreshTopRank();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void setMarginTradingListData(List<MdsProductListLoopResp> marginTradingListData) {
    }

    @Override
    public void setMarketSentimentData(MdsMarketSentimentResp marketSentimentResp) {
    }

    @Override
    public void setMessage(IMessage msg) {
        // A rise/fall colour change redraws the rank rows and the index pages in the new colours.
        if (msg.getMessageType() == MessageType.CHANGE_RISE_FALL_COLOR) {
            if (topRankItemAdapter != null)
                topRankItemAdapter.notifyDataSetChanged();
            if (indexAdapter != null) {
                indexAdapter.notifyData();
                indexAdapter.updateTheme();
            }
        } else if (msg.getMessageType() == MessageType.CHANGE_LANGUAGE && isAdded()) {
            // 修改当前语言
            changeViewLanguage();
        }
    }

    @Override
    public void setTopRankData(MdsTopRankResp topRankResp) {
        // Each response overwrites the disclaimer time with its own timestamp. With several rank
        // types requested, the last response to arrive wins.
        quoteDisclaimerLayout.setQuoteType(marketID, DateUtility.formatDate(topRankResp.getTimeStamp(), "yyyy-MM-dd HH:mm:ss"));
        if (topRankItemAdapter != null) {
            topRankItemAdapter.setMdsTopRankResp(topRankResp);
        }

    }

    @Override
    public void setWarrantBullBearData(MdsWarrantBullBearResp resp) {
    }

}
