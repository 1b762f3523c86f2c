/*
 * Shows where one stock ranks within its industry for a chosen financial indicator and year. Three
 * top-level nav tabs each group a list of report types, and those report types appear as sub-tabs.
 * A year dropdown picks which year's ranking the list shows. requestData asks
 * MarketAnalysisController for financial data and industry ranks, and results come back through
 * the MarketAnalysisView callbacks. setDetailIndustryRank fills the year list, may build the tabs,
 * and calls refreshRankList, which reads the controller's cached ranks for selectedYearType and
 * reportType. When the HideEmptyDataView property is set, the nav tabs are built only after the
 * first rank response, without report types or tabs that lack data; otherwise initTabs builds all
 * three tabs up front.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketAnalysisController;
import ttl.android.winvest.controller.view.market.MarketAnalysisView;
import ttl.android.winvest.custom_control.IndexStatusView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlSimpleNavTabViewControl;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.config.FinanceGroupInfo;
import ttl.android.winvest.model.ui.config.FinanceGroupItemInfo;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.market.FinanceReportType;
import ttl.android.winvest.model.ui.market.FinanceReportTypeGroup;
import ttl.android.winvest.model.ui.mds.MdsCompanyInfoResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankItemResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankLoopResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankResp;
import ttl.android.winvest.model.ui.mds.MdsDividendResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportSInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsShareChangeResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.dialog.AbsTypeSelectedDialog;
import ttl.android.winvest.ui.market.adapter.MarketQuoteIndicatorRankAdapter;

/**
 * Fragment that lazily loads its content and acts as the view for a MarketAnalysisController.
 */
@SuppressLint("ValidFragment")
public class MarketQuoteIndicatorFragment extends BaseLazyInitFragment implements MarketAnalysisView {
    /**
     * Report type whose ranking is listed. The sub-tab listener and showTabs replace it with the
     * type behind the selected sub-tab.
     */
    private FinanceReportType reportType = FinanceReportType.EarnPerShare;
    private String stockCode;
    private MarketID marketId = MarketID.HKEX;
    private String currencyCode;
    /**
     * Tag of the active nav tab; one of the three label keys used as keys in tabReportTypes and
     * tabSelectedIndexes.
     */
    private String currentTabTag = "";
    /**
     * Position of the selected sub-tab within the active nav tab; onPageSelected compares against
     * it to ignore reselection.
     */
    private int selectedTabIndex = 0;
    /**
     * True when the latest rank response held at least one entry; the sub-tab listener uses it to
     * decide between re-requesting and refreshing locally.
     */
    private boolean hasRankData = false;
    /**
     * Guards buildNavTabs so it runs only for the first non-empty rank response.
     */
    private boolean tabsInitialized = false;
    /**
     * When true, tab construction waits for rank data so that empty report types and tabs can be
     * left out.
     */
    private boolean hideEmptyDataView = false;
    
    /**
     * Nav tab tag mapped to its List of FinanceReportType. buildNavTabs removes entries from these
     * lists in place, so later showTabs calls see the pruned lists.
     */
    private HashMap tabReportTypes;
    /**
     * Nav tab tag mapped to the last sub-tab index chosen in it, so switching back to a nav tab
     * restores that sub-tab.
     */
    private HashMap tabSelectedIndexes;
    /**
     * Year labels taken from the rank response, in response order; these are the options in the
     * year dialog.
     */
    private List yearTypes = new ArrayList();
    private String selectedYearType;
    private ttlTextView compareTotalText;
    private ttlTextView compareDataLabel;
    private ttlTextView yearSelectText;
    private ttlTextView rankLabelText;
    private ttlSimpleNavTabViewControl indexTabControl;
    private ttlSimpleTabLayout subTabLayout;
    private IndexStatusView rankStateView;
    private ttlRecyclerView rankRecyclerView;
    private MarketQuoteIndicatorRankAdapter rankAdapter;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;

    /**
     * Built with this fragment as its view, so its results come back through the
     * MarketAnalysisView methods below.
     */
    private MarketAnalysisController analysisController = new MarketAnalysisController(this);
    private MarketDataInfo marketDataInfo;

    public MarketQuoteIndicatorFragment() {
        // Market data config; loadReportTypes reads it for report types that are shown only when
        // showProfileGrossMargin is true.
        this.marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo();
        this.hideEmptyDataView = (Boolean)WinvestConfig.getInstance().getCompanyProperty("HideEmptyDataView");
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_quote_indicator;
    }

    /**
     * Builds the report types for one group from the FinanceReportTypeInfo company property,
     * keeping only items that support the current market. Returns an empty list when the group has
     * no config entry.
     */
    private List loadReportTypes(FinanceReportTypeGroup financeReportTypeGroup) {
        List financeItems = new ArrayList();
        FinanceGroupInfo item = (FinanceGroupInfo) ((Map)mvAppInstance.getCompanyProperty("FinanceReportTypeInfo")).get(financeReportTypeGroup.getLabel());
        if (item == null) {
            return financeItems;
        } else {
            // An empty market code is passed when marketId is unset, so isSupportMarket decides
            // for that case.
            String curMarketID = Utils.isNullOrEmpty(marketId) ? "" : marketId.getCode();

            for(FinanceGroupItemInfo obj : item.getItemList()) {
                if (obj != null && obj.isSupportMarket(curMarketID)) {
                    // Items flagged with isDeter are included only when the market data config is
                    // present and enables showProfileGrossMargin; other items need only market
                    // support.
                    if (obj.isDeter()) {
                        if (marketDataInfo != null && marketDataInfo.showProfileGrossMargin()) {
                            // valueOf throws IllegalArgumentException if the configured enum value
                            // names no FinanceReportType constant.
                            financeItems.add(FinanceReportType.valueOf(obj.getEnumValue()));
                        }
                    } else {
                        financeItems.add(FinanceReportType.valueOf(obj.getEnumValue()));
                    }
                }
            }

            return financeItems;
        }
    }

    /**
     * Used only in hide-empty mode, after the first rank response. It prunes report types, drops
     * nav tabs left empty, then binds the remaining tabs and shows the first one.
     */
    private void buildNavTabs() {
        // Drop report types without rank data for the selected year, then drop tabs left empty
        for(Map.Entry entry : (Set<Map.Entry>)tabReportTypes.entrySet()) {
            for(Iterator reportTypeIt = ((List)entry.getValue()).iterator(); reportTypeIt.hasNext();) {
                FinanceReportType reportType = (FinanceReportType)reportTypeIt.next();
                // Reads the year from the selector text, which updateYearTypes sets just before
                // this runs.
                String selectedYearType = ""+yearSelectText.getText();
                // Removing through the iterator edits the lists held in tabReportTypes, so a type
                // without ranks for this year stays removed for the fragment's lifetime.
                if (analysisController.getIndustryRankList(selectedYearType, reportType).size() <= 0) {
                    reportTypeIt.remove();
                }
            }
        }

        // Fixed tab order; the first tag that survives the filtering becomes the default tab.
        List tabTags = new ArrayList();
        tabTags.add("label_main_pointer");
        tabTags.add("label_index_profit");
        tabTags.add("label_index_growth");

        String defaultTitle;
        for(Iterator tag = tabTags.iterator(); tag.hasNext();) {
            defaultTitle = (String)tag.next();
            List reportTypes = (List)tabReportTypes.get(defaultTitle);
            // A missing list counts as empty, so such a tag is removed as well.
            if (reportTypes == null || reportTypes.size() < 1) {
                tag.remove();
            }
        }

        if (!tabTags.isEmpty()) {
            List navTabs = new ArrayList();

            for(int i = 0; i < tabTags.size(); ++i) {
                String tabTag = (String)tabTags.get(i);
                defaultTitle = this.getLabelString(tabTag);
                // Accessibility text gets the position as i + 1 and the number of remaining tabs,
                // e.g. the second of two surviving tabs passes 2 and 2, with an empty first
                // argument.
                String talkback = defaultTitle + " " + String.format(this.getLabelString("talkback_selected_NumOfNum"), "", i + 1, tabTags.size());
                TabLayoutInfo tabItem = new TabLayoutInfo(tabTag, talkback, tabTag);
                navTabs.add(tabItem);
            }

            this.indexTabControl.setNavList(navTabs, new ttlSimpleNavTabViewControl.IOnBindItemViewData<TabLayoutInfo>() {
                public void onBind(ttlTextView view, TabLayoutInfo selectedItem) {
                    view.setLabelID(selectedItem == null ? "" : selectedItem.getTitle());
                    view.changeLanguage();
                }
            });
            // tabTags is non-empty here, so index 0 is always present.
            String defaultTag = (String)tabTags.get(0);
            this.currentTabTag = defaultTag;
            this.updateRankLabel(defaultTag);
            // init is true, so showTabs selects the report type without refreshing the list;
            // setDetailIndustryRank calls refreshRankList right after this method.
            this.showTabs((List)this.tabReportTypes.get(this.currentTabTag), this.currentTabTag, true);
        }

    }

    /**
     * Rebuilds yearTypes from the rank loops, skipping null entries; duplicates are kept. It sets
     * the year selector only when it is still blank.
     */
    private void updateYearTypes(List mdsIndustryRanks) {
        this.yearTypes.clear();
        if (!Utils.isNullOrEmpty(mdsIndustryRanks)) {
            for(Object item : mdsIndustryRanks) {
                MdsDetailIndustryRankLoopResp rankLoop = (MdsDetailIndustryRankLoopResp)item;
                if (rankLoop == null) {
                    continue;
                }
                this.yearTypes.add(rankLoop.getYearType());
            }
        }

        // An existing choice in the selector is kept across responses; only a blank selector
        // defaults to the first year, e.g. years A, B give A.
        this.selectedYearType = Utils.trim(this.yearSelectText.getText());
        if (Utils.isNullOrEmpty(this.selectedYearType) && !Utils.isNullOrEmpty(this.yearTypes)) {
            this.selectedYearType = (String)this.yearTypes.get(0);
            this.yearSelectText.setText(this.selectedYearType);
            this.yearSelectText.setContentDescription(String.format(this.getLabelString("label_VoiceOver_chose_option"), this.selectedYearType));
            this.yearSelectText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_dropdown"), null);
        }

    }

    /**
     * Maps each nav tab tag to its report types and resets every remembered sub-tab to 0. The nav
     * tabs are built here only when hide-empty mode is off.
     */
    private void initTabs() {
        this.tabReportTypes = new HashMap();
        this.tabReportTypes.put("label_main_pointer", this.loadReportTypes(FinanceReportTypeGroup.IndicatorMain));
        this.tabReportTypes.put("label_index_profit", this.loadReportTypes(FinanceReportTypeGroup.IndicatorProfit));
        this.tabReportTypes.put("label_index_growth", this.loadReportTypes(FinanceReportTypeGroup.IndicatorGrowth));
        this.tabSelectedIndexes = new HashMap();
        this.tabSelectedIndexes.put("label_main_pointer", 0);
        this.tabSelectedIndexes.put("label_index_profit", 0);
        this.tabSelectedIndexes.put("label_index_growth", 0);
        // In hide-empty mode the nav tabs wait for buildNavTabs, which needs rank data to know
        // which tabs to keep.
        if (!this.hideEmptyDataView) {
            List navTabs = new ArrayList();
            // Each tab's accessibility text passes its fixed position out of 3, since all three
            // tabs are always shown in this mode.
            TabLayoutInfo mainPointerItem = new TabLayoutInfo("label_main_pointer", this.getLabelString("label_main_pointer") + " " + String.format(this.getLabelString("talkback_selected_NumOfNum"), "", 1, 3), "label_main_pointer");
            navTabs.add(mainPointerItem);
            TabLayoutInfo profitItem = new TabLayoutInfo("label_index_profit", this.getLabelString("label_index_profit") + " " + String.format(this.getLabelString("talkback_selected_NumOfNum"), "", 2, 3), "label_index_profit");
            navTabs.add(profitItem);
            TabLayoutInfo growthItem = new TabLayoutInfo("label_index_growth", this.getLabelString("label_index_growth") + " " + String.format(this.getLabelString("talkback_selected_NumOfNum"), "", 3, 3), "label_index_growth");
            navTabs.add(growthItem);
            this.indexTabControl.setNavList(navTabs, new ttlSimpleNavTabViewControl.IOnBindItemViewData<TabLayoutInfo>() {
                public void onBind(ttlTextView view, TabLayoutInfo selectedItem) {
                    view.setLabelID(selectedItem == null ? "" : selectedItem.getTitle());
                    view.changeLanguage();
                }
            });
            this.currentTabTag = "label_main_pointer";
            this.updateRankLabel("label_main_pointer");
            // init is true: no rank data has arrived yet, so the list is not refreshed here.
            this.showTabs((List)this.tabReportTypes.get(this.currentTabTag), this.currentTabTag, true);
        }

    }

    /**
     * Binds the views and configures the rank list. applyTheme runs last because it styles the
     * views bound above.
     */
    public void findViewById() {
        super.findViewById();
        this.compareTotalText = (ttlTextView)this.findViewById(R.id.txtCompareTotal);
        this.compareDataLabel = (ttlTextView)this.findViewById(R.id.txtCompareDataLabel);
        this.indexTabControl = (ttlSimpleNavTabViewControl)this.findViewById(R.id.layoutIndexTab);
        this.yearSelectText = (ttlTextView)this.findViewById(R.id.txtYearSelect);
        this.subTabLayout = (ttlSimpleTabLayout)this.findViewById(R.id.layoutSubTab);
        this.rankStateView = (IndexStatusView)this.findViewById(R.id.rankStateView);
        this.rankLabelText = (ttlTextView)this.findViewById(R.id.txtRankLabel);
        this.rankRecyclerView = (ttlRecyclerView)this.findViewById(R.id.crvRankList);
        this.rankRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this.mContext));
        this.rankRecyclerView.setHasFixedSize(true);
        // Stops the list from dispatching nested scroll events.
        this.rankRecyclerView.setNestedScrollingEnabled(false);
        this.quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout)this.findViewById(R.id.layoutQuoteDisclaimer);
        // The disclaimer's last-update time is hidden for this screen.
        this.quoteDisclaimerLayout.showLastUpdateTime(false);
        this.applyTheme();
        this.initSwipeRefreshLayout();
    }

    /**
     * Applies skin colours, fonts and padding to both tab controls and the labels. It also sets
     * the compare label to a "-", "-" placeholder until setFinancialData supplies the market and
     * sector.
     */
    private void applyTheme() {
        this.subTabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"), SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        this.subTabLayout.setTabSelectedIndicatorStyle(true);
        this.subTabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_indicator_color"));
        this.subTabLayout.setTextFontSizePX(this.getResources().getDimension(R.dimen.sp_14));
        this.indexTabControl.setBackgroundDrawableResID("bg_languages_block_theme");
        this.indexTabControl.onThemeChanged();
        this.indexTabControl.setItemStateRscID("bg_language_block_theme", "text_font_color_login_language_theme");
        this.indexTabControl.setItemViewPadding((int)this.getResources().getDimension(R.dimen.dp8), (int)this.getResources().getDimension(R.dimen.dp5), (int)this.getResources().getDimension(R.dimen.dp8), (int)this.getResources().getDimension(R.dimen.dp5));
        this.indexTabControl.setCanScroll(true);
        this.indexTabControl.setTextSize((int)this.getResources().getDimension(R.dimen.sp_13));
        this.indexTabControl.setTypefaceStyle("Medium");
        ttlLinearLayout layoutRoot = (ttlLinearLayout)this.findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        this.compareTotalText.setTextColorRscID("sys_font_color");
        this.compareDataLabel.setTextColorRscID("sys_font_sub_color");
        this.yearSelectText.setTextColorRscID("sys_font_sub_color");
        this.rankLabelText.setTextColorRscID("sys_font_sub_color");
        ttlLinearLayout layoutRank = (ttlLinearLayout)this.findViewById(R.id.layoutRank);
        layoutRank.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("bg_indicator_layoutrank_bg"));
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
        this.compareDataLabel.setText(String.format(this.getLabelString("label_compare_hk_A"), "-", "-"));
    }

    /**
     * Creates the rank adapter; setListener, lazyData and updateRankLabel all use it.
     */
    public void initData() {
        super.initData();
        this.rankAdapter = new MarketQuoteIndicatorRankAdapter(this.mActivity);
        this.rankAdapter.setShowStatusView(true);
    }

    /**
     * Runs on first lazy display: attaches the adapter, shows a count of 0, reads market and stock
     * from the arguments, requests data and builds the tabs.
     */
    protected void lazyData() {
        this.rankRecyclerView.setAdapter(this.rankAdapter);
        this.compareTotalText.setText(String.format(this.getLabelString("label_compare_data"), 0));
        // The first argument must be a MarketID and the second a String stock code; values of
        // other types are ignored. Without arguments nothing is requested here.
        if (this.mvArgumentValue != null) {
            if (this.mvArgumentValue.getArgumentValue() != null && this.mvArgumentValue.getArgumentValue() instanceof MarketID) {
                this.marketId = (MarketID)this.mvArgumentValue.getArgumentValue();
            }

            if (this.mvArgumentValue.getArgumentValue2() != null && this.mvArgumentValue.getArgumentValue2() instanceof String) {
                this.stockCode = (String)this.mvArgumentValue.getArgumentValue2();
            }

            this.requestData();
        }

        // initTabs runs whether or not data was requested, so tab maps always exist after lazy
        // init.
        this.initTabs();
        this.quoteDisclaimerLayout.setQuoteType(MDSManager.getInstance().getQuoteType(this.mvCurrentAccCategory, this.marketId));
    }

    /**
     * Wires the year selector click, nav tab switching, sub-tab switching and the adapter's reload
     * action.
     */
    public void setListener() {
        super.setListener();
        this.yearSelectText.setOnClickListener(this);
        this.indexTabControl.setSelectedNavListener(new ttlSimpleNavTabViewControl.SelectedNavListener<TabLayoutInfo>() {
            public void onSelectedNav(TabLayoutInfo selectedItem, int position) {
                if (selectedItem != null) {
                    String tag = (String)selectedItem.getTabTag();
                    MarketQuoteIndicatorFragment.this.currentTabTag = tag;
                    MarketQuoteIndicatorFragment.this.updateRankLabel(tag);
                    // init is false, so showTabs restores this tab's remembered sub-tab and
                    // refreshes the rank list for it.
                    MarketQuoteIndicatorFragment.this.showTabs((List)MarketQuoteIndicatorFragment.this.tabReportTypes.get(tag), tag, false);
                }

            }
        });
        this.subTabLayout.addTabListener(new ttlSimpleTabLayout.PageSelectedListener() {
            public void onPageSelected(TabLayout.Tab tab) {
                // showTabs stores each sub-tab's list index as an Integer tag; tabs without one
                // are ignored.
                if (tab.getTag() instanceof Integer) {
                    int position = (Integer)tab.getTag();
                    // Reselecting the current index does nothing; this also absorbs a callback
                    // from showTabs' own setCurrentItem, which sets selectedTabIndex first.
                    if (MarketQuoteIndicatorFragment.this.selectedTabIndex == position) {
                        return;
                    }

                    MarketQuoteIndicatorFragment.this.selectedTabIndex = position;
                    String tabReportLabel = "";
                    if (tab.getCustomView() != null && tab.getCustomView() instanceof ttlTextView) {
                        ttlTextView tabTextView = (ttlTextView)tab.getCustomView();
                        // The report type is resolved from the label ID of the tab's text view;
                        // without such a view the label stays empty.
                        tabReportLabel = tabTextView.getLabelID();
                    }

                    MarketQuoteIndicatorFragment.this.reportType = FinanceReportType.getReportByLabel(tabReportLabel);
                    // Remembers this sub-tab for the current nav tab so showTabs can restore it
                    // later.
                    MarketQuoteIndicatorFragment.this.tabSelectedIndexes.put(MarketQuoteIndicatorFragment.this.currentTabTag, MarketQuoteIndicatorFragment.this.selectedTabIndex);
                    // With an empty adapter and no rank data yet, the ranks are fetched again;
                    // otherwise the list is rebuilt from data the controller already holds.
                    if (Utils.isNullOrEmpty(MarketQuoteIndicatorFragment.this.rankAdapter.getData()) && !MarketQuoteIndicatorFragment.this.hasRankData) {
                        MarketQuoteIndicatorFragment.this.analysisController.getDetailIndustryRank(MarketQuoteIndicatorFragment.this.marketId, MarketQuoteIndicatorFragment.this.stockCode);
                    } else {
                        MarketQuoteIndicatorFragment.this.refreshRankList();
                    }
                }

            }
        });
        this.rankAdapter.setReloadListener(new IReLoadListener() {
            public void onReLoad() {
                // A reload from the adapter's status view repeats both requests.
                MarketQuoteIndicatorFragment.this.requestData();
            }
        });
    }

    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.txtYearSelect) {
            this.showYearSelectDialog();
        }

    }

    /**
     * Requests financial data and the industry ranking for the current market and stock. The
     * controller reports back through this fragment's view methods.
     */
    private void requestData() {
        analysisController.getFinancialData(this.marketId, this.stockCode);
        analysisController.getDetailIndustryRank(this.marketId, this.stockCode);
    }

    /**
     * Fills the list with the ranks for the selected year and report type. It gives the adapter
     * the largest value and the current stock's row, and updates the count and rank indicator.
     */
    private void refreshRankList() {
        String yearType = Utils.trim(this.selectedYearType);
        List rankList = this.analysisController.getIndustryRankList(yearType, this.reportType);
        int listSize = rankList.size();
        int currentIndex = -1;
        if (listSize > 0) {
            // Starts at zero, so compareValue is the largest positive value, or zero when all
            // values are null or not positive. For example, values 1.2, -0.5 and 3.4 give 3.4.
            BigDecimal compareValue = BigDecimal.ZERO;

            for(int i = 0; i < rankList.size(); ++i) {
                MdsDetailIndustryRankItemResp rankItem = (MdsDetailIndustryRankItemResp)rankList.get(i);
                MarketID rankMarketID = rankItem.getMarketID();
                String rankStockCode = rankItem.getSymbolCode();
                BigDecimal rankValue = rankItem.getValue();
                if (rankValue != null && rankValue.compareTo(compareValue) > 0) {
                    compareValue = rankValue;
                }

                // Matches market by identity and the stock code ignoring case; if several rows
                // match, the last one wins.
                if (this.marketId == rankMarketID && this.stockCode.equalsIgnoreCase(rankStockCode)) {
                    currentIndex = i;
                }
            }

            this.rankAdapter.setCompareValue(compareValue);
            this.rankAdapter.setCurrentRank(currentIndex);
            this.rankAdapter.updateData(rankList);
        } else {
            this.rankAdapter.updateData(new ArrayList());
            // No ranks for this year and type: the list is cleared and the empty view shown.
            this.rankAdapter.setEmptyView();
        }

        this.compareTotalText.setText(String.format(this.getLabelString("label_compare_data"), listSize));
        // The position is 1-based, so a stock not found (index -1) gives 0. Example: a stock at
        // index 2 of 10 rows gives calculateRankPosition(10, 3).
        this.rankStateView.calculateRankPosition(listSize, currentIndex + 1);
    }

    /**
     * Rebuilds the sub-tabs for one nav tab from its report types and selects the remembered one.
     * When init is false it also refreshes the list for that selection.
     */
    private void showTabs(List dataList, String tabTag, boolean init) {
        if (this.subTabLayout != null && dataList != null) {
            int selectedTabindex = 0;
            // Defaults to the first sub-tab when nothing was remembered for this tag.
            if (this.tabSelectedIndexes != null && this.tabSelectedIndexes.containsKey(tabTag)) {
                selectedTabindex = (Integer)this.tabSelectedIndexes.get(tabTag);
            }

            this.selectedTabIndex = selectedTabindex;
            List tabs = new ArrayList();

            for(int i = 0; i < dataList.size(); ++i) {
                FinanceReportType tabReportType = (FinanceReportType)dataList.get(i);
                if (tabReportType != null) {
                    // Null entries are skipped but still use up an index, so each tab's Integer
                    // tag equals its position in dataList.
                    boolean isSelected = selectedTabindex == i;
                    String financeLabel = Utils.trim(tabReportType.getLabel());
                    TabLayoutInfo tabItem = new TabLayoutInfo(financeLabel, Integer.valueOf(i));
                    tabItem.setTypefaceStyle("Medium");
                    tabs.add(tabItem);
                    if (isSelected) {
                        this.reportType = FinanceReportType.getReportByLabel(financeLabel);
                        // On initial builds no rank data exists yet, so only reportType is set and
                        // the refresh is left to the caller.
                        if (!init) {
                            this.refreshRankList();
                        }
                    }
                }
            }

            this.subTabLayout.setTabLayouts(tabs);
            this.subTabLayout.addTabs();
            // selectedTabIndex was set above to the same value, so onPageSelected returns early
            // for this selection.
            this.subTabLayout.setCurrentItem(this.selectedTabIndex);
        }

    }

    /**
     * The main indicator tab shows values in the stock's currency; the other tabs show
     * percentages, so their adapter currency stays blank.
     */
    private void updateRankLabel(String tabTag) {
        // Does nothing before findViewById has bound the label.
        if (this.rankLabelText != null) {
            this.rankAdapter.setCurrency("");
            if (tabTag.equals("label_main_pointer")) {
                // currencyCode may still be null before setCurrencyCode is called; trim handles it
                // for the label text.
                this.rankAdapter.setCurrency(this.currencyCode);
                this.rankAdapter.notifyDataSetChanged();
                Object[] labelFormatParams = new Object[] {Utils.trim(this.currencyCode)};
                this.rankLabelText.setText(String.format(this.getLabelString("label_unit_hk"), labelFormatParams));
            } else {
                this.rankLabelText.setText(this.getLabelString("label_rank") + "(" + this.getLabelString("label_unit_percentage") + ")");
            }
        }

    }

    /**
     * Opens a single-choice dialog over yearTypes with the current year marked; the choice comes
     * back through onAfterDismiss.
     */
    private void showYearSelectDialog() {
        AbsTypeSelectedDialog yearSelectDialog = new AbsTypeSelectedDialog(this.mActivity) {
            @Override
            public void onBindItemData(View[] v, Object itemObj, Object selectedObj) {
                String item = (String)itemObj;
                String selectedItem = (String)selectedObj;
                ttlTextView itemText = (ttlTextView)v[0];
                ttlTextView itemSubText = (ttlTextView)v[1];
                // The dialog row's second text view is hidden, and the third view is the check
                // mark for the selected year.
                if (itemSubText != null) {
                    itemSubText.setVisibility(View.GONE);
                }

                ttlImageView itemSelectedImg = (ttlImageView)v[2];
                String colorID = "sys_font_color";
                // Only the selected year shows the check mark and the highlight colour; other rows
                // keep the default font colour.
                if (selectedItem != null && selectedItem.equals(item)) {
                    itemSelectedImg.setVisibility(View.VISIBLE);
                    colorID = "sys_item_select_text_color";
                }

                itemText.setTextColor(SkinEngineManager.getInstance().getColorByRscId(colorID));
                itemText.setText(item);
            }
        };
        // This dialog type is what onAfterDismiss checks to recognise the year choice.
        yearSelectDialog.setDialogType(DialogType.MARKET_INDEX_REPORT_SELECT_DIALOG);
        yearSelectDialog.setItems(this.yearTypes, this.selectedYearType);
        yearSelectDialog.setDismissListener(this);
        yearSelectDialog.show();
    }

    /**
     * A chosen year updates the selector and its accessibility text, then rebuilds the list from
     * data already held, without a new request.
     */
    public void onAfterDismiss(DialogType type, Object selectedItem) {
        super.onAfterDismiss(type, selectedItem);
        if (type == DialogType.MARKET_INDEX_REPORT_SELECT_DIALOG && selectedItem != null && selectedItem instanceof String) {
            this.selectedYearType = (String)selectedItem;
            this.yearSelectText.setText(this.selectedYearType);
            this.yearSelectText.setContentDescription(String.format(this.getLabelString("label_VoiceOver_chose_option"), this.selectedYearType));
            this.refreshRankList();
        }

    }

    /**
     * Shows the pull-to-refresh spinner while a request is running.
     */
    public void beforeSubmit() {
        this.startSwipeRefresh();
    }

    /**
     * Hides the spinner after any response; only rank responses reach the adapter's error view.
     */
    public void afterSubmit(UIModelBase uiModel) {
        this.finishSwipeRefresh();
        if (uiModel instanceof MdsDetailIndustryRankResp) {
            this.rankAdapter.setErrorView(uiModel);
        }

    }

    /**
     * Switching to another stock resets the count, rank indicator and list, then requests fresh
     * data. Views are touched only while the fragment is added.
     */
    public void afterSearchStock(MarketID marketID, String stockCode) {
        super.afterSearchStock(marketID, stockCode);
        if (marketID != null && !Utils.isNullOrEmpty(stockCode)) {
            this.stockCode = stockCode;
            this.marketId = marketID;
            if (this.isAdded()) {
                this.rankAdapter.clearData();
                this.compareTotalText.setText(String.format(this.getLabelString("label_compare_data"), 0));
                this.rankStateView.calculateRankPosition(0, 0);
                this.requestData();
            }
        }

    }

    /**
     * Company info is not shown on this screen.
     */
    public void setCompanyInfo(MdsCompanyInfoResp companyInfoResp) {
    }

    public void setDividendRecord(MdsDividendResp dividendResp) {
    }

    /**
     * Fills the compare label with the exchange name for the response's market and its sector. A
     * blank sector falls back to the "other" label.
     */
    public void setFinancialData(MdsFinancialDataResp financialDataResp) {
        if (financialDataResp != null) {
            this.compareDataLabel.setText(String.format(this.getLabelString("label_compare_hk_A"), MarketIDExchange.getMarketStockName(financialDataResp.getMarketID()), Utils.isNullOrEmpty(financialDataResp.getSector()) ? this.getLabelString("label_compare_other") : financialDataResp.getSector()));
        }

    }

    public void setFinancialReport(MdsFinancialReportResp financialReportResp) {
    }

    public void setFinancialReportList(List<MdsFinancialReportSInfoLoopResp> financialReportResp) {
    }

    /**
     * Stores the currency and relabels the rank column for the current nav tab, since only the
     * main tab shows a currency.
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        this.updateRankLabel(Utils.trim(this.currentTabTag));
    }

    public void setInstrumentShortName(String instName) {
    }

    /**
     * Entry point for rank data. A non-empty response updates the years, builds tabs once in
     * hide-empty mode, and refreshes the list; an empty one shows the empty view.
     */
    public void setDetailIndustryRank(MdsDetailIndustryRankResp detailIndustryRankResp) {
        List mdsIndustryRanks = detailIndustryRankResp.getIndustryRankList();
        this.hasRankData = mdsIndustryRanks != null && mdsIndustryRanks.size() > 0;
        if (this.hasRankData) {
            this.updateYearTypes(mdsIndustryRanks);
            // Tabs are pruned against the first response only; later responses reuse the same
            // tabs.
            if (!this.tabsInitialized && this.hideEmptyDataView) {
                this.buildNavTabs();
                this.tabsInitialized = true;
            }

            this.refreshRankList();
        } else {
            this.rankAdapter.setEmptyView();
        }

    }

    public void setShareChange(MdsShareChangeResp shareChangeResp) {
    }

    /**
     * Uploaded data triggers a fresh request for both data sets.
     */
    public void putUploadData() {
        super.putUploadData();
        this.requestData();
    }
}
