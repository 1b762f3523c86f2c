/*
 * Runs the instrument search screen. With an empty query it shows hot instruments as tappable
 * labels above the search history; typed text is debounced and sent to SearchController. The
 * controller answers through the SearchSymbolView callbacks: setHotInstruments,
 * setHistoryInstruments, setSearchStocks or setSearchStocksMap, and afterSubmit for failures. When
 * the SearchTabDisplayEnable property is on, results come as a map keyed by SymbolType and are
 * cached per tab; otherwise they come as one flat list. findViewById reads the launch arguments
 * and views, initData builds the tabs and both adapters, and setListener wires callbacks onto
 * those adapters, so it must run after initData.
 */
package ttl.android.winvest.ui.admin;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.CustomFlowLayout;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlNestedScrollView;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.KeyboardUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.SearchController;
import ttl.android.winvest.controller.view.admin.SearchSymbolView;
import ttl.android.winvest.custom_control.SearchView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.CmsReqOrRespArgType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.cms.admin.SearchHotResp;
import ttl.android.winvest.model.ui.cms.community.WatchlistUploadResp;
import ttl.android.winvest.model.ui.comm.SearchResp;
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
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupDialog;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;

/**
 * Acts as the controller's view, and as an INotifiable for watchlist messages only when the
 * watchlist-icon property is on, because it subscribes only in that case.
 */
public class SearchActivity extends BaseNewActivity implements SearchSymbolView, INotifiable<InstrumentInfoResp> {

    private ttlTextView moreHotStockButton;
    private CustomFlowLayout hotLabelLayout;
    private ttlStateView searchStateView;
    private ttlStateView hotShareStateView;
    private ttlRecyclerView searchResultList;
    private ttlTextView clearHistoryButton;
    private ttlSimpleTabLayout searchTabLayout;
    private SearchRecordAdapter searchResultAdapter;
    private ttlRecyclerView historyList;
    private SearchRecordAdapter historyAdapter;
    /**
     * Holds every hot instrument from the last reply, while only the first few become labels; the
     * full list is handed to the more-hot-stocks page.
     */
    private List hotInstruments;
    /**
     * Set from the second launch argument when it is an Integer, otherwise stays 0; forwarded as
     * the id argument of openQuoteDetail.
     */
    private int argumentInt;
    /**
     * Per-type results of the latest tabbed search. It is reset to null when a new search starts,
     * so switching tabs shows nothing new until fresh results arrive.
     */
    private HashMap searchResultsByType;
    private ttlTextView backButton;
    private SearchView searchView;
    private ttlNestedScrollView hotStockScrollView;
    private ttlLinearLayout searchContentLayout;
    private ttlRelativeLayout searchRelativeLayout;
    private ttlTextView hotStockTitle;
    /**
     * Launch argument type. "DW" hides the hot-stock section and uses the CBBC hint, and the value
     * is also given to both adapters.
     */
    private String argumentType = "STOCK";
    /**
     * When true, the screen closes after a quote page is opened from it.
     */
    private boolean finishOnSelect = false;
    private boolean moreHotStocksEnabled = true;
    private boolean searchTabEnabled = false;
    /**
     * Tab whose cached results are shown; it starts on Stock and changes only in the tab listener.
     */
    private SymbolType currentSymbolType = SymbolType.Stock;
    /**
     * SymbolTypes of the configured tabs, in tab order; groupSearchResults walks this list in that
     * order.
     */
    private List supportedSymbolTypes = new ArrayList<>();
    private SearchController searchController = new SearchController(this);
    /**
     * Field initialisers run before the constructor body, so this flag is already set when the
     * constructor decides whether to subscribe. The property must be a Boolean, because unboxing a
     * null would throw.
     */
    private boolean watchlistIconChangeEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("WatchlistIconChangeEnable");

    /**
     * Registers for watchlist notifications only when the flag is on; onDestroy checks the same
     * flag, so every subscription is matched by a removal.
     */
    public SearchActivity() {
        super(false);
        moreHotStocksEnabled = (Boolean) mvAppInstance.getCompanyProperty("SearchPageMoreHotStocksShowEnable");
        if (watchlistIconChangeEnabled) {
            RuntimeData.getInstance().addWatchListSubscriber(this);
        }
    }

    /**
     * Bases the label and clickability on the history count. With zero rows the button shows the
     * no-search text and ignores taps. historyAdapter must already exist.
     */
    private void updateClearHistoryButton() {
        if (clearHistoryButton != null) {
            if (historyAdapter.getDataCount() > 0) {
                clearHistoryButton.setText(getLabelString("label_clear_history"));
                clearHistoryButton.setClickable(true);
            } else {
                clearHistoryButton.setText(getLabelString("label_no_search"));
                clearHistoryButton.setClickable(false);
            }
        }
    }

    /**
     * A null or empty list shows the state view's empty screen in place of the list. Otherwise the
     * rows are sorted by the adapter before being shown.
     */
    private void showSearchResults(List stocks) {
        if (Utils.isNullOrEmpty(stocks)) {
            setSearchContentVisible(false);
            searchStateView.showEmptyView();
        } else {
            setSearchContentVisible(true);
            if (searchResultAdapter != null) {
                if (stocks != null) {
                    searchResultAdapter.sort(stocks);
                }
                searchResultAdapter.updateData(stocks);
            }
        }
    }

    /**
     * A failed SearchResp replaces the results with an error view that is built from the reply.
     */
    @Override
    public void afterSubmit(UIModelBase result) {
        if (result instanceof SearchResp && !WinvestServicesValidatorManager.isSuccessStatus(result)) {
            setSearchContentVisible(false);
            searchStateView.showErrorView(result);
        }

        // Both hot-list replies and watchlist-upload replies close the loading dialog.
        if (result instanceof SearchHotResp||result instanceof WatchlistUploadResp) {
            hideDialog();
            // The hot-list error view appears only when no labels exist, so a failed reload keeps
            // a list that was loaded earlier.
            if (result instanceof SearchHotResp && hotLabelLayout.getChildCount() < 1) {
                hotShareStateView.setVisibility(View.VISIBLE);
                hotShareStateView.showErrorView(result);
            }
        }
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo groupInfo) {
    }

    @Override
    public void deleteCustomGroup(boolean isDeleted) {
    }

    /**
     * On ACTION_DOWN outside the focused text field, this drops focus and hides the keyboard. The
     * event is always passed on to super, so the tap still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void findViewById() {
        super.findViewById();

        // The first launch argument is used only when it is a Boolean; any other value leaves
        // finishOnSelect false.
        if (mvArgumentValue.getArgumentValue() instanceof Boolean) {
            finishOnSelect = (boolean) mvArgumentValue.getArgumentValue();
        }

        if (mvArgumentValue.getArgumentValue2() instanceof Integer) {
            argumentInt = (int) mvArgumentValue.getArgumentValue2();
        }

        // A null or empty argument type keeps the "STOCK" default.
        if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
            argumentType = mvArgumentValue.getArgumentType();
        }

        backButton = (ttlTextView) findViewById(R.id.iv_back);
        searchView = (SearchView) findViewById(R.id.view_search);
        searchRelativeLayout = (ttlRelativeLayout) findViewById(R.id.layout_relative);
        hotStockScrollView = (ttlNestedScrollView) findViewById(R.id.wvHotStockLayout);
        searchContentLayout = (ttlLinearLayout) findViewById(R.id.searchContentLayout);
        moreHotStockButton = (ttlTextView) findViewById(R.id.tv_more_hot_stock);
        hotLabelLayout = (CustomFlowLayout) findViewById(R.id.flt_label);
        historyList = (ttlRecyclerView) findViewById(R.id.rv_search_list);
        // The history list and the result list get the same setup: fixed size, no nested
        // scrolling, the custom linear layout manager and a themed separator.
        historyList.setHasFixedSize(true);
        historyList.setNestedScrollingEnabled(false);
        historyList.setLayoutManager(new CustomLinearLayoutManager(context));
        historyList.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        searchTabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutSearchTab);
        searchResultList = (ttlRecyclerView) findViewById(R.id.searchContentList);
        searchResultList.setHasFixedSize(true);
        searchResultList.setNestedScrollingEnabled(false);
        searchResultList.setLayoutManager(new CustomLinearLayoutManager(context));
        searchResultList.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        searchStateView = (ttlStateView) findViewById(R.id.searchStateView);
        hotShareStateView = (ttlStateView) findViewById(R.id.hotShareStateView);
        clearHistoryButton = (ttlTextView) findViewById(R.id.txtClearHistory);
        // For "DW" the hot-stock area is hidden. initData reads that visibility to decide whether
        // to request hot instruments, so this must run before initData.
        if (argumentType.equals("DW")) {
            this.searchView.setHintText(getLabelString("label_search_cbbc_hint"), SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
            this.searchView.setContentDescLabelID(("label_VoiceOver_plz_input_cbbcs"));
            this.searchView.setEtContentImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            this.searchRelativeLayout.setVisibility(View.GONE);
        } else {
            this.searchView.setHintText(getLabelString("label_stock_nameCode"), SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
            this.searchView.setContentDescLabelID("talkback_plz_input_stock");
            this.searchView.setEtContentImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            this.searchRelativeLayout.setVisibility(View.VISIBLE);
        }

        // Runs last because it styles backButton, moreHotStockButton, clearHistoryButton and
        // searchTabLayout, which are looked up above.
        applyThemeColors();
    }

    @Override
    public void initData() {
        super.initData();
        // Must be a Boolean property; when false, no tabs are built and replies go through
        // setSearchStocks.
        searchTabEnabled = (Boolean) mvAppInstance.getCompanyProperty("SearchTabDisplayEnable");
        if (searchTabEnabled) {
            // The key is the tab property name with "SupportSymbolType" appended. Its value is a
            // comma-separated list of type names, for example "A,B" gives two tabs, and a value
            // with no comma gives one tab.
            String supportedTypesConfig = (String) mvAppInstance.getCompanyProperty("SearchTabDisplayEnable" + "SupportSymbolType");
            List tabLayoutInfoList = new ArrayList<>();
            String[] typeNames = null;
            if (supportedTypesConfig.contains(",")) {
                typeNames = supportedTypesConfig.split(",");
            } else {
                typeNames = new String[]{supportedTypesConfig};
            }

            if (typeNames != null) {
                int typeCount = typeNames.length;
                SymbolType[] symbolTypes = new SymbolType[typeCount];

                for (int i = 0; i < typeNames.length; i++) {
                    // Each name is turned into a SymbolType first, and the tabs are then built
                    // from that array in the same order.
                    symbolTypes[i] = SymbolType.getSymbolTypeBy(typeNames[i]);
                }

                for (int i = 0; i < typeCount; i++) {
                    SymbolType symbolType = symbolTypes[i];
                    TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
                    tabLayoutInfo.setTitle(symbolType.getLabelID());
                    tabLayoutInfo.setTabName(symbolType.getLabelID());
                    // The tag is the enum's name, which the tab listener turns back into a
                    // SymbolType with getSymbolTypeBy, so the tag and that lookup must agree.
                    tabLayoutInfo.setTabTag(symbolType.name());
                    tabLayoutInfoList.add(tabLayoutInfo);
                    supportedSymbolTypes.add(symbolType);
                }

                // Chooses fixed or scrollable mode from the number of tabs before the tabs are
                // added.
                configureTabMode(tabLayoutInfoList.size());
                searchTabLayout.setTabLayouts(tabLayoutInfoList);
                searchTabLayout.addTabs();
            }
        }

        hotInstruments = new ArrayList();
        // History and results use separate adapters of the same class, so clearing one never
        // touches the other.
        historyAdapter = new SearchRecordAdapter(this, argumentType);
        historyList.setAdapter(historyAdapter);
        searchResultAdapter = new SearchRecordAdapter(this, argumentType);
        searchResultList.setAdapter(searchResultAdapter);
        // Hot instruments are requested only when the section is visible, meaning not in "DW"
        // mode; the loading view stays until setHotInstruments or afterSubmit replaces it.
        if (searchRelativeLayout.getVisibility() == View.VISIBLE) {
            hotShareStateView.setVisibility(View.VISIBLE);
            hotShareStateView.showSimpleTextLoadView();
            searchController.getHotInstruments();
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_search;
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if (message != null && (message.getMessageType() == MessageType.TOPIC_LOGIN || message.getMessageType() == MessageType.TOPIC_LOGIN_CMS)) {
            if (searchResultAdapter != null) {
                searchResultAdapter.notifyDataSetChanged();
            }

            if (historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
                updateClearHistoryButton();
            }
        }
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            if (KeyboardUtils.isSoftShowing(activity)) {
                KeyboardUtils.hideKeyboard(searchView);
            }
            finish();
        } else if (viewId == R.id.tv_more_hot_stock || viewId == R.id.tv_hot_stock) {
            // The title only gets this activity as its listener when the more button is disabled
            // (see updateMoreHotStockButton).
            startActivity("400010", new ActivityLaunchArgument(hotInstruments));
        } else if (viewId == R.id.txtClearHistory) {
            // Clears the quote codes held in RuntimeData, which openQuoteDetail adds to, as well
            // as the shown rows; the button then becomes unclickable.
            RuntimeData.getInstance().clearStockQuotes();
            historyAdapter.clearData();
            updateClearHistoryButton();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (watchlistIconChangeEnabled) {
            RuntimeData.getInstance().removeWatchListSubscriber(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        searchController.getHistoryInstruments();
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> watchlistQuotes) {
    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String instrumentCode, boolean isAdded) {
        CustomDialog.alertSectionState(this, isAdded, marketID, instrumentCode);
        RuntimeData.getInstance().notifyWatchListSubscribers(marketID, instrumentCode);
        if (searchResultAdapter != null) {
            searchResultAdapter.notifyDataSetChanged();
        }

        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
            updateClearHistoryButton();
        }
    }

    @Override
    public void setHistoryInstruments(List<InstrumentInfoResp> stocks) {
        historyAdapter.updateData(stocks);
        updateClearHistoryButton();
    }

    @Override
    public void setHotInstruments(List<InstrumentInfoResp> stocks) {
        hotLabelLayout.removeAllViews();
        if (hotInstruments == null) {
            hotInstruments = new ArrayList();
        }

        hotInstruments.clear();
        if (!Utils.isNullOrEmpty(stocks)) {
            hotInstruments.addAll(stocks);
            hotShareStateView.setVisibility(View.GONE);
            List hotLabelList = new ArrayList();
            // A value of 0 falls back to 8. For example, a reply of 12 stocks with a limit of 8
            // gives 8 labels, while hotInstruments keeps all 12 for the more page.
            int maxHotInstrumentMainCount = (Integer) mvAppInstance.getCompanyProperty("SearchMainHotInstrumentMaxCount");
            if (maxHotInstrumentMainCount == 0) {
                maxHotInstrumentMainCount = 8;
            }

            if (stocks.size() > maxHotInstrumentMainCount) {
                hotLabelList.addAll(stocks.subList(0, maxHotInstrumentMainCount));
            } else {
                hotLabelList.addAll(stocks);
            }

            Iterator iterator = hotLabelList.iterator();

            while (iterator.hasNext()) {
                InstrumentInfoResp instrumentInfoResp = (InstrumentInfoResp) iterator.next();
                ttlTextView hotLabel = new ttlTextView(context);
                hotLabel.setBackgroundDrawableResID("bg_btn_list_item_theme");
                hotLabel.setPadding(Utils.dip2px(context, 14.0F), Utils.dip2px(context, 9.0F), Utils.dip2px(context, 14.0F), Utils.dip2px(context, 9.0F));
                hotLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_12));
                hotLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_stroke_btn_font_color_for_search_hot"));
                hotLabel.setText(instrumentInfoResp.getShortName());
                hotLabel.setContentDescription(String.format(getLabelString("talkback_hot_stockname_tip"), instrumentInfoResp.getShortName()));
                // The label carries its instrument as its tag, and the click handler reads the tag
                // back to open that quote.
                hotLabel.setTag(instrumentInfoResp);
                hotLabel.onThemeChanged();
                hotLabel.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    protected void onMulticlick(View view) {
                        if (view.getTag() != null && view.getTag() instanceof InstrumentInfoResp) {
                            InstrumentInfoResp instrument = (InstrumentInfoResp) view.getTag();
                            if (instrument != null) {
                                openQuoteDetail(argumentInt, instrument.getMarketID(), instrument.getInstrumentCode());
                            }
                        }

                    }
                });
                hotLabelLayout.addView(hotLabel);
            }

            // Runs only when there are labels; an empty reply shows the empty view instead.
            updateMoreHotStockButton();
        } else {
            hotShareStateView.setVisibility(View.VISIBLE);
            hotShareStateView.showEmptyView();
        }

    }

    @Override
    public void setListener() {
        super.setListener();
        moreHotStockButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);
        searchTabLayout.addTabListener(new ttlSimpleTabLayout.PageSelectedListener() {
            @Override
            public void onPageSelected(TabLayout.Tab tab) {
                if (tab.getTag() instanceof String) {
                    currentSymbolType = SymbolType.getSymbolTypeBy((String) tab.getTag());
                    if (searchResultsByType != null) {
                        List searchResult = (List) searchResultsByType.get(currentSymbolType);
                        showSearchResults(searchResult);
                    }
                }
            }
        });
        // Typed text reaches searchInstruments through the view's debounced search, which is given
        // a value of 500.
        searchView.searchWithDebounce(new SearchView.SearchImp() {
            @Override
            public void searchContent(View view, String str) {
                searchInstruments(str);
            }
        }, 500);
        historyAdapter.setItemClickCallback(new ItemClickCallback() {
            // Tapping the add icon goes through a login check before the watchlist is changed;
            // tapping anywhere else on the row opens the quote.
            public void onItemClick(int position, InstrumentInfoResp itemData, View view) {
                if (view.getId() == R.id.iv_pic_add) {
                    boolean isLogin = false;
                    // The trading-account check with "400002" decides only when market data
                    // requires login; otherwise the user goes straight on.
                    if (MDSManager.getInstance().getLoginRequire()) {
                        isLogin = checkTradingAccount("400002");
                    } else {
                        isLogin = true;
                    }

                    if (isLogin) {
                        // A user who is neither logged in nor has a local default watchlist is
                        // sent to the login page.
                        if (!LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin() && !WatchListRuntimeData.getInstance().checkHadDefaultLocal()) {
                            redirectToLoginPage("");
                        } else {
                            // If the market watchlist is not editable, the controller toggles the
                            // instrument directly behind a loading dialog. Otherwise the group
                            // dialog lets the user choose groups, using the instrument's
                            // SymbolType from the market data manager.
                            if (!WinvestConfig.getInstance().isMarketWatchlistEditable()) {
                                showLoadingDialog();
                                searchController.setChangeWatchlistState(itemData.getMarketID(), itemData.getInstrumentCode());
                            } else {
                                MarketID marketID = itemData.getMarketID();
                                String instrumentCode = itemData.getInstrumentCode();
                                SymbolType symbolType = MDSManager.getInstance().getSymbolType(marketID, instrumentCode);
                                new WatchlistSelfGroupDialog(SearchActivity.this, marketID, instrumentCode, symbolType).show();
                            }

                        }
                    }
                } else if (itemData != null) {
                    openQuoteDetail(argumentInt, itemData.getMarketID(), itemData.getInstrumentCode());
                }

            }

            // The untyped overload casts the row data and forwards it to the typed one.
            @Override
            public void onItemClick(int position, Object itemData, View view) {
                onItemClick(position, (InstrumentInfoResp) itemData, view);
            }
        });
        searchResultAdapter.setItemClickCallback(new ItemClickCallback() {
            // Uses the same add-icon and row-tap logic as the history callback; a change to one
            // should be mirrored in the other.
            public void onItemClick(int position, InstrumentInfoResp itemData, View view) {
                if (view.getId() == R.id.iv_pic_add) {
                    boolean isLogin = false;
                    if (MDSManager.getInstance().getLoginRequire()) {
                        isLogin = checkTradingAccount("400002");
                    } else {
                        isLogin = true;
                    }

                    if (isLogin) {
                        if (!LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin() && !WatchListRuntimeData.getInstance().checkHadDefaultLocal()) {
                            redirectToLoginPage("");
                        } else {
                            if (!WinvestConfig.getInstance().isMarketWatchlistEditable()) {
                                showLoadingDialog();
                                searchController.setChangeWatchlistState(itemData.getMarketID(), itemData.getInstrumentCode());
                            } else {
                                new WatchlistSelfGroupDialog(SearchActivity.this, itemData.getMarketID(), itemData.getInstrumentCode(), MDSManager.getInstance().getSymbolType(itemData.getMarketID(), itemData.getInstrumentCode())).show();
                            }

                        }
                    }
                } else if (itemData != null) {
                    openQuoteDetail(argumentInt, itemData.getMarketID(), itemData.getInstrumentCode());
                }

            }

            @Override
            public void onItemClick(int position, Object itemData, View view) {
                onItemClick(position, (InstrumentInfoResp) itemData, view);
            }
        });
        // Retry from the hot-list error or empty view shows loading again and re-requests the hot
        // instruments.
        hotShareStateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                hotShareStateView.showSimpleTextLoadView();
                searchController.getHotInstruments();
            }
        });
    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp marketStatusInfoResp) {
    }

    @Override
    public void setMessage(IMessage<InstrumentInfoResp> message) {
        if (!this.isFinishing()){
            if (message.getMessageType() == MessageType.TOPIC_WATCHLIST_CHANGED) {
                if (this.searchResultAdapter != null) {
                    this.searchResultAdapter.notifyDataSetChanged();
                }

                if (this.historyAdapter != null) {
                    this.historyAdapter.notifyDataSetChanged();
                    this.updateClearHistoryButton();
                }
            }
        }
    }

    @Override
    public void setSearchStocks(String key, List<InstrumentInfoResp> stocks) {
        if (!searchTabEnabled) {
            if (searchView != null) {
                String keyT = Utils.trim(searchView.getText());
                if (!key.equals(keyT)) {
                    return;
                }
                showSearchResults(stocks);
            }

        }
    }

    @Override
    public void setSearchStocksMap(String key, HashMap<SymbolType, List<InstrumentInfoResp>> stocks) {
        if (searchTabEnabled && stocks != null) {
            String keyT = Utils.trim(searchView.getText());
            if (!key.equals(keyT)) {
                return;
            }
            groupSearchResults(stocks);
            // Reads the current tab's list from the freshly grouped map; null, for a type the
            // reply lacks, shows the empty view.
            List searchResult = (List) this.searchResultsByType.get(this.currentSymbolType);
            this.showSearchResults(searchResult);
        }
    }

    @Override
    public void updateWatchlist() {
    }

    /**
     * Applies skin colours, icons, accessibility text and bold titles, then tells the root layout
     * to refresh its theme and language.
     */
    private void applyThemeColors() {
        searchTabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"), SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        searchTabLayout.setTabSelectedIndicatorStyle(true);
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        ttlLinearLayout llytHeader = (ttlLinearLayout) findViewById(R.id.llyt_header);
        llytHeader.setBackgroundColorRscID("sys_header_bg");
        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
        divider.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        backButton.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("icon_back"), null, null, null);
        backButton.setContentDescription(getLabelString("label_back") + getLabelString("talkback_button"));
        moreHotStockButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        moreHotStockButton.setContentDescLabelID("talkback_search_more");
        moreHotStockButton.setTextColorRscID("sys_font_sub_color");
        // hotStockTitle is assigned here, and updateMoreHotStockButton uses it later, so this must
        // run before any hot reply is handled.
        hotStockTitle = (ttlTextView) findViewById(R.id.tv_hot_stock);
        hotStockTitle.setTextColorRscID("sys_font_color");
        hotStockTitle.getPaint().setFakeBoldText(true);
        clearHistoryButton.setTextColorStateRscID("text_font_color_thin2_pressed_theme");
        ttlTextView tv_search_history = (ttlTextView) findViewById(R.id.tv_search_history);
        tv_search_history.setText(getLabelString("label_search_history"));
        tv_search_history.setTextColorRscID("sys_font_color");
        tv_search_history.getPaint().setFakeBoldText(true);
        ttlTextView searchHeaderDivider = (ttlTextView) findViewById(R.id.search_header_divider);
        searchHeaderDivider.setBackgroundColorRscID("sys_top_header_separate_color");
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    /**
     * Only a focused EditText qualifies. The tap's raw screen position is compared with the
     * field's global visible rectangle. For example, with a field spanning y 100 to 200, a tap at
     * y 500 returns true, while a tap inside the field keeps the keyboard open.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            Rect outRect = new Rect();
            v.getGlobalVisibleRect(outRect);
            return !outRect.contains((int) event.getRawX(), (int) event.getRawY());
        } else {
            return false;
        }
    }

    /**
     * Records the instrument in RuntimeData, asks the controller to check and upload it, then
     * opens the quote page. The screen closes only when it was launched with finishOnSelect true.
     */
    private void openQuoteDetail(int id, MarketID marketID, String instrumentCode) {
        RuntimeData.getInstance().addQuoteStockCode(marketID, instrumentCode);
        searchController.searchCheckUpload(marketID, instrumentCode);
        OpenQuoteDetailManager.openQuoteDetailPage(this, marketID, instrumentCode);
        if (finishOnSelect) {
            finish();
        }
    }

    /**
     * When the more button is disabled, the title itself shows the more icon and becomes the click
     * target for the same page.
     */
    private void updateMoreHotStockButton() {
        if (moreHotStocksEnabled) {
            moreHotStockButton.setVisibility(View.VISIBLE);
        } else {
            moreHotStockButton.setVisibility(View.GONE);
            hotStockTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
            hotStockTitle.setOnClickListener(this);
        }
    }

    /**
     * A non-empty key clears the cached per-type results and the shown rows, shows loading and
     * requests results, so an older reply cannot show under a tab. An empty key hides the results
     * and returns to the hot and history view.
     */
    private void searchInstruments(String key) {
        if (!Utils.isNullOrEmpty(key)) {
            searchResultsByType = null;
            searchResultAdapter.clearData();
            if (searchTabEnabled) {
                searchTabLayout.setVisibility(View.VISIBLE);
            }

            searchContentLayout.setVisibility(View.VISIBLE);
            hotStockScrollView.setVisibility(View.GONE);
            setSearchContentVisible(false);
            searchStateView.showSimpleTextLoadView();

            searchController.searchByKeywords(key, CmsReqOrRespArgType.SEARCH_INSTRUMENT);
        } else {
            searchTabLayout.setVisibility(View.GONE);
            searchContentLayout.setVisibility(View.GONE);
            hotStockScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps exactly one of the state view and the result list visible.
     */
    private void setSearchContentVisible(boolean isVisible) {
        if (isVisible) {
            searchStateView.setVisibility(View.GONE);
            searchResultList.setVisibility(View.VISIBLE);
        } else {
            searchStateView.setVisibility(View.VISIBLE);
            searchResultList.setVisibility(View.GONE);
        }

    }

    /**
     * One tab, or more than four, scrolls; two to four tabs fill the width in fixed mode. For
     * example, 3 tabs give fixed mode and 5 give scrollable mode.
     */
    private void configureTabMode(int tabCount) {
        if (searchTabLayout == null) {
            return;
        }

        if (tabCount == 1 || tabCount > 4) {
            searchTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            searchTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            return;
        }

        searchTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        searchTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    // Moves stock results whose market code matches another supported symbol type into that type's tab
    private void groupSearchResults(HashMap searchResultMap) {
        // Builds a new map on every reply, so results never mix across searches.
        searchResultsByType = new HashMap();

        for (Map.Entry entry : (Set<Map.Entry>) searchResultMap.entrySet()) {
            // Only the Stock entry is split up; every other entry is copied unchanged below.
            if (entry.getKey() == SymbolType.Stock) {
                List shareList = (List) searchResultMap.get(SymbolType.Stock);
                // A null Stock list is stored as null, which the tab view shows as empty.
                if (shareList == null) {
                    searchResultsByType.put(SymbolType.Stock, shareList);
                    continue;
                }

                // Walks the tab types in order, skipping Stock, FNOFuture and FNOOption. Each
                // remaining type takes the stock entries whose market code equals its name,
                // ignoring case, and passes the rest on. For example, three stocks, two of whose
                // codes match the first such type, leave one for Stock.
                for (SymbolType key : (List<SymbolType>) this.supportedSymbolTypes) {
                    if (SymbolType.Stock != key && SymbolType.FNOFuture != key && SymbolType.FNOOption != key) {
                        List currentList = new ArrayList();
                        List otherList = new ArrayList();
                        for (InstrumentInfoResp instrumentData : (List<InstrumentInfoResp>) shareList) {
                            if (key.name().equalsIgnoreCase(instrumentData.getMarketID().getCode())) {
                                currentList.add(instrumentData);
                            } else {
                                otherList.add(instrumentData);
                            }
                        }

                        // Each tab type gets a list, even an empty one. Because this is a put, it
                        // and the reply's own entry for the same type overwrite each other, and
                        // whichever is written last is kept.
                        searchResultsByType.put(key, currentList);
                        shareList = otherList;
                    }
                }

                searchResultsByType.put(SymbolType.Stock, shareList);
                continue;
            }

            // Types other than Stock keep the list exactly as the reply gave it.
            searchResultsByType.put((SymbolType) entry.getKey(), (List) entry.getValue());
        }

    }
}
