/*
 * Shows where one stock ranks within its industry for a chosen financial indicator and report
 * year. Indicators come from the company's FinanceReportTypeInfo config, filtered by market, and
 * are grouped under three top tabs (main, profit and growth), each with a row of sub-tab buttons.
 * lazyData reads the market and stock, requests financial data and industry rank, then builds the
 * tabs. When rank data comes back through setDetailIndustryRank, the year popup is filled and
 * refreshRankList rebuilds the list for the selected year and indicator. The year text,
 * selectedReportType, selectedTabIndex and tabSelectedIndexMap are the shared state that every
 * refresh reads.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.internal.FlowLayout;
import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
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

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketAnalysisController;
import ttl.android.winvest.controller.view.market.MarketAnalysisView;
import ttl.android.winvest.custom_control.IndexStatusLayout;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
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
import ttl.android.winvest.ui.dialog.MarketIndexReportSelectPopup;
import ttl.android.winvest.ui.market.adapter.MarketIndexRankAdapter;

@SuppressLint("ValidFragment")
public class MarketIndexFragment extends BaseLazyInitFragment implements MarketAnalysisView {

    private ttlTextView compareTotalText;
    private ttlTextView compareLabelText;
    private ttlTextView quoteTipText;
    private ttlSimpleTabLayout indexTabLayout;
    /**
     * Holds the selected report year; refreshRankList and setupTabs use its text as the year key,
     * and it stays empty until the first rank response.
     */
    private ttlTextView yearSelectText;
    /**
     * Its children are the sub-tab buttons, added in list order, so a child index equals the
     * button's tag and its position in the group list.
     */
    private FlowLayout subTabLayout;
    private IndexStatusLayout rankStateView;
    private ttlTextView rankLabelText;
    private ttlRecyclerView rankRecyclerView;
    private ttlQuoteDisclaimerLayout quoteDisclaimerLayout;

    /**
     * Created lazily by setupReportPopup on the first non-empty rank response; until then
     * showReportPopup does nothing.
     */
    private MarketIndexReportSelectPopup reportSelectPopup;
    private MarketIndexRankAdapter rankAdapter;

    private MarketAnalysisController analysisController;

    /**
     * Only a starting value; buildSubTabs overwrites it with the group's selected sub-tab.
     */
    private FinanceReportType selectedReportType = FinanceReportType.EarnPerShare;
    private String stockCode;
    /**
     * Default market until a launch argument or a stock search replaces it; also filters which
     * indicators getReportTypes keeps.
     */
    private MarketID marketId = MarketID.HKEX;
    /**
     * Set through setCurrencyCode and shown as the unit of the main-pointer rank label.
     */
    private String currencyCode;

    /**
     * Maps each top-tab label key to its list of FinanceReportType; setupTabs removes entries from
     * these lists in place.
     */
    private HashMap tabTypeMap;
    /**
     * Index of the selected sub-tab within the current group; the click handler uses it to find
     * the button to deselect.
     */
    private int selectedTabIndex = 0;
    private String currentTabKey;
    /**
     * Remembers the selected sub-tab index per group key, so switching top tabs restores the
     * earlier choice.
     */
    private HashMap tabSelectedIndexMap;

    /**
     * True when the last rank response had at least one year entry; a sub-tab click checks it
     * before deciding whether to request again.
     */
    private boolean hasIndustryRank = false;

    /**
     * When true, tab building waits for the first rank data so that setupTabs can drop indicators
     * that have no rows.
     */
    private boolean hideEmptyData;

    /**
     * Makes setupTabs run only once, on the first non-empty rank response.
     */
    private boolean tabsInitialized = false;

    /**
     * Its showProfileGrossMargin flag decides whether getReportTypes keeps config items marked as
     * deter.
     */
    private MarketDataInfo marketDataInfo;


    /**
     * The controller gets this fragment as its view, and results come back through the set...
     * methods below; the config values are read once, here.
     */
    public MarketIndexFragment() {
        super();
        analysisController = new MarketAnalysisController(this);
        marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo();

        hideEmptyData = (boolean) WinvestConfig.getInstance().getCompanyProperty("HideEmptyDataView");
    }

    /**
     * Starts the refresh spinner before each controller request; afterSubmit stops it.
     */
    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }


    /**
     * Any model stops the spinner, but only rank responses go to the adapter, which shows an error
     * view inside the list.
     */
    @Override
    public void afterSubmit(UIModelBase uimodelbase) {
        finishSwipeRefresh();
        //若报错，在recycleView中设置view
        if (uimodelbase instanceof MdsDetailIndustryRankResp) {
            rankAdapter.setErrorView(uimodelbase);
        }
    }

    /**
     * Finds the views and sets up the rank list; the lookups must come before applyTheme, which
     * uses these fields.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        compareTotalText = (ttlTextView) findViewById(R.id.txtCompareTotal);
        compareLabelText = (ttlTextView) findViewById(R.id.txtCompareDataLabel);
        indexTabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutIndexTab);
        yearSelectText = (ttlTextView) findViewById(R.id.txtYearSelect);
        subTabLayout = (FlowLayout) findViewById(R.id.layoutSubTab);
        rankStateView = (IndexStatusLayout) findViewById(R.id.rankStateView);
        rankLabelText = (ttlTextView) findViewById(R.id.txtRankLabel);
        rankRecyclerView = (ttlRecyclerView) findViewById(R.id.crvRankList);
        rankRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        rankRecyclerView.setHasFixedSize(true);
        // Turns off the list's own nested scrolling so it scrolls with its parent.
        rankRecyclerView.setNestedScrollingEnabled(false);
        quoteDisclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        quoteDisclaimerLayout.showLastUpdateTime(false);
        // applyTheme reads the fields assigned above and also looks up quoteTipText, so it has to
        // run after them.
        applyTheme();
        initSwipeRefreshLayout();
    }

    /**
     * Creates the rank adapter; setListener and lazyData both use rankAdapter, so this must
     * already have run.
     */
    @Override
    public void initData() {
        super.initData();
        rankAdapter = new MarketIndexRankAdapter(mActivity);
        rankAdapter.setShowStatusView(true);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_index;
    }

    /**
     * 更新tab文字展示
     * @param textButton
     * @param isSelect
     * @param list
     */
    private void updateTabView(final ttlTextView textButton, boolean isSelect, List list) {
        // The tag is the position set in buildSubTabs; it indexes the group list for the label and
        // for the spoken "n of m" text.
        int index = (int) textButton.getTag();
        textButton.setSelected(isSelect);
        textButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId
                (isSelect ? "analyse_index_selected_font_color" : "analyse_index_normal_font_color"));
        // A selected button is made unclickable, so tapping it again does nothing until another
        // sub-tab is chosen.
        textButton.setClickable(!isSelect);

        StringBuilder contentDescription = new StringBuilder();
        // Abbreviated indicator labels get a spaced description so the screen reader reads them
        // letter by letter.
        String xx = ((FinanceReportType) list.get(index)).isAbbreviation() ?
                AccessibilityUtils.formatSpaceEnableDesc(getLabelString(((FinanceReportType) list.get(index)).getLabel())) :
                getLabelString(((FinanceReportType) list.get(index)).getLabel());
        contentDescription.append(xx).append(" ");
        contentDescription
                .append(String.format(getLabelString("talkback_selected_NumOfNum"),
                        getLabelString(isSelect ? "talkback_selected" : "talkback_unselected"),
                        index + 1, list.size()));
        textButton.setContentDescription(contentDescription.toString());
    }

    /**
     * 3种类型的tab是根据本地配置文件展示
     * 是否显示需要根据接口返回值来判断
     */
    private List getReportTypes(FinanceReportTypeGroup group) {
        // Builds one group's indicator list from the company config; a group with no entry gives
        // an empty list, so that top tab gets no sub-tabs.
        List<FinanceReportType> reportsList = new ArrayList();
        Map financeReportTypeMap = (Map) mvAppInstance.getCompanyProperty("FinanceReportTypeInfo");
        FinanceGroupInfo info = (FinanceGroupInfo) financeReportTypeMap.get(group.getLabel());
        if (info == null) return reportsList;
        // With no market, an empty code is passed to isSupportMarket.
        String marketCode = Utils.isNullOrEmpty(marketId) ? "" : marketId.getCode();
        for (FinanceGroupItemInfo item : info.getItemList()) {
            if (item == null || !item.isSupportMarket(marketCode)) continue;
            // Items marked deter are kept only when marketDataInfo exists and enables profile
            // gross margin; other supported items are always kept.
            if (item.isDeter()) {
                if (marketDataInfo != null && marketDataInfo.showProfileGrossMargin()) {
                    reportsList.add(FinanceReportType.valueOf(item.getEnumValue()));
                }
            } else {
                reportsList.add(FinanceReportType.valueOf(item.getEnumValue()));
            }
        }
        return reportsList;
    }

    /**
     * Builds the three group lists and resets every group's selected index to 0; with
     * hideEmptyData set, the visible tabs are built later by setupTabs instead.
     */
    private void initTabs() {
        tabTypeMap = new HashMap();
        tabTypeMap.put("label_main_pointer", getReportTypes(FinanceReportTypeGroup.IndicatorMain));
        tabTypeMap.put("label_index_profit", getReportTypes(FinanceReportTypeGroup.IndicatorProfit));
        tabTypeMap.put("label_index_growth", getReportTypes(FinanceReportTypeGroup.IndicatorGrowth));

        tabSelectedIndexMap = new HashMap();
        tabSelectedIndexMap.put("label_main_pointer", 0);
        tabSelectedIndexMap.put("label_index_profit", 0);
        tabSelectedIndexMap.put("label_index_growth", 0);
        if(!hideEmptyData){
            ttlSimpleTabLayout indexTabLayout = this.indexTabLayout;
            // Fixed three tabs, each described with its position out of 3; the selected-state slot
            // of the spoken format is left blank.
            TabLayoutInfo[] infos = {
                    new TabLayoutInfo("label_main_pointer", getLabelString("label_main_pointer") + " " +
                            String.format(getLabelString("talkback_selected_NumOfNum"), "",1,3),"label_main_pointer"),
                    new TabLayoutInfo("label_index_profit", getLabelString("label_index_profit") + " " +
                            String.format(getLabelString("talkback_selected_NumOfNum"), "",2,3),"label_index_profit"),
                    new TabLayoutInfo("label_index_growth", getLabelString("label_index_growth") + " " +
                            String.format(getLabelString("talkback_selected_NumOfNum"), "",3,3),"label_index_growth")
            };
            indexTabLayout.setTabLayouts(infos);
            indexTabLayout.addTabs();
            indexTabLayout.setTabTextBold();
            currentTabKey = "label_main_pointer";
            updateRankLabel(currentTabKey);
            // isInit is true because rank data has not arrived yet; only selectedReportType is set
            // here.
            buildSubTabs((List) tabTypeMap.get(currentTabKey), currentTabKey, true);
        }
    }

    /**
     * 刷新排名详情中的内容
     */
    private void refreshRankList() {
        // Recomputes the list from the controller's cached rank data for the selected year and
        // indicator, without a new request.
        String year = yearSelectText.getText() + "";
        List<MdsDetailIndustryRankItemResp> arrayList = analysisController.getIndustryRankList(year, selectedReportType);

        int currentRank = -1;
        int dataSize = arrayList.size();
        // In one pass it finds the largest value and the index of the row for this fragment's
        // market and stock code (case-insensitive); if several rows match, the last one wins.
        if (dataSize > 0) {
            // Starts at zero, so when every value is negative or null the adapter gets 0 as its
            // compare value.
            BigDecimal biggestData = BigDecimal.ZERO;
            for (int i = 0; i < arrayList.size(); i++) {
                MdsDetailIndustryRankItemResp item = arrayList.get(i);
                MarketID marketID = item.getMarketID();
                String symbolCode = item.getSymbolCode();
                BigDecimal value = item.getValue();
                if (value != null && value.compareTo(biggestData) > 0) {
                    biggestData = value;
                }
                // Relies on stockCode already being set from the launch argument or a search.
                // Example: values 3, 5, 2 with this stock third gives compare value 5 and
                // currentRank 2.
                if (marketId != marketID || !stockCode.equalsIgnoreCase(symbolCode)) continue;
                currentRank = i;
            }
            rankAdapter.setCompareValue(biggestData);
            rankAdapter.setCurrentRank(currentRank);
            rankAdapter.updateData(arrayList);
        } else {
            // The old rows are replaced with an empty list before the empty view is shown, so
            // stale rows do not stay visible.
            rankAdapter.updateData(new ArrayList());
            rankAdapter.setEmptyView();
        }

        compareTotalText.setText(String.format(getLabelString("label_compare_data"), dataSize));
        // The rank is passed 1-based, and 0 when the stock is not in the list; for the example
        // above that is position 3 of 3.
        rankStateView.calculateRankPosition(dataSize,currentRank == -1 ? 0 : currentRank + 1);
    }

    /**
     * The main-pointer group shows a currency unit and the other groups show a percentage; the
     * null checks matter because setCurrencyCode can call this before any tab key is set.
     */
    private void updateRankLabel(String tabKey) {
        if (rankLabelText == null || tabKey == null) {
            return;
        }
        if (tabKey.equals("label_main_pointer")) {
            // Empty until setCurrencyCode supplies a code, which MarketIDExchange turns into the
            // shown currency.
            String currencyCode = Utils.isNullOrEmpty(this.currencyCode) ? "" : MarketIDExchange.getCurrencyBy(this.currencyCode);
            String unit = String.format(getLabelString("label_unit_hk"), currencyCode);
            rankLabelText.setText(getLabelString("label_rank") + "(" + unit + ")");
        } else {
            rankLabelText.setText(getLabelString("label_rank") + "(" + getLabelString("label_unit_percentage") + ")");
        }
    }

    /**
     * 初始化年份选择
     * MarketIndexReportSelectPopup pop的数据源和当前选择年份也在里面完成
     * @param list
     */
    private void setupReportPopup(List<MdsDetailIndustryRankLoopResp> list) {
        // Only on the first response (empty year text) is the first entry's year chosen and the
        // drop-down arrow added; later responses keep the user's year. The caller passes a
        // non-empty list.
        String year = Utils.trim(yearSelectText.getText());
        if (Utils.isNullOrEmpty(year)) {
            year = list.get(0).getYearType();
            yearSelectText.setText(year);
            yearSelectText.setContentDescription(String.format(getLabelString("label_VoiceOver_chose_option"),year));
            Drawable arrowDrawable = SkinEngineManager.getInstance().getDrawable("icon_downarr");
            yearSelectText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowDrawable, null);
        }
        // The popup is built once; each response only replaces its data and marks the current
        // year.
        if (reportSelectPopup == null) {
            reportSelectPopup = new MarketIndexReportSelectPopup(mContext);
            reportSelectPopup.setDismissListener(this);
            reportSelectPopup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        reportSelectPopup.initData(list);
        reportSelectPopup.setCurrentMarket(year);
    }

    /**
     * 选择tab下面的子tab
     * @param list
     * @param key
     * @param isInit
     */
    private void buildSubTabs(final List list, String key, boolean isInit) {
        // Rebuilds the sub-tab buttons for one group and restores its saved selection; isInit
        // false also refreshes the list at once for the restored indicator.
        if (subTabLayout == null || list == null) {
            return;
        }
        subTabLayout.removeAllViews();
        int selectedIndex = (tabSelectedIndexMap != null && tabSelectedIndexMap.containsKey(key)) ? (int) tabSelectedIndexMap.get(key) : 0;
        // Must be reset here because the click handler reads selectedTabIndex to find the
        // previously selected child among the new buttons.
        selectedTabIndex = selectedIndex;
        for (int i = 0; i < list.size(); i++) {
            boolean isSelected = false;
            if (selectedIndex == i) {
                isSelected = true;
            }
            // Each click listener captures this group's key and list, so its selection is saved
            // under the right group.
            final String finalKey = key;
            ttlTextView textButton = new ttlTextView(mContext);
            textButton.setBackgroundDrawableResID("bg_btn_market_index_theme");
            textButton.onThemeChanged();
            textButton.setPadding(Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 3), Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 3));
            textButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textButton.setLabelID(((FinanceReportType) list.get(i)).getLabel());
            textButton.changeLanguage();
            textButton.setTag(i);
            textButton.setOnClickListener(new OnMultiClickListener() {

                @Override
                protected void onMulticlick(View attachedView) {
                    ttlTextView textButton = (ttlTextView) attachedView;
                    int position = (int) textButton.getTag();
                    if (selectedTabIndex == position) {
                        return;
                    }
                    // Works because child order matches list order, so the old index finds the old
                    // button.
                    updateTabView((ttlTextView) subTabLayout.getChildAt(selectedTabIndex), false, list);
                    selectedTabIndex = position;
                    // The indicator is read back from the button's label id rather than from the
                    // list.
                    selectedReportType = FinanceReportType.getReportByLabel(Utils.trim(textButton.getLabelID()));
                    tabSelectedIndexMap.put(finalKey, selectedTabIndex);
                    updateTabView(textButton, true, list);
                    // With no rows shown and no years in the last response, it asks the server
                    // again; otherwise it recomputes from the cached data.
                    if (Utils.isNullOrEmpty(rankAdapter.getData()) && !hasIndustryRank) {
                        analysisController.getDetailIndustryRank(marketId, stockCode);
                    } else {
                        refreshRankList();
                    }
                }
            });
            // On init the rank data has not arrived yet, so the selected type is applied but the
            // list is not refreshed. setDetailIndustryRank refreshes it later.
            if (isSelected) {
                selectedReportType = FinanceReportType.getReportByLabel(Utils.trim(textButton.getLabelID()));
                // Switching top tabs (isInit false) refreshes straight away, because rank data is
                // usually already cached.
                if (!isInit) {
                    refreshRankList();
                }
            }
            updateTabView(textButton, isSelected, list);
            subTabLayout.addView(textButton);
        }
    }

    /**
     * 请求财务数据和行业排名
     */
    private void requestData() {
        // Sends both requests; results come back through setFinancialData and
        // setDetailIndustryRank.
        analysisController.getFinancialData(marketId, stockCode);
        analysisController.getDetailIndustryRank(marketId, stockCode);
    }

    /**
     * 主要是做theme的设置
     */
    private void applyTheme() {
        // Applies skin colours by resource id and shows "-" placeholders in the compare label
        // until setFinancialData fills it.
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        compareTotalText.setTextColorRscID("sys_font_color");
        compareLabelText.setTextColorRscID("sys_font_sub_color");
        yearSelectText.setTextColorRscID("sys_font_color");
        quoteTipText = (ttlTextView) findViewById(R.id.txtQuoteTip);
        quoteTipText.setTextColorRscID("sys_font_sub_color");
        int tabFontColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_thin_color");
        int tabTxtSelColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
        indexTabLayout.setTabTextColors(tabFontColor, tabTxtSelColor);
        indexTabLayout.setTextFontSize(14);
        rankLabelText.setTextColorRscID("sys_font_sub_color");
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
        compareLabelText.setText(String.format(getLabelString("label_compare_hk_A"), "-", "-"));
    }

    @Override
    protected void lazyData() {
        // Runs on first display: bottom message, adapter attached, count shown as 0 before any
        // data.
        getBottomMessage(quoteTipText, MessageNo.Msg647);
        rankRecyclerView.setAdapter(rankAdapter);
        compareTotalText.setText(String.format(getLabelString("label_compare_data"), 0));
        ActivityLaunchArgument arg = mvArgumentValue;
        // Launch arguments override the default market and stock only when they have the expected
        // types; without an argument, no request is sent.
        if (arg != null) {
            if (arg.getArgumentValue() != null && arg.getArgumentValue() instanceof MarketID) {
                marketId = (MarketID) arg.getArgumentValue();
            }
            if (arg.getArgumentValue2() != null && arg.getArgumentValue2() instanceof String) {
                stockCode = (String) arg.getArgumentValue2();
            }
            requestData();
        }
        // Runs after the market is read, because getReportTypes filters indicators by marketId.
        initTabs();
        quoteDisclaimerLayout.setMarketID(mvCurrentAccCategory, marketId);
        // The disclaimer's visibility and quote type both come from MDSManager for the current
        // account category and market.
        quoteDisclaimerLayout.setVisibility(
                MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory, marketId) ?
                        View.VISIBLE : View.GONE);
        quoteDisclaimerLayout.setQuoteType(MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketId));
    }

    @Override
    public void onAfterDismiss(DialogType type, Object obj) {
        super.onAfterDismiss(type, obj);
        // Only the year popup's dismiss with a String result is handled; the text is set first
        // because refreshRankList reads the year from it.
        if (type == DialogType.MARKET_INDEX_REPORT_SELECT_DIALOG) {
            if (obj != null && obj instanceof String) {
                yearSelectText.setText((String) obj);
                yearSelectText.setContentDescription(String.format(getLabelString("label_VoiceOver_chose_option"), (String) obj));
                refreshRankList();
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        switch (v.getId()) {
            case R.id.txtYearSelect:
                showReportPopup();
                break;
        }
    }

    /**
     * Resyncs the popup's marked year with the text before showing it, offset 10dp to the left of
     * the year view.
     */
    private void showReportPopup() {
        if (reportSelectPopup != null) {
            String year = Utils.trim(yearSelectText.getText());
            reportSelectPopup.setCurrentMarket(year);
            reportSelectPopup.showAsDropDown(yearSelectText, -Utils.dip2px(mContext, 10), 0);
        }
    }

    @Override
    public void afterSearchStock(MarketID marketId, String stockCode) {
        super.afterSearchStock(marketId, stockCode);
        // A null market or empty code is ignored; otherwise the fields change even when the
        // fragment is not attached, but views and requests are touched only when it is.
        if (marketId == null || Utils.isNullOrEmpty(stockCode)) return;
        this.stockCode = stockCode;
        this.marketId = marketId;
        if (isAdded()) {
            // Tabs and sub-tab lists are not rebuilt here, so they keep the market filter applied
            // in initTabs.
            rankAdapter.clearData();
            compareTotalText.setText(String.format(getLabelString("label_compare_data"), 0));
            rankStateView.calculateRankPosition(0,0);
            requestData();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        yearSelectText.setOnClickListener(this);
        // Ignores tabs whose tag is not a known group key; otherwise updates the rank label and
        // rebuilds the sub-tabs with isInit false, which refreshes the list.
        indexTabLayout.addTabListener(new ttlSimpleTabLayout.PageSelectedListener() {

            @Override
            public void onPageSelected(TabLayout.Tab tab) {
                if (!(tab.getTag() instanceof String) || !tabTypeMap.containsKey(tab.getTag())) {
                    return;
                }
                String key = (String) tab.getTag();
                currentTabKey = key;
                updateRankLabel(currentTabKey);
                buildSubTabs((List) tabTypeMap.get(key), key, false);
            }
        });
        // The adapter's reload action sends both requests again.
        rankAdapter.setReloadListener(new IReLoadListener() {

            @Override
            public void onReLoad() {
                requestData();
            }
        });
    }

    @Override
    public void setFinancialData(MdsFinancialDataResp mdsFinancialDataResp) {
        if (mdsFinancialDataResp == null) {
            return;
        }
        compareLabelText.setText(
                String.format(getLabelString("label_compare_hk_A"),
                        MarketIDExchange.getMarketStockName(mdsFinancialDataResp.getMarketID()),
                        Utils.isNullOrEmpty(mdsFinancialDataResp.getSector()) ? getLabelString("label_compare_other") : mdsFinancialDataResp.getSector()));
    }

    @Override
    public void setFinancialReportList(List<MdsFinancialReportSInfoLoopResp> list) {

    }

    @Override
    public void setFinancialReport(MdsFinancialReportResp mdsFinancialReportResp) {
    }

    /**
     * 排名详情数据返回
     * @param mdsDetailIndustryRankResp
     */
    @Override
    public void setDetailIndustryRank(MdsDetailIndustryRankResp mdsDetailIndustryRankResp) {
        // Reads the response without a null check. setupReportPopup runs first so the year text is
        // set before setupTabs and refreshRankList read it.
        List<MdsDetailIndustryRankLoopResp> list = mdsDetailIndustryRankResp.getIndustryRankList();
        hasIndustryRank = list != null && list.size() > 0;
        if (hasIndustryRank) {
            setupReportPopup(list);
        // In hideEmptyData mode the tabs are built once, after the year is known, so empty
        // indicators can be removed.
        if(!tabsInitialized && hideEmptyData){
                setupTabs();
                tabsInitialized = true;
            }
            refreshRankList();
        } else {
            // With no years, the adapter shows its empty view; hasIndustryRank stays false, so the
            // next sub-tab click requests again.
            rankAdapter.setEmptyView();
        }
    }

    @Override
    public void setShareChange(MdsShareChangeResp mdsShareChangeResp) {

    }

    @Override
    public void setDividendRecord(MdsDividendResp mdsDividendResp) {
    }

    @Override
    public void setCurrencyCode(String currencyCode) {
        // Updates the unit label at once; updateRankLabel ignores a null currentTabKey.
        this.currencyCode = currencyCode;
        updateRankLabel(currentTabKey);
    }

    @Override
    public void setCompanyInfo(MdsCompanyInfoResp mdsCompanyInfoResp) {
    }

    @Override
    public void setInstrumentShortName(String shortName) {
    }

    @Override
    public void putUploadData() {
        // Refreshes both data sets after the base class's upload handling.
        super.putUploadData();
        requestData();
    }

    /**
     * 移除没有排名数据的指标和空的tab，再建立tab
     */
    private void setupTabs(){

        // For every indicator in every group, removes it in place when the cached rank list for
        // the selected year is empty; initTabs must have filled tabTypeMap first.
        Set<Map.Entry<String, List<FinanceReportType>>> entrySet = tabTypeMap.entrySet();
        for (Map.Entry<String, List<FinanceReportType>> entry : entrySet) {
            Iterator<FinanceReportType> iter = entry.getValue().iterator();
            while (iter.hasNext()) {
                FinanceReportType rep = iter.next();
                String year = yearSelectText.getText()+"";
                List<MdsDetailIndustryRankItemResp> reps =
                        analysisController.getIndustryRankList(year,rep);
                if(reps.size()<=0) iter.remove();
            }
        }
        // Fixed group order; groups left with no indicators are dropped, and if none remain no
        // tabs are built.
        List<String> tabLabel = new ArrayList<String>();
        tabLabel.add("label_main_pointer");
        tabLabel.add("label_index_profit");
        tabLabel.add("label_index_growth");
        Iterator<String> iter = tabLabel.iterator();
        while (iter.hasNext()) {
            List<FinanceReportType> tabs = (List<FinanceReportType>)tabTypeMap.get(iter.next());
            if(tabs==null || tabs.size()<1) iter.remove();
        }

        if (tabLabel.isEmpty()) {
            return;
        } else {
            String labelId;
            String positionFormat;

            // Positions count only the remaining groups: with the growth group empty, the tabs
            // read 1 of 2 and 2 of 2.
            TabLayoutInfo[] infos = new TabLayoutInfo[tabLabel.size()];
            for(int j=0;j<tabLabel.size();j++){
                labelId = tabLabel.get(j);
                positionFormat = getLabelString("talkback_selected_NumOfNum");
                infos[j] = new TabLayoutInfo(labelId, getLabelString(labelId)+" "+ String.format(positionFormat, "",j+1,tabLabel.size()),labelId);
            }
            indexTabLayout.setTabLayouts(infos);
            indexTabLayout.addTabs();
            indexTabLayout.setTabTextBold();
            // Selects the first remaining group; isInit is true because setDetailIndustryRank
            // calls refreshRankList right after this returns.
            currentTabKey = tabLabel.get(0);
            updateRankLabel(currentTabKey);
            buildSubTabs((List<FinanceReportType>) tabTypeMap.get(currentTabKey), currentTabKey, true);
        }
    }
}
