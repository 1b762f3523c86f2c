/*
 * Builds a market screen around two markets, MarketID.MAMK and MarketID.SZMK. It has a
 * horizontally paged list of index quotes that streaming pushes keep current, a row of shortcuts
 * that open ranking screens, a two-page stock-connect pager driven by a radio tab strip, and three
 * ranking child fragments in a tab pager. The field marketId is state shared across the screen:
 * the radio tabs change it, and the ranking fragments, market-status queries and shortcut
 * arguments all read it. WatchlistController reports market status and update times back through
 * the WatchlistView callbacks, and those drive the delay label and the disclaimer. lazyData builds
 * the ranking tabs first, then the connect pages, then requests the index quotes.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlNestedScrollView;
import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlRadioGroup;
import com.welnerix.android.view.ttlSwipeRefreshLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.chartview.Util;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ttl.android.view.pageRecyclerView.HorPageRecyclerView;
import ttl.android.view.pageRecyclerView.PageIndicatorView;
import ttl.android.view.pageRecyclerView.PagingScrollHelper;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.controller.market.WatchlistController;
import ttl.android.winvest.controller.view.market.WatchlistView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlAutoLineLinearLayout;
import ttl.android.winvest.custom_control.ttlQuoteDisclaimerLayout;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketIndexType;
import ttl.android.winvest.model.enums.MarketStatus;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.market.adapter.AbsMarketIndexSimpleAdapter;
import ttl.android.winvest.ui.market.adapter.BeaStockListAdapter;
import ttl.android.winvest.ui.market.adapter.StockConnectVpAdapter;

/**
 * Acts as the WatchlistView that its own WatchlistController reports to, and as an INotifiable
 * subscriber for setting changes. The PriceQuoteChangedListener callbacks are wired to the index
 * adapter but do nothing here.
 */
public class MarketStockConnectiiFragment extends BaseLazyInitFragment implements PriceQuoteChangedListener, INotifiable, WatchlistView {
    private ttlLinearLayout mainLayout;
    private ttlAutoLineLinearLayout stockPickerLayout;
    private ttlLinearLayout yearHighLayout;
    private ttlLinearLayout quarterLayout;
    private ttlLinearLayout turnoverLayout;
    private ttlLinearLayout interestRateLayout;
    private ttlLinearLayout warrantsLayout;
    private ttlLinearLayout ipoLayout;
    private ttlNestedScrollView scrollView;
    private ttlQuoteDisclaimerLayout disclaimerLayout;
    private ttlTextView delayText;

    //文本
    private ttlTextView yearHighText;
    private ttlTextView quarterGainersText;
    private ttlTextView tradingIncreaseText;
    private ttlTextView stockYieldText;
    private ttlTextView warrantsText;
    private ttlTextView ipoText;

    /**
     * Created on the first loadRankFragments call and reused afterwards, so switching markets
     * swaps its items instead of building a new adapter.
     */
    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Raw list holding the three ranking child fragments in tab order: gainers, losers, turnover.
     * loadRankFragments rebuilds it each time the market changes.
     */
    private List fragments = new ArrayList();
    private ttlViewPager tabViewPager;
    private ttlSimpleTabLayout selectTab;
    private HorPageRecyclerView stockListPager;
    private BeaStockListAdapter stockListAdapter;
    private PageIndicatorView pageIndicator;
    private ttlLinearLayout indexLayout;
    /**
     * Page positions match the radio button ids in connectTabGroup, because populateRadioGroup
     * assigns ids 0, 1 and so on in the same order as the pages.
     */
    private ttlViewPager connectViewPager;//沪港通viewpager
    private ttlRadioGroup connectTabGroup;

    private StockConnectVpAdapter connectVpAdapter;

    /**
     * Starts as MAMK. It changes only when a connect tab with a different MarketID tag is checked.
     */
    private MarketID marketId = MarketID.MAMK;
    /**
     * Set in initData. When false, the index section stays hidden and loadIndexQuotes returns
     * before making any request.
     */
    private boolean indexMarketSupported = true;
    /**
     * Set when a language change arrives while the fragment may not be showing. onResume then
     * applies the new labels through refreshLanguage.
     */
    private boolean languageChanged = false;

    /**
     * Subscribes to setting changes so that setMessage receives the colour and language change
     * notifications. doUnRegister removes the same subscription.
     */
    @Override
    public void doRegister() {
        super.doRegister();
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    @Override
    public void afterSubmit(UIModelBase model) {

    }

    @Override
    public void beforeSubmit() {
    }

    /**
     * The controller takes this fragment as its view, so its market status results come back to
     * setMarketStatus and setLastUpdateTime.
     */
    public MarketStockConnectiiFragment() {
        this.mvRootLayoutID = R.id.swipeRefresh;//设置根Layout ID,useSwipeRefreshLayout()中查找此控件
        watchlistController = new WatchlistController(this);
        skinManager = SkinEngineManager.getInstance();
    }
    private WatchlistController watchlistController;
    private SkinEngineManager skinManager;

    /**
     * Last page shown in the index pager. loadIndexQuotes puts the indicator back on this page
     * after it rebuilds the page count.
     */
    private int pageIndex = 0;
    /**
     * Receives pushed index updates for the quote list and forwards them to stockListAdapter,
     * which is created in initData.
     */
    MdsStreamingCallback streamingCallback = new MdsStreamingCallback() {
        @Override
        protected void onStreamingIndex(MdsIndexResp info) {
            super.onStreamingIndex(info);
            // Drops failed responses, and also drops pushes that arrive after the fragment has
            // been detached.
            if (!WinvestServicesValidatorManager.isSuccessStatus(info) || !isAdded()) {
                return;
            }

            if (Utils.isNullOrEmpty(info.getIndexes()))
                return;

            // Only the first index in each push is applied; any further entries in the same
            // message are ignored.
            MdsIndexInfoResp indexInfo = info.getIndexes().get(0);
            if (null != stockListAdapter) {
                stockListAdapter.onRefreshStreamingQuote(indexInfo);
            }
        }
    };

    /**
     * A rise/fall colour change redraws both the index list and the ranking pages. A language
     * change redraws only the index list and leaves the label text for onResume.
     */
    @Override
    public void setMessage(IMessage notifyMsg) {
        if (notifyMsg.getMessageType() == MessageType.CHANGE_RISE_FALL_COLOR) {
            if (null != stockListAdapter) {
                stockListAdapter.notifyDataSetChanged();
            }
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        } else if (notifyMsg.getMessageType() == MessageType.CHANGE_LANGUAGE) {
            languageChanged = true;
            if (null != stockListAdapter) {
                stockListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Re-reads every fixed label and the tab, connect and disclaimer texts. The flag is cleared
     * only when every step succeeds, so a failed refresh is retried on the next resume.
     */
    private void refreshLanguage() {
        try {
            yearHighText.setText(getLabelString("label_52week")); //52周高价
            quarterGainersText.setText(getLabelString("label_quarter_gainers"));
            tradingIncreaseText.setText(getLabelString("label_trading_increase"));
            stockYieldText.setText(getLabelString("label_stock_yield"));
            warrantsText.setText(getLabelString("label_warrant"));
            ipoText.setText(getLabelString("ipo_title"));
            mainLayout.changeLanguage();
            selectTab.changeLanguage();
            connectVpAdapter.changeLanguage();
            disclaimerLayout.changeLanguage();
            // The delay label text comes from getLabelString inside setMarketStatus, so querying
            // the status again repaints it in the new language.
            watchlistController.queryMarketStatus(marketId);
            languageChanged = false;
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("########MarketHKFragment changeViewLanguage exception:" + e.getMessage());
        }
    }

    /**
     * The branches are separate ifs rather than else-ifs, but a view has only one id, so at most
     * one screen is launched. The four ranking shortcuts all open "400022" with a TopRankType and
     * the current marketId.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.selection52) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(TopRankType.YearHigh);
            argument.setArgumentValue2(marketId);
            startActivity("400022", argument);
        }
        if (id == R.id.selectionQuarter) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(TopRankType.QuarterRise);
            argument.setArgumentValue2(marketId);
            startActivity("400022", argument);
        }
        if (id == R.id.selectionTurnover) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(TopRankType.VolRatio);
            argument.setArgumentValue2(marketId);
            startActivity("400022", argument);
        }
        if (id == R.id.selectionInterestRate) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(TopRankType.DividendYield);
            argument.setArgumentValue2(marketId);
            startActivity("400022", argument);
        }
        // This branch exits early unless the config supports it. When it does run, it always
        // passes HKEX and the HSI index code, whatever marketId is set to.
        if (id == R.id.selectionWarrants) {
            if (!WinvestConfig.getInstance().isSupportRoundEvidence()) {
                return;
            }

            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(MarketID.HKEX);
            argument.setArgumentValue2(MarketIndexType.HSI.getIndexCode());
            argument.setArgumentValue3(SymbolType.Index);
            startActivity("400024", argument);
        }
        // Opens its screen with an empty argument, so the target receives no market.
        if (id == R.id.selectionIpo) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            startActivity("600001", argument);
        }

    }

    /**
     * Binds the views, hides the warrants and IPO shortcuts, and sets up the horizontal index
     * pager. applyViewStyle must stay after the bindings because it styles selectTab,
     * connectTabGroup, delayText and mainLayout.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        mainLayout = (ttlLinearLayout) findViewById(R.id.layout1);
        scrollView = (ttlNestedScrollView) findViewById(R.id.ttlScrollView);
        stockPickerLayout = (ttlAutoLineLinearLayout) findViewById(R.id.stockPicker);
        yearHighLayout = (ttlLinearLayout) findViewById(R.id.selection52);
        quarterLayout = (ttlLinearLayout) findViewById(R.id.selectionQuarter);
        turnoverLayout = (ttlLinearLayout) findViewById(R.id.selectionTurnover);
        interestRateLayout = (ttlLinearLayout) findViewById(R.id.selectionInterestRate);
        warrantsLayout = (ttlLinearLayout) findViewById(R.id.selectionWarrants);
        warrantsLayout.setVisibility(View.GONE); //隐藏牛熊证
        ipoLayout = (ttlLinearLayout) findViewById(R.id.selectionIpo);
        ipoLayout.setVisibility(View.GONE);

        //行情免责声明
        disclaimerLayout = (ttlQuoteDisclaimerLayout) findViewById(R.id.layoutQuoteDisclaimer);
        disclaimerLayout.showLastUpdateTime(true);
        //延迟
        delayText = (ttlTextView) findViewById(R.id.txtDelay);
        //行情列表
        stockListPager = (HorPageRecyclerView) findViewById(R.id.hprStockList);
        stockListPager.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // A divisor of 2 matches the indicator in loadIndexQuotes, which counts pages as the
        // number of items divided by 2.
        stockListPager.setPageIndexOffsetDivisor(2);
        pageIndicator = (PageIndicatorView) findViewById(R.id.piv_market_indicator);
        indexLayout = (ttlLinearLayout) findViewById(R.id.layoutIndex);//指数行情列表布局

        connectTabGroup = (ttlRadioGroup) findViewById(R.id.stockConnectTab);
        connectTabGroup.setOrientation(LinearLayout.HORIZONTAL);

        selectTab = (ttlSimpleTabLayout) findViewById(R.id.selectTab);
        selectTab.setVisibility(View.VISIBLE);
        tabViewPager = (ttlViewPager) findViewById(R.id.selectViewPager);
        tabViewPager.setVisibility(View.VISIBLE);

        connectViewPager = (ttlViewPager) findViewById(R.id.vpStockConnect);

        applyViewStyle();
        // Runs last, after the root swipe layout has been styled in applyViewStyle.
        initSwipeRefreshLayout();
    }

    /**
     * Must run before setListener and onResume, because both use stockListAdapter without checking
     * for null.
     */
    @Override
    public void initData() {
        super.initData();

        // The index section is supported only when MAMK is in the app's watch-list index markets.
        indexMarketSupported = mvAppInstance.getWatchListSupportIndexMarket().contains(MarketID.MAMK);

        stockListAdapter = new BeaStockListAdapter(mActivity);
        stockListAdapter.setStreamingCallback(streamingCallback);
        // The adapter receives the pager's left and right padding so it can size its items to the
        // space left between them.
        stockListAdapter.setHorMargin(stockListPager.getPaddingLeft(), stockListPager.getPaddingRight());
        stockListPager.setAdapter(stockListAdapter);
        stockListAdapter.setRecyclerScrollListener(stockListPager);
        indexLayout.setVisibility(indexMarketSupported ? View.VISIBLE : View.GONE);

        // Uses marketId, which is still MAMK at this point, to decide whether the market-data
        // disclaimer is shown.
        boolean isShowMDSDisclaimer = MDSManager.getInstance().isShowMDSDisclaimer(mvCurrentAccCategory, marketId);
        disclaimerLayout.setVisibility(isShowMDSDisclaimer ? View.VISIBLE : View.GONE);
        disclaimerLayout.setQuoteType(0);
        disclaimerLayout.setMarketID(mvCurrentAccCategory, marketId);
    }

    /**
     * Connects the shortcuts, both pagers, the radio tabs and the index list callbacks. It
     * requires stockListAdapter to already exist.
     */
    @Override
    public void setListener() {
        super.setListener();

        yearHighLayout.setOnClickListener(this);
        quarterLayout.setOnClickListener(this);
        turnoverLayout.setOnClickListener(this);
        interestRateLayout.setOnClickListener(this);
        warrantsLayout.setOnClickListener(this);
        ipoLayout.setOnClickListener(this);

        stockListPager.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
                // Stored so that a later reload of the indicator can restore the selected page.
                pageIndex = index;
                pageIndicator.setSelectedPage(index);
            }
        });

        connectViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Works only because the radio ids equal page positions. Checking the button here
                // also fires the checked-change listener below, so swiping pages updates marketId
                // as well.
                connectTabGroup.check(position);
                // Loads a connect page only when the adapter has no quote data for it yet, so
                // swiping back to a filled page does not request it again.
                if (connectVpAdapter != null && !connectVpAdapter.hasQuoteData(position)) {
                    connectVpAdapter.notifyData(connectViewPager.getCurrentItem());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Finds the index of the checked child and moves the connect pager to it. If the button's
        // MarketID tag differs from marketId, the ranking tabs are rebuilt for that market. For
        // example, checking id 1 (tag SZMK) while on MAMK moves to page 1, sets marketId to SZMK
        // and reloads the three rankings.
        connectTabGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            for (int i = 0; i < connectTabGroup.getChildCount(); i++) {
                if (connectTabGroup.getChildAt(i).getId() == checkedId) {
                    connectViewPager.setCurrentItem(i, true);

                    View radioButton = group.findViewById(checkedId);
                    if (radioButton.getTag() instanceof MarketID) {
                        MarketID selectID = (MarketID) radioButton.getTag();
                        if (selectID != marketId) {
                            marketId = selectID;
                            loadRankFragments();
                        }
                    }
                }
            }
        });

        stockListAdapter.setPriceQuoteChangedListener(this);

        // Items missing a market or a symbol do nothing. For the rest, the market picks the symbol
        // type: SZMK and MAMK open as SHSZIndex, USEX as USIndex, and anything else as Index.
        stockListAdapter.setItemClickCallback(new ItemClickCallback<MdsIndexInfoResp>() {
            @Override
            public void onItemClick(int position, MdsIndexInfoResp data, View view) {
                if (Utils.isNullOrEmpty(data.getMarketID()) || Utils.isNullOrEmpty(data.getSymbol())) {
                    return;
                }

                ActivityLaunchArgument args = new ActivityLaunchArgument();
                args.setArgumentValue(data.getMarketID());
                args.setArgumentValue2(data.getSymbol());
                if (data.getMarketID() == MarketID.SZMK || data.getMarketID() == MarketID.MAMK) { //深圳和上海市场都是沪深指数
                    args.setArgumentValue3(SymbolType.SHSZIndex);
                } else if (data.getMarketID() == MarketID.USEX) { //美股市场加了条件是美股指数
                    args.setArgumentValue3(SymbolType.USIndex);
                } else {
                    args.setArgumentValue3(SymbolType.Index);
                }
                startActivity("140011", args);
            }
        });

        // Ends the pull-to-refresh spinner once the adapter reports that it has finished
        // refreshing.
        stockListAdapter.setFinishRefreshListener(new AbsMarketIndexSimpleAdapter.FinishRefreshListener() {
            @Override
            public void onFinish() {
                finishSwipeRefresh();
            }
        });
    }

    /**
     * Called when this fragment is selected. It queries the status first so the delay label is
     * updated, then asks the adapter to reload its index quotes.
     */
    private void refreshMarketIndex() {
        watchlistController.queryMarketStatus(marketId);
        if (stockListAdapter != null) {
            stockListAdapter.refreshIndexQuotes(true);
        }
    }

    /**
     * Needs fragments to be filled and to have an entry at the pager's current position, so
     * loadRankFragments must have run first. Only a visible, attached BaseFragment is asked to
     * reload.
     */
    private void uploadCurrentPageData() {
        Fragment fragment = (Fragment) fragments.get(tabViewPager.getCurrentItem());
        if (fragment instanceof BaseFragment) {
            if (fragment.isAdded()) {
                ((BaseFragment) fragment).putUploadData();
            }
        }
    }

    //ttlRadioButton 自定义背景
    private Drawable createRadioBackground() {
        int[] colors = new int[]{
                skinManager.getColorByRscId("activate_pl_end_bg"),
                skinManager.getColorByRscId("sys_bottom_tab_select_font_color")
        };
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColors(colors);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
        gd.setCornerRadius(Util.dp2px(50));

        GradientDrawable unselected = new GradientDrawable();
        unselected.setShape(GradientDrawable.RECTANGLE);
        unselected.setCornerRadius(Util.dp2px(50));

        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{-android.R.attr.state_checked}, unselected);
        bg.addState(new int[]{android.R.attr.state_checked}, gd);

        return bg;
    }

    /**
     * An empty map returns before removeAllViews, which leaves any existing buttons in place. Each
     * button gets zero width with weight 1, so the buttons share the row equally.
     */
    private void populateRadioGroup(ttlRadioGroup radioGroup, LinkedHashMap<MarketID, String> rawItems) { //MarketID为key
        if (Utils.isNullOrEmpty(rawItems)) {
            return;
        }
        radioGroup.removeAllViews();
        int index = 0;
        for (Map.Entry<MarketID, String> set : rawItems.entrySet()) {
            ttlRadioButton radioButton = new ttlRadioButton(mContext);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, Utils.dip2px(mContext, 48), 1);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setPadding(Utils.dip2px(mContext, 1), Utils.dip2px(getContext(), 5), Utils.dip2px(getContext(), 1), Utils.dip2px(getContext(), 5));
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            radioButton.setButtonDrawable(null);//去除单选框
            radioButton.setChecked(false);
            radioButton.setSingleLine();
            radioButton.setEllipsize(TextUtils.TruncateAt.END);
            radioButton.setLabelID(set.getValue());
            radioButton.changeLanguage();
            radioButton.setTag(set.getKey());//MarketID

            // The id is the insertion index, 0 for the first entry and 1 for the second. Both the
            // connect pager listener and the checked-change listener depend on this match.
            radioButton.setId(index);
            radioButton.setBackground(createRadioBackground());
            // Only the first button starts checked, so the group opens on the first market.
            if (index == 0) {
                radioButton.setChecked(true);
            }
            radioButton.setTextColor(createRadioTextColor());
            radioGroup.addView(radioButton);
            index++;
        }
    }

    /**
     * Unchecked buttons use the list header font colour and the checked button uses the rank font
     * colour.
     */
    private ColorStateList createRadioTextColor() {
        int[][] states = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}};
        int[] colors = {
                skinManager.getColorByRscId("sys_list_header_font_color"),
                skinManager.getColorByRscId("sys_buy_rank_font_color")
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Builds two connect pages, each a single-entry map from a market to its two index codes. The
     * tab map is filled in the same order, so tab i and page i share a market.
     */
    private void setupStockConnectPages() {
        List<Map<MarketID, List<String>>> rawItems = new ArrayList<>();
        /**沪股通**/
        Map<MarketID, List<String>> shPage = new LinkedHashMap<>();
        List<String> shIndices = new ArrayList<>();
        shIndices.add(MarketIndexType.CSCSHQ.getIndexCode());
        shIndices.add(MarketIndexType.HKCSHQ.getIndexCode());
        shPage.put(MarketID.MAMK, shIndices);
        rawItems.add(shPage);

        /**深股通**/
        Map<MarketID, List<String>> szPage = new LinkedHashMap<>();
        List<String> szIndices = new ArrayList<>();
        szIndices.add(MarketIndexType.CSCSZQ.getIndexCode());
        szIndices.add(MarketIndexType.HKCSZQ.getIndexCode());
        szPage.put(MarketID.SZMK, szIndices);
        rawItems.add(szPage);

        //ViewPager对应的Adapter
        this.connectVpAdapter = new StockConnectVpAdapter(mContext, rawItems);
        connectViewPager.setAdapter(connectVpAdapter);


        LinkedHashMap<MarketID, String> rawTabItems = new LinkedHashMap<>();
        rawTabItems.put(MarketID.MAMK, "label_connect_SHHK");
        rawTabItems.put(MarketID.SZMK, "label_connect_SZHK");
        populateRadioGroup(connectTabGroup, rawTabItems);
        connectViewPager.setCurrentItem(0);
    }

    /**
     * Unregisters and drops the old ranking fragments, then creates three new ones for the current
     * marketId. The first call starts on tab 0; later calls keep the current tab. For example, a
     * user on the turnover tab (2) who switches market stays on turnover.
     */
    private void loadRankFragments() {
        if (fragments != null) {
            // Old fragments are unregistered before the list is cleared, so that once they are
            // dropped they no longer receive notifications.
            for (Object object : fragments) {
                if (object instanceof BaseFragment) {
                    ((BaseFragment) object).doUnRegister();
                }
            }
            fragments.clear();
        }

        TabLayoutInfo[] tabLayouts = new TabLayoutInfo[]{
                new TabLayoutInfo("label_rank_netGain", ""),
                new TabLayoutInfo("label_rank_netLoss", ""),
                new TabLayoutInfo("label_rank_turnover", "")
        };

        selectTab.setTabLayouts(tabLayouts);

        ActivityLaunchArgument loadTopGainerUI = new ActivityLaunchArgument();
        loadTopGainerUI.setArgumentValue(ProductType.Stock);
        loadTopGainerUI.setArgumentValue2(TopRankType.PerGainer);
        loadTopGainerUI.setArgumentValue3(marketId);//选择的市场 SS SZ HK
        ActivityLaunchArgument loadTopLoserUI = new ActivityLaunchArgument();
        loadTopLoserUI.setArgumentValue(ProductType.Stock);
        loadTopLoserUI.setArgumentValue2(TopRankType.PerLoser);
        loadTopLoserUI.setArgumentValue3(marketId);//选择的市场 SS SZ HK
        ActivityLaunchArgument loadTurnOverUI = new ActivityLaunchArgument();
        loadTurnOverUI.setArgumentValue(ProductType.Stock);
        loadTurnOverUI.setArgumentValue2(TopRankType.Turnover);
        loadTurnOverUI.setArgumentValue3(marketId);//选择的市场 SS SZ HK

        // All three fragments come from the same "400069" function and differ only in their
        // TopRankType, so list order decides which tab each one fills.
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("400069", loadTopGainerUI));//0
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("400069", loadTopLoserUI));//1
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("400069", loadTurnOverUI));//2

        int currentItem = 0;
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
        } else {
            // Read before the adapter's items are replaced, so the user's tab can be restored
            // after the swap.
            currentItem = tabViewPager.getCurrentItem();
            pagerAdapter.setPagerItems(fragments);
        }

        pagerAdapter.setUserFragmentHasCode(true);
        // The adapter is set again even when it is reused, so the pager rebuilds its pages from
        // the new list.
        tabViewPager.setAdapter(pagerAdapter);
        //Set up the ttlViewPager
        selectTab.setViewPager(tabViewPager);
        //设置tab的样式
        selectTab.setUpTabView();
        // Restores the saved tab, or opens tab 0 on the first build.
        tabViewPager.setCurrentItem(currentItem);
    }

    /**
     * Applies skin colours, labels and icons, and binds the six shortcut text views that
     * refreshLanguage later writes to. It must run before any language refresh.
     */
    private void applyViewStyle() {
        int[] indicatorColor = new int[]{
                skinManager.getColorByRscId("activate_pl_end_bg"),
                skinManager.getColorByRscId("sys_bottom_tab_select_font_color")
        };
        selectTab.setTabMode(0);
        selectTab.setTabSelectedIndicatorStyle(true, indicatorColor);
        selectTab.setTextFontSize(16);

        selectTab.setTabTextColors(skinManager.getColorByRscId("sys_header_tab_unselect_font_color"),
                skinManager.getColorByRscId("sys_header_tab_select_font_color"));
        selectTab.setSelectedTabIndicatorColor(skinManager.getColorByRscId("sys_tab_indicator_color"));

        GradientDrawable indexTab = new GradientDrawable();
        indexTab.setShape(GradientDrawable.RECTANGLE);
        indexTab.setCornerRadius(Util.dp2px(50));
        indexTab.setStroke(1, skinManager.getColorByRscId("page_indicator_normal_color"));
        indexTab.setColor(skinManager.getColorByRscId("sys_section_bg_color"));
        connectTabGroup.setBackground(indexTab);

        GradientDrawable delayTxtShape = new GradientDrawable();
        delayTxtShape.setColor(skinManager.getColorByRscId("delay_btn_bg"));
        delayTxtShape.setCornerRadius(Utils.dip2px(mContext, 5));
        delayText.setBackground(delayTxtShape);
        delayText.setTextColorRscID("sys_comment_btn_font_color");

        mainLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView stockTool = (ttlTextView) findViewById(R.id.tv_stock_tool);
        stockTool.setLabelID("label_stock_tool");
        stockTool.setText(getLabelString("label_stock_tool"));
        stockTool.setTextColorRscID("sys_font_color");
        // The company property must be a non-null Boolean, because the cast is unboxed. When it is
        // false, the stock-tool title and its divider are hidden.
        boolean isShowStockPicker = (Boolean) mvAppInstance.getCompanyProperty("StockPickerTitleShowEnable");
        if (!isShowStockPicker) {
            stockTool.setVisibility(View.GONE);
            findViewById(R.id.divider1).setVisibility(View.GONE);
        }

        ttlTextView ranking = (ttlTextView) findViewById(R.id.tv_ranking);
        ranking.setLabelID("lable_ranking");
        ranking.setText(getLabelString("lable_ranking"));
        ranking.setTextColorRscID("sys_font_color");

        ttlImageView yearHighIcon = (ttlImageView) findViewById(R.id.iv_year_high);
        ttlImageView quarterGainersIcon = (ttlImageView) findViewById(R.id.iv_qurater_gainers);
        ttlImageView tradingIncreaseIcon = (ttlImageView) findViewById(R.id.iv_trading_increase);
        ttlImageView stockYieldIcon = (ttlImageView) findViewById(R.id.iv_stock_rate);
        ttlImageView warrantsIcon = (ttlImageView) findViewById(R.id.iv_warrants);
        ttlImageView ipoIcon = (ttlImageView) findViewById(R.id.iv_ipo);

        yearHighIcon.setDrawableRscID("market_icon_52");
        quarterGainersIcon.setDrawableRscID("market_icon_weibi");
        tradingIncreaseIcon.setDrawableRscID("market_icon_deal");
        stockYieldIcon.setDrawableRscID("market_icon_percent_bea");
        warrantsIcon.setDrawableRscID("market_icon_lunzheng");
        ipoIcon.setDrawableRscID("market_icon_ipo");


        yearHighText = (ttlTextView) findViewById(R.id.tv_yearHigh);
        quarterGainersText = (ttlTextView) findViewById(R.id.tv_qurater_gainers);
        tradingIncreaseText = (ttlTextView) findViewById(R.id.tv_trading_increase);
        stockYieldText = (ttlTextView) findViewById(R.id.tv_stock_rate);
        warrantsText = (ttlTextView) findViewById(R.id.tv_warrants);
        ipoText = (ttlTextView) findViewById(R.id.tv_ipo);

        yearHighText.setText(getLabelString("label_52week")); //52周高价
        quarterGainersText.setText(getLabelString("label_quarter_gainers"));
        tradingIncreaseText.setText(getLabelString("label_trading_increase"));
        stockYieldText.setText(getLabelString("label_stock_yield"));
        warrantsText.setText(getLabelString("label_warrant"));
        ipoText.setText(getLabelString("ipo_title"));

        yearHighText.setTextColorRscID("sys_font_color");
        quarterGainersText.setTextColorRscID("sys_font_color");
        tradingIncreaseText.setTextColorRscID("sys_font_color");
        stockYieldText.setTextColorRscID("sys_font_color");
        warrantsText.setTextColorRscID("sys_font_color");
        ipoText.setTextColorRscID("sys_font_color");

        // The root view is expected to be the swipe-refresh layout whose id the constructor set.
        ttlSwipeRefreshLayout swipeRefreshLayout = (ttlSwipeRefreshLayout) getRootView();
        swipeRefreshLayout.onThemeChanged();
        swipeRefreshLayout.changeLanguage();
    }

    /**
     * Builds the ranking tabs, then the connect pages, then loads the index quotes.
     */
    @Override
    protected void lazyData() {
        loadRankFragments();
        setupStockConnectPages();
        loadIndexQuotes();
    }

    /**
     * Combines the MAMK indices and then the SZMK indices into a single list. The indicator counts
     * pages as the rounded value of items divided by 2: five items give 2.5, which rounds to 3
     * pages, and four items give 2.
     */
    private void loadIndexQuotes() {
        if (!indexMarketSupported) {
            return;
        }
        // Refreshes the market status together with the quotes so the delay label matches the
        // newly loaded data.
        watchlistController.queryMarketStatus(marketId);
        List<MdsIndexInfoResp> combineList = new ArrayList<>();
        List<MdsIndexInfoResp> sseList = buildIndexInfoList(MarketID.MAMK, MDSManager.getInstance().getIndexListBy(MarketID.MAMK, 0));
        List<MdsIndexInfoResp> sszList = buildIndexInfoList(MarketID.SZMK, MDSManager.getInstance().getIndexListBy(MarketID.SZMK, 0));

        if (!Utils.isNullOrEmpty(sseList)){
            combineList.addAll(sseList);
        }

        if (!Utils.isNullOrEmpty(sszList)){
            combineList.addAll(sszList);
        }

        stockListAdapter.requestIndexQuotes(combineList, true);
        pageIndicator.initIndicator(Math.round(combineList.size() / 2f));
        pageIndicator.setSelectedPage(pageIndex);
    }

    /**
     * A null symbol list returns an empty list. Each entry carries only its symbol and the market
     * code.
     */
    private List<MdsIndexInfoResp> buildIndexInfoList(MarketID marketID, List<String> symbolList) {
        List<MdsIndexInfoResp> indexInfoList = new ArrayList<>();
        if (symbolList != null) {
            for (String watchlistItem : symbolList) {
                MdsIndexInfoResp item = new MdsIndexInfoResp();
                item.setSymbol(watchlistItem);
                item.setMarketID(marketID.getCode());
                indexInfoList.add(item);
            }
        }
        return indexInfoList;
    }

    /**
     * Stops the index stream while the fragment is paused. onResume reconnects it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != stockListAdapter)
            stockListAdapter.stopStreamingIndex();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies any language change that arrived while the fragment was not showing.
        if (languageChanged) {
            refreshLanguage();
        }
        stockListAdapter.reConnectStream();
    }

    @Override
    public int layout() {
        return R.layout.bea_fragment_market_connector;
    }

    @Override
    public void onFragmentSelected() {
        refreshMarketIndex();
    }

    /**
     * Reloads the index quotes, the visible ranking page and the current connect page.
     */
    @Override
    public void putUploadData() {
        super.putUploadData();

        loadIndexQuotes();
        uploadCurrentPageData();
        if (connectVpAdapter != null) {
            connectVpAdapter.notifyData(connectViewPager.getCurrentItem());
        }
    }

    /**
     * Acts only on a successful market-data login while the fragment is attached. It reloads the
     * index quotes and the current connect page, then passes the same message to each ranking
     * child. A logout message goes no further than super.
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if (isAdded() && message != null) {
            if (message.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {
                if (message.getMessageObject().booleanValue()) {//Login
                    loadIndexQuotes();
                    if (connectVpAdapter != null) {
                        connectVpAdapter.notifyData(connectViewPager.getCurrentItem());
                    }
                    for (Object object : fragments) {
                        if (object instanceof BaseFragment) {
                            ((BaseFragment)object).loginNotifiable(message);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRise(int index) {

    }

    @Override
    public void onNoRiseFall(int index) {

    }

    @Override
    public void onFall(int index) {

    }

    /**
     * Closed, DayEnd and Unkwon show the status name. A streaming quote type hides the label.
     * Otherwise, the label shows the delay text only while the adapter's getReal() is 0. A null
     * status shows the market-closed text. The quote type uses the marketId parameter, which
     * shadows the field.
     */
    @Override
    public void setMarketStatus(MarketID marketId, MarketStatusInfoResp marketStatus) {
        MarketStatus status = marketStatus.getMarketStatus();
        StockQuoteType quoteType = MDSManager.getInstance().getQuoteType(mvCurrentAccCategory, marketId);
        if (null != status) {
            if (status == MarketStatus.Closed || status == MarketStatus.DayEnd || status == MarketStatus.Unkwon) {
                delayText.setVisibility(View.VISIBLE);
                delayText.setText(getLabelString(status.getDisplayNameLabelID()));
            } else if (quoteType.getQuoteServicesType() == QuoteServicesType.StreamingQuote) {
                delayText.setVisibility(View.GONE);
            } else {
                int real = 0;
                if (stockListAdapter != null) {
                    real = stockListAdapter.getReal();
                }

                if (real == 0) {
                    delayText.setVisibility(View.VISIBLE);
                    delayText.setText(getLabelString("label_quote_delay"));
                } else {
                    delayText.setVisibility(View.GONE);
                }
            }
        } else {
            delayText.setVisibility(View.VISIBLE);
            delayText.setText(getLabelString("label_market_closed"));
        }
    }

    /**
     * Formats the update time as "yyyy-MM-dd HH:mm:ss" for the disclaimer, passing an empty string
     * for the fourth argument.
     */
    @Override
    public void setLastUpdateTime(MarketID marketId, String quoteTypeStr, int marketStatus, Date lastUpdate) {
        if (disclaimerLayout != null) {
            disclaimerLayout.setMultipleQuotesType(marketId, quoteTypeStr, marketStatus, "", DateUtility.formatDate(lastUpdate, "yyyy-MM-dd HH:mm:ss"));
        }
    }
}
