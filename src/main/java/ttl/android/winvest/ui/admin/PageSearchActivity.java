/*
 * Runs an instrument search screen. While the search box is empty, it shows a hot-instruments area
 * and a search-history list. Once text is typed, it hides that area and shows result pages in a
 * view pager, optionally with one tab per configured symbol type. SearchController fetches hot and
 * history instruments and changes watchlist state, and it reports back through the
 * SearchSymbolView callbacks (setHotInstruments, setHistoryInstruments, setChangeWatchlistState,
 * afterSubmit). findViewById must run before initData, which uses the views it finds, and initData
 * must run before setListener, which uses the adapters initData creates.
 */
package ttl.android.winvest.ui.admin;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.CustomFlowLayout;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlNestedScrollView;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.KeyboardUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.SearchController;
import ttl.android.winvest.controller.view.admin.SearchSymbolView;
import ttl.android.winvest.custom_control.SearchView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.cms.admin.SearchHotResp;
import ttl.android.winvest.model.ui.cms.community.WatchlistUploadResp;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.admin.adapter.SearchRecordAdapter;
import ttl.android.winvest.ui.admin.search.SearchVpAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupDialog;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;

/**
 * @description: 搜索窗口
 */
public class PageSearchActivity extends BaseNewActivity implements SearchSymbolView, INotifiable<InstrumentInfoResp> {

    /**
     * hotStockTitle and searchHistoryView are looked up in applyTheme, not in findViewById, so
     * they are null until applyTheme has run.
     */
    private ttlTextView backButton, clearHistoryView, searchHistoryView, hotStockTitle, tvMoreHotStock;
    private ttlRelativeLayout relativeLayout;
    private ttlLinearLayout searchContentLayout;
    private ttlNestedScrollView hotStockLayout;
    private CustomFlowLayout labelFlowLayout;
    private ttlRecyclerView searchListView;
    private SearchView searchView;
    private ttlSimpleTabLayout searchTabLayout;
    private ttlViewPager searchViewPager;
    private SearchVpAdapter searchVpAdapter;
    private ttlStateView hotShareStateView;
    private SearchRecordAdapter searchRecordAdapter;
    /**
     * Holds the full hot list from the last setHotInstruments call, even though fewer buttons may
     * be shown, so the "more" page receives every item.
     */
    private List hotInstruments;
    /**
     * 窗口启动参数
     */
    private int argumentInt;
    /**
     * 搜索类型(股票/DW等)
     */
    private String searchType = "STOCK";
    /**
     * Built with this activity as its view, so its results come back through the SearchSymbolView
     * methods below.
     */
    private SearchController searchController;
    /**
     * finishOnSelect comes from the launch argument and tabDisplayEnabled is set in initData. The
     * other three flags are read from company properties in the constructor.
     */
    private boolean moreHotStocksShown, finishOnSelect, tabDisplayEnabled, searchDrawableEnabled, watchlistIconChangeEnabled;
    /**
     * Snapshot of the theme mode taken at construction; almost every branch below tests this field
     * rather than asking the app again.
     */
    private ThemeMode themeMode;

    public PageSearchActivity() {
        super(false);
        searchController = new SearchController(this);
        finishOnSelect = false;
        // 默认true。显示更多热门股票
        moreHotStocksShown = (boolean) mvAppInstance.getCompanyProperty("SearchPageMoreHotStocksShowEnable");
        tabDisplayEnabled = false;
        watchlistIconChangeEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("WatchlistIconChangeEnable");
        // Subscribes for watchlist changes (delivered to setMessage) only when the flag is on;
        // onDestroy unsubscribes under the same flag.
        if (watchlistIconChangeEnabled) {
            RuntimeData.getInstance().addWatchListSubscriber(this);
        }
        // The key is built by concatenation, giving "HomeSearchDrawbleEnableAlignLeft".
        searchDrawableEnabled = (boolean) mvAppInstance.getCompanyProperty("HomeSearchDrawbleEnable" + "AlignLeft");
        themeMode = mvAppInstance.getThemeMode();
    }

    /**
     * 更新清除历史按钮状态/文案
     */
    private void updateHistoryState() {
        // clearHistoryView is assigned in findViewById; searchRecordAdapter must already exist, so
        // this is only safe after initData.
        if (clearHistoryView != null) {
            // With history, the button shows a clear label and is clickable; with none, it shows a
            // no-search label and stops taking clicks, so an empty list cannot be cleared.
            if (searchRecordAdapter.getDataCount() > 0) {
                clearHistoryView.setText(getLabelString("label_clear_history"));
                clearHistoryView.setClickable(true);
            } else {
                clearHistoryView.setText(getLabelString("label_no_search"));
                clearHistoryView.setClickable(false);
            }
        }
    }

    /**
     * Needs searchTabLayout, backButton, tvMoreHotStock and clearHistoryView already found, which
     * is why findViewById calls it last.
     */
    private void applyTheme() {
        searchTabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"), SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        searchTabLayout.setTabSelectedIndicatorStyle(true);

        ttlLinearLayout lyt = findViewById(R.id.layoutRoot);
        lyt.setBackgroundColorRscID("sys_section_bg_color");

        ttlLinearLayout ytHeader = findViewById(R.id.llyt_header);

        // In Mode2 the header gets fresh match_parent/wrap_content params, which replaces whatever
        // params the layout gave it.
        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ytHeader.setLayoutParams(params);
        }
        ytHeader.setBackgroundColorRscID("sys_header_bg");

        ttlTextView divider = findViewById(R.id.divider);
        divider.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        // Both separators in this method are hidden in Mode2, matching the skipped list divider in
        // findViewById.
        divider.setVisibility(themeMode == ThemeMode.Mode2 ? View.GONE : View.VISIBLE);

        Drawable backDrawable = SkinEngineManager.getInstance().getDrawable("icon_back");
        backButton.setCompoundDrawablesRelativeWithIntrinsicBounds(backDrawable, null, null, null);
        backButton.setContentDescription(getLabelString("label_back") + getLabelString("talkback_button"));//返回按钮

        Drawable rightDrawable = SkinEngineManager.getInstance().getDrawable("icon_more");
        tvMoreHotStock.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null);
        tvMoreHotStock.setContentDescLabelID("talkback_search_more");
        tvMoreHotStock.setTextColorRscID("sys_font_sub_color");

        // Assigned here and then used by initData and updateMoreButton.
        hotStockTitle = findViewById(R.id.tv_hot_stock);
        hotStockTitle.setTextColorRscID(themeMode == ThemeMode.Mode2 ? "sys_font_sub_color" : "sys_font_color");

        clearHistoryView.setTextColorStateRscID("text_font_color_thin2_pressed_theme");

        searchHistoryView = findViewById(R.id.tv_search_history);
        searchHistoryView.setText(getLabelString("label_search_history"));
        searchHistoryView.setTextColorRscID(themeMode != ThemeMode.Mode2 ? "sys_font_color" : "sys_font_sub_color");

        ttlTextView headerDivider = findViewById(R.id.search_header_divider);
        headerDivider.setBackgroundColorRscID("sys_top_header_separate_color");
        headerDivider.setVisibility(themeMode == ThemeMode.Mode2 ? View.GONE : View.VISIBLE);

        // Runs after every resource ID above is set, so the root refreshes its theme and language
        // with the final values.
        lyt.onThemeChanged();
        lyt.changeLanguage();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_page_search;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        // The instanceof guards keep the defaults (false, 0 and "STOCK") when an argument is
        // missing or of another type.
        if (mvArgumentValue.getArgumentValue() instanceof Boolean) {
            finishOnSelect = (boolean) mvArgumentValue.getArgumentValue();
        }
        if (mvArgumentValue.getArgumentValue2() instanceof Integer) {
            argumentInt = (int) mvArgumentValue.getArgumentValue2();
        }
        // searchType is read before the views because it picks the hint text and whether the hot
        // area is shown.
        if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
            searchType = mvArgumentValue.getArgumentType();
        }

        backButton = (ttlTextView) findViewById(R.id.iv_back);
        searchView = (SearchView) findViewById(R.id.view_search);
        if (!searchDrawableEnabled) {
            searchView.hideSearchBtn(true);
            searchView.hidePicBtn(false);
        }
        relativeLayout = (ttlRelativeLayout) findViewById(R.id.layout_relative);
        hotStockLayout = (ttlNestedScrollView) findViewById(R.id.wvHotStockLayout);
        searchContentLayout = (ttlLinearLayout) findViewById(R.id.searchContentLayout);
        tvMoreHotStock = (ttlTextView) findViewById(R.id.tv_more_hot_stock);
        labelFlowLayout = (CustomFlowLayout) findViewById(R.id.flt_label);
        searchListView = (ttlRecyclerView) findViewById(R.id.rv_search_list);
        // The list sits inside a nested scroll view, so its own nested scrolling is off and the
        // outer view does the scrolling.
        searchListView.setHasFixedSize(true);
        searchListView.setNestedScrollingEnabled(false);
        searchListView.setLayoutManager(new CustomLinearLayoutManager(context));
        // The item divider is added only outside Mode2.
        if (themeMode != ThemeMode.Mode2) {
            searchListView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        }
        searchTabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutSearchTab);
        searchViewPager = (ttlViewPager) findViewById(R.id.vpSearch);
        hotShareStateView = (ttlStateView) findViewById(R.id.hotShareStateView);
        clearHistoryView = (ttlTextView) findViewById(R.id.txtClearHistory);
        // A "DW" search hides the hot-instruments area; any other type shows it unless the company
        // property checked below turns it off.
        if (searchType.equals("DW")) {
            searchView.setHintText(getLabelString("label_search_cbbc_hint"), SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
            searchView.setContentDescLabelID("label_VoiceOver_plz_input_cbbcs");
            searchView.setEtContentImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            relativeLayout.setVisibility(View.GONE);
        } else {
            // The hint label depends on searchDrawableEnabled.
            searchView.setHintText(getLabelString(!searchDrawableEnabled ? "label_search_stock_nameCode" : "label_stock_nameCode"), SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
            searchView.setContentDescLabelID("talkback_plz_input_stock");
            searchView.setEtContentImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            relativeLayout.setVisibility(View.VISIBLE);
        }
        // The final visibility of relativeLayout later decides in initData whether hot instruments
        // are requested at all.
        if (!(boolean) mvAppInstance.getCompanyProperty("SupportSearchViewControllerHotStockEnable")) {
            relativeLayout.setVisibility(View.GONE);
        }

        applyTheme();
    }

    public void initData() {
        super.initData();
        // By default there is one page of type NONE and no tabs.
        List<SymbolType> symbolTypeList = new ArrayList<SymbolType>();
        symbolTypeList.add(SymbolType.NONE);
        tabDisplayEnabled = (boolean) mvAppInstance.getCompanyProperty("SearchTabDisplayEnable");
        if (tabDisplayEnabled) {
            symbolTypeList.clear();
            // The key is "SearchTabDisplayEnableSupportSymbolType". The value is cast to String
            // with no null check, so the property must exist when tabs are enabled.
            String supportTypeStr = (String) mvAppInstance.getCompanyProperty("SearchTabDisplayEnable".concat("SupportSymbolType"));
            List<TabLayoutInfo> tabList = new ArrayList<TabLayoutInfo>();

            String[] list;
            // A value without a comma becomes a one-element array. For example, "A,B" yields two
            // entries and "A" yields one.
            if (supportTypeStr.contains(",")) {
                list = supportTypeStr.split(",");
            } else {
                list = new String[]{supportTypeStr};
            }

            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    SymbolType symbolType = SymbolType.getSymbolTypeBy(list[i]);
                    // Token is dropped when isDaBlock() is true. For example, three configured
                    // entries with one mapping to Token give two tabs in that case.
                    if (!(SymbolType.Token == symbolType && mvAppInstance.isDaBlock())) {
                        symbolTypeList.add(symbolType);
                    }
                }

                // Each tab uses the label ID as title and name, and the enum name as its tag.
                for (SymbolType symbolType : symbolTypeList) {
                    TabLayoutInfo tab = new TabLayoutInfo();
                    tab.setTitle(symbolType.getLabelID());
                    tab.setTabName(symbolType.getLabelID());
                    tab.setTabTag(symbolType.name());
                    tabList.add(tab);
                }
                // The mode is chosen from the final tab count before the tabs are set.
                updateTabMode(tabList.size());
                searchTabLayout.setTabLayouts(tabList);
            }
        }

        // The pager adapter gets the same list as the tabs, so a tab index is also the page index
        // that applySearchKeyword passes to searchKeywords.
        searchVpAdapter = new SearchVpAdapter(this, symbolTypeList);
        searchViewPager.setAdapter(searchVpAdapter);
        searchTabLayout.setViewPager(searchViewPager);
        searchTabLayout.setUpTabView();
        hotInstruments = new ArrayList();
        // setListener registers the item callback on this adapter, so it must exist before
        // setListener runs.
        searchRecordAdapter = new SearchRecordAdapter(this, searchType);
        searchListView.setAdapter(searchRecordAdapter);

        // Hot instruments are requested only when the hot area is visible. The loading view stays
        // until setHotInstruments or afterSubmit replaces it.
        if (relativeLayout.getVisibility() == View.VISIBLE) {
            hotShareStateView.setVisibility(View.VISIBLE);
            hotShareStateView.showSimpleTextLoadView();
            searchController.getHotInstruments();
        }

        if (themeMode == ThemeMode.Mode2) {
            searchHistoryView.setPadding((int) getResources().getDimension(R.dimen.dp15), (int) getResources().getDimension(R.dimen.dp35), (int) getResources().getDimension(R.dimen.dp15), (int) getResources().getDimension(R.dimen.dp6));
            if (searchView.getImgRight() != null) {
                searchView.getImgRight().setPadding(0, (int) getResources().getDimension(R.dimen.dp2), 0, (int) getResources().getDimension(R.dimen.dp2));
            }

            // Gives the clear button a rounded, 1dp outlined background in Mode2.
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(getResources().getDimension(R.dimen.dp10));
            shape.setStroke(Utils.dip2px(this, 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            shape.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
            clearHistoryView.setBackground(shape);
            // Changes the existing layout params object in place to add a top margin.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) clearHistoryView.getLayoutParams();
            params.setMargins(0, (int) getResources().getDimension(R.dimen.dp24), 0, 0);

            clearHistoryView.setPadding((int) getResources().getDimension(R.dimen.dp7), (int) getResources().getDimension(R.dimen.dp5), (int) getResources().getDimension(R.dimen.dp7), (int) getResources().getDimension(R.dimen.dp5));
            searchTabLayout.setPadding((int) getResources().getDimension(R.dimen.dp8), 0, (int) getResources().getDimension(R.dimen.dp8), 0);
            searchTabLayout.setTabTextBold("Medium");
            // Mode2 forces scrollable tabs, overriding the mode updateTabMode picked in the tab
            // branch above.
            searchTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            searchView.setBackgroundDrawableResID("bg_big_search_theme");
            searchView.onThemeChanged();
        }
    }

    public void setListener() {
        super.setListener();
        tvMoreHotStock.setOnClickListener(this);
        backButton.setOnClickListener(this);
        clearHistoryView.setOnClickListener(this);

        // Switching tabs re-runs the current text, so the newly selected page is queried with its
        // own index.
        searchTabLayout.addTabListener(new ttlSimpleTabLayout.PageSelectedListener() {
            public void onPageSelected(TabLayout.Tab tab) {
                applySearchKeyword(searchView.getText());
            }
        });
        // applySearchKeyword runs through the debounce helper with 500 as its interval, rather
        // than on every keystroke.
        searchView.searchWithDebounce(new SearchView.SearchImp() {
            @Override
            public void searchContent(View view, String keyword) {
                applySearchKeyword(keyword);
            }
        }, 500);
        searchRecordAdapter.setItemClickCallback(new ItemClickCallback() {
            public void handleItemClick(int index, InstrumentInfoResp instrumentInfoResp, View v) {
                // A tap on the add icon changes the watchlist; a tap anywhere else on the row
                // opens the quote detail.
                if (v.getId() == R.id.iv_pic_add) {
                    boolean loginSuccess = true;
                    // When MDS requires login, the result of checkTradingAccount gates the whole
                    // action.
                    if (MDSManager.getInstance().getLoginRequire()) {
                        loginSuccess = checkTradingAccount("400002");
                    }
                    if (loginSuccess) {
                        // Without a login and without a default local watchlist, the user is sent
                        // to the login page instead.
                        if (!LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin() && !WatchListRuntimeData.getInstance().checkHadDefaultLocal()) {
                            redirectToLoginPage("");
                        } else {
                            // When the market watchlist is not editable, the controller toggles
                            // the state directly behind a loading dialog. afterSubmit hides that
                            // dialog when a WatchlistUploadResp arrives. Otherwise a group-choice
                            // dialog opens.
                            if (!WinvestConfig.getInstance().isMarketWatchlistEditable()) {
                                showLoadingDialog();
                                searchController.setChangeWatchlistState(instrumentInfoResp.getMarketID(), instrumentInfoResp.getInstrumentCode());
                            } else {
                                MarketID marketId = instrumentInfoResp.getMarketID();
                                String stockCode = instrumentInfoResp.getInstrumentCode();
                                SymbolType symbolType = MDSManager.getInstance().getSymbolType(marketId, stockCode);
                                new WatchlistSelfGroupDialog(PageSearchActivity.this, marketId, stockCode, symbolType).show();
                            }
                        }
                    }
                } else {
                    if (instrumentInfoResp != null) {
                        openQuoteDetail(argumentInt, instrumentInfoResp.getMarketID(), instrumentInfoResp.getInstrumentCode());
                    }
                }
            }

            @Override
            public void onItemClick(int index, Object item, View v) {
                // Casts each item to InstrumentInfoResp, so the adapter must only hold that type.
                handleItemClick(index, (InstrumentInfoResp) item, v);
            }
        });
        // Retry shows the loading view again and repeats the hot request.
        hotShareStateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            public void onReLoad() {
                hotShareStateView.showSimpleTextLoadView();
                searchController.getHotInstruments();
            }
        });
    }

    /**
     * Records the code in the runtime quote list, asks the controller to check and upload it, then
     * opens the detail page. The source argument is not used.
     */
    private void openQuoteDetail(int source, MarketID marketID, String stockCode) {
        RuntimeData.getInstance().addQuoteStockCode(marketID, stockCode);
        searchController.searchCheckUpload(marketID, stockCode);
        OpenQuoteDetailManager.openQuoteDetailPage(PageSearchActivity.this, marketID, stockCode);
        // When the launch argument asked for it, the search screen closes after the first
        // selection.
        if (finishOnSelect) {
            finish();
        }
    }

    /**
     * 更新热门股票更多按钮状态
     */
    private void updateMoreButton() {
        // When "more" is disabled, the title itself becomes the entry: it gets an arrow drawable
        // and this activity as click listener, and onClickEvent treats tv_hot_stock like the more
        // button.
        if (moreHotStocksShown) {
            tvMoreHotStock.setVisibility(View.VISIBLE);
        } else {
            tvMoreHotStock.setVisibility(View.GONE);
            if (themeMode == ThemeMode.Mode2) {
                hotStockTitle.setPadding(0, 0, 0, 0);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotStockTitle.getLayoutParams();
                params.setMargins((int) getResources().getDimension(R.dimen.dp5), (int) getResources().getDimension(R.dimen.dp3), (int) getResources().getDimension(R.dimen.dp5), (int) getResources().getDimension(R.dimen.dp3));

                // 更多箭头替换为hit状态
                Drawable splitLineDrawable = SkinEngineManager.getInstance().getDrawable(themeMode == ThemeMode.Mode2 ? "icon_more_hit" : "icon_more");
                float textSize = hotStockTitle.getTextSize();
                // The arrow keeps its aspect ratio at the height of the text. For example, a 24x48
                // drawable with 36px text is 18px wide. With a 60px view and 4px drawable padding,
                // top = (60 - 36 - 4) / 2 = 10, so the bounds are (0, 10, 18, 46).
                float ivRightWidth = (float) splitLineDrawable.getIntrinsicWidth() / splitLineDrawable.getIntrinsicHeight() * textSize;
                int top = (int) ((hotStockTitle.getHeight() - textSize - hotStockTitle.getCompoundDrawablePadding()) / 2);
                splitLineDrawable.setBounds(0, top, (int) ivRightWidth, top + (int) textSize);
                hotStockTitle.setCompoundDrawables(null, null, splitLineDrawable, null);
            } else {
                Drawable splitLineDrawable = SkinEngineManager.getInstance().getDrawable(themeMode == ThemeMode.Mode2 ? "icon_more_hit" : "icon_more");
                hotStockTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, splitLineDrawable, null);
            }
            hotStockTitle.setOnClickListener(this);
        }
    }

    /**
     * 执行搜索。
     *
     * @param keyword 关键字
     */
    private void applySearchKeyword(String keyword) {
        // Non-empty text shows the results and hides the hot area; null or empty text restores the
        // hot area and hides tabs and results.
        if (!Utils.isNullOrEmpty(keyword)) {
            int position = 0;
            if (tabDisplayEnabled) {
                // 展示tab结构
                searchTabLayout.setVisibility(View.VISIBLE);
                // The position stays 0 without tabs, which matches the single NONE page built in
                // initData.
                position = searchTabLayout.getCurrentIndex();
            }
            // 展示搜索结构
            searchContentLayout.setVisibility(View.VISIBLE);
            // 查询
            searchVpAdapter.searchKeywords(keyword, position);
            // 隐藏热门区域
            hotStockLayout.setVisibility(View.GONE);
        } else {
            // 隐藏
            searchTabLayout.setVisibility(View.GONE);
            searchContentLayout.setVisibility(View.GONE);
            // 显示热门区域
            hotStockLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重新设置tab模式
     *
     * @param tabCount tab数量
     */
    private void updateTabMode(int tabCount) {
        // Guards the call from initData in case the tab view was not found.
        if (searchTabLayout == null) {
            return;
        }

        // One tab, or more than four, scrolls; two to four tabs are fixed and fill the width. For
        // example, three tabs give MODE_FIXED.
        if (tabCount == 1 || tabCount > 4) {
            searchTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            searchTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            searchTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            searchTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        int id = v.getId();

        if (id == R.id.iv_back) {
            // Hides the keyboard first, so it does not stay up after the activity closes.
            if (KeyboardUtils.isSoftShowing(activity)) {
                KeyboardUtils.hideKeyboard(searchView);//先隐藏键盘
            }
            finish();
        } else if (id == R.id.tv_more_hot_stock || id == R.id.tv_hot_stock) {
            //查看更多
            ActivityLaunchArgument launchArgument = new ActivityLaunchArgument(hotInstruments);
            startActivity("400010", launchArgument);
        } else if (id == R.id.txtClearHistory) {
            // 清除历史记录，同时清除前端维护的最近查询数据
            RuntimeData.getInstance().clearStockQuotes();
            searchRecordAdapter.clearData();
            updateHistoryState();
        }
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> msg) {
        super.loginNotifiable(msg);
        // Only the two login topics trigger a redraw. The null checks cover messages that arrive
        // before initData has created the adapters.
        if (msg != null && (msg.getMessageType() == MessageType.TOPIC_LOGIN || msg.getMessageType() == MessageType.TOPIC_LOGIN_CMS)) {
            if (searchVpAdapter != null) {
                searchVpAdapter.notifyUpdate();
            }
            if (searchRecordAdapter != null) {
                searchRecordAdapter.notifyDataSetChanged();
                updateHistoryState();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the conditional subscription made in the constructor.
        if (watchlistIconChangeEnabled) {
            RuntimeData.getInstance().removeWatchListSubscriber(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is reloaded on every resume, and the result arrives in setHistoryInstruments.
        searchController.getHistoryInstruments();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down outside the focused EditText, focus is cleared and the keyboard hidden.
        // Raw screen coordinates are used because the rectangle is in global coordinates.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is still dispatched, so the tap also reaches the view under it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void afterSubmit(UIModelBase modelBase) {
        // Hides the loading dialog for both response types.
        if (modelBase instanceof SearchHotResp || modelBase instanceof WatchlistUploadResp) {
            hideDialog();

            // 加载热门股票
            if (modelBase instanceof SearchHotResp && labelFlowLayout.getChildCount() < 1) {
                hotShareStateView.setVisibility(View.VISIBLE);
                hotShareStateView.showErrorView(modelBase);
            }
        }
    }

    // region 处理自选功能
    @Override
    public void createCustomGroup(WatchlistGroupInfo watchlistGroupInfo) {

    }

    @Override
    public void deleteCustomGroup(boolean result) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String stockCode, boolean isSelected) {
        // 状态变化需要弹窗通知成功
        CustomDialog.alertSectionState(PageSearchActivity.this, isSelected, marketID, stockCode);
        RuntimeData.getInstance().notifyWatchListSubscribers(marketID, stockCode);
        if (searchRecordAdapter != null) {
            searchRecordAdapter.notifyDataSetChanged(); // 需要更新数据，由原来的自选变为非自选
            updateHistoryState();
        }
    }

    @Override
    public void updateWatchlist() {
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> quoteList) {
    }

    @Override
    public void setMessage(IMessage<InstrumentInfoResp> msg) {
        // Ignores messages that arrive while the activity is closing.
        if (isFinishing()) {
            return;
        }
        // 自选数据变化后，需要更新搜索历史列表
        if (msg.getMessageType() == MessageType.TOPIC_WATCHLIST_CHANGED) {
            if (searchVpAdapter != null) {
                searchVpAdapter.notifyUpdate();
            }
            if (searchRecordAdapter != null) {
                searchRecordAdapter.notifyDataSetChanged();
                updateHistoryState();
            }
        }
    }
    // endregion

    @Override
    public void setHotInstruments(List<InstrumentInfoResp> list) {
        // The flow layout is rebuilt from scratch on every call, so repeated responses do not
        // stack buttons.
        labelFlowLayout.removeAllViews();
        if (hotInstruments == null) {
            hotInstruments = new ArrayList();
        }
        hotInstruments.clear();
        // A null or empty list shows the empty view and keeps hotInstruments cleared.
        if (!Utils.isNullOrEmpty(list)) {
            hotInstruments.addAll(list);
            hotShareStateView.setVisibility(View.GONE);
            List selectedQuote = new ArrayList();
            // The value is unboxed to int, so the property must exist; 0 falls back to 8. For
            // example, 12 items with a limit of 8 give 8 buttons, while all 12 go to the "more"
            // page.
            int hotInstrumentCount = (int) mvAppInstance.getCompanyProperty("SearchMainHotInstrumentMaxCount");
            if (hotInstrumentCount == 0) {
                hotInstrumentCount = 8;
            }
            if (list.size() > hotInstrumentCount) {
                selectedQuote.addAll(list.subList(0, hotInstrumentCount));//最多只显示配置的数量（默认8个），且有更多入口
            } else {
                selectedQuote.addAll(list);
            }
            Iterator iterator = selectedQuote.iterator();

            while (iterator.hasNext()) {
                InstrumentInfoResp item = (InstrumentInfoResp) iterator.next();
                ttlTextView hotButton = new ttlTextView(context);
                hotButton.setBackgroundDrawableResID("bg_btn_list_item_theme");
                hotButton.setPadding(Utils.dip2px(context, 14f), Utils.dip2px(context, 9f), Utils.dip2px(context, 14f), Utils.dip2px(context, 9f));
                hotButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.sp_12));
                hotButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_stroke_btn_font_color_for_search_hot"));
                hotButton.setText(item.getShortName());
                hotButton.setContentDescription(String.format(getLabelString("talkback_hot_stockname_tip"), item.getShortName()));
                // The tag carries the instrument, which the click handler reads back to open its
                // detail page.
                hotButton.setTag(item);
                hotButton.onThemeChanged();
                hotButton.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    protected void onMulticlick(View v) {
                        if (v.getTag() != null && (v.getTag() instanceof InstrumentInfoResp)) {
                            InstrumentInfoResp item = (InstrumentInfoResp) v.getTag();
                            if (item != null) {
                                openQuoteDetail(argumentInt, item.getMarketID(), item.getInstrumentCode());

                            }
                        }
                    }
                });
                labelFlowLayout.addView(hotButton);
            }

            // Runs only when buttons were added, after the title has been fetched in applyTheme.
            updateMoreButton();
        } else {
            hotShareStateView.setVisibility(View.VISIBLE);
            hotShareStateView.showEmptyView();
        }
    }

    @Override
    public void setHistoryInstruments(List<InstrumentInfoResp> list) {
        // Replaces the history rows, then updates the clear button for the new count.
        searchRecordAdapter.updateData(list);
        updateHistoryState();
    }

    @Override
    public void setSearchStocks(String keyword, List<InstrumentInfoResp> list) {//for stock only

    }

    @Override
    public void setSearchStocksMap(String keyword, HashMap<SymbolType, List<InstrumentInfoResp>> map) {//for all

    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp modelBase) {

    }
}
