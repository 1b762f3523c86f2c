/*
 * Shows a market screen with a one-page index pager and a quote list that switches between the HA,
 * HO and UPCOM markets through a radio tab bar. findViewById binds the views, styles them and sets
 * up swipe refresh, and initData then creates the list adapter, the pager and the tabs and loads
 * quotes, so findViewById must run before initData. selectedMarketId is shared by the tab
 * listener, initData and putUploadData, so a refresh reloads whichever market tab was last chosen.
 * Theme change messages restyle the adapters, the list divider and the tab colours in place rather
 * than rebuilding the screen.
 */
package ttl.android.winvest.ui.market;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.ttlRadioTabView;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.market.adapter.IndexViewPagerAdapter;
import ttl.android.winvest.ui.market.adapter.MarketVnAdapter;
import ttl.android.winvest.ui.market.imp.StockDetailSkipImp;

/**
 * Also acts as the sort listener of the list header, registered in setListener.
 */
public class MarketVNFragment extends BaseLazyInitFragment implements HeaderSortListener {
    private IndexViewPagerAdapter indexViewPagerAdapter;
    private MarketVnAdapter marketVnAdapter;
    private ttlViewPager indexViewPager;
    private ttlRadioTabView radioTabView;
    private ttlHeaderChangeSortView stockListHeaderView;
    private ttlRecyclerView vnListRecyclerView;
    /**
     * Starts at HA, so the first load in initData shows the HA list until a tab is clicked.
     */
    private MarketID selectedMarketId = MarketID.HA;


    public MarketVNFragment() {
        // Records which layout id is the root of this fragment.
        mvRootLayoutID = R.id.rootLayoutMarketVN;
    }

    /**
     * Called once from findViewById after the views are looked up; getRootView must be a
     * ttlLinearLayout or the cast fails.
     */
    private void applyTheme() {
        radioTabView.setItemBackgroundDrawableResID("bg_left_tab_item_theme3", "bg_middle_tab_item_theme3", "bg_right_tab_item_theme3");
        radioTabView.setTabFontNormalColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        radioTabView.setTabFontSelectedColor(SkinEngineManager.getInstance().getColorByRscId("item_checked_font_color"));
        radioTabView.setItemTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.sp_12));

        ttlLinearLayout rootLinearLayout = (ttlLinearLayout) getRootView();
        rootLinearLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlLinearLayout indexLinearLayout = (ttlLinearLayout) findViewById(R.id.layoutVnIndex);
        indexLinearLayout.setBackgroundColorRscID("sys_bg_color");
        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divier1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");

        // Only after the resource ids are assigned is the root asked to re-apply theme and
        // language.
        rootLinearLayout.onThemeChanged();
        rootLinearLayout.changeLanguage();
    }

    /**
     * The adapter is built and attached only on the first call; later calls, such as from
     * putUploadData, reuse it and only ask it to refresh its data.
     */
    private void setupIndexViewPager() {
        if (indexViewPagerAdapter == null) {
            // The pager is given a single market, HO.
            indexViewPagerAdapter = new IndexViewPagerAdapter(mContext, Arrays.asList(MarketID.HO));
            indexViewPagerAdapter.setItemClickEvent(new StockDetailSkipImp() {

                @Override
                public String getListenerKey() {
                    // Ties the click listener to this fragment's function code.
                    return mvFunctionCode;
                }

                @Override
                public void onStockSkipPage(MarketID market, String stockCode) {
                    Logr.d("####onStockSkipPage:" + stockCode);
                    // Both the market and the stock code must be non-empty, otherwise the click is
                    // ignored and nothing is launched.
                    if (!Utils.isNullOrEmpty(market) && !Utils.isNullOrEmpty(stockCode)) {
                        ActivityLaunchArgument arg = new ActivityLaunchArgument();
                        arg.setArgumentValue(market);
                        arg.setArgumentValue2(stockCode);
                        // The third argument picks the index symbol type: SZMK and MAMK map to
                        // SHSZIndex, USEX to USIndex, and any other market, such as HO, to Index.
                        if (market == MarketID.SZMK || market == MarketID.MAMK) {
                            arg.setArgumentValue3(SymbolType.SHSZIndex);
                        } else if (market == MarketID.USEX) {
                            arg.setArgumentValue3(SymbolType.USIndex);
                        } else {
                            arg.setArgumentValue3(SymbolType.Index);
                        }
                        // Opens the screen identified by this fixed code, passing market, stock
                        // code and symbol type as the three argument values.
                        MarketVNFragment.this.startActivity("140011", arg);
                    }
                }
            });

            indexViewPager.setAdapter(indexViewPagerAdapter);

        } else {
            indexViewPagerAdapter.notifyData();
        }
    }

    /**
     * Replaces the list contents with entries for the given market; HA and HO have their own
     * branches and any other value, null included, falls to the UPCOM branch.
     */
    private void loadQuotes(MarketID marketID) {
        // Cleared first so entries from the previously shown market never mix with the new ones.
        marketVnAdapter.clearData();
        List<MdsWatchListQuoteInfoResp> quoteInfoRespList = new ArrayList<>();
        if (marketID == MarketID.HA) {
            String[] listCode = {"AAA", "ACC"};
            for (int i = 0; i < listCode.length; i++) {
                MdsWatchListQuoteInfoResp mdsWatchListQuoteInfoResp = new MdsWatchListQuoteInfoResp();
                mdsWatchListQuoteInfoResp.setMarketID(MarketID.HA.getCode());
                mdsWatchListQuoteInfoResp.setSymbol(listCode[i]);
                mdsWatchListQuoteInfoResp.setDesp(listCode[i]);
                // Values are built by appending the loop index to a string, so for i = 1 the price
                // is "13.71", the change "12.1" and the percent "10.1".
                mdsWatchListQuoteInfoResp.setLastPrice("13.7" + i);
                mdsWatchListQuoteInfoResp.setChange("12." + i);
                mdsWatchListQuoteInfoResp.setChangePct("10." + i);
                quoteInfoRespList.add(mdsWatchListQuoteInfoResp);
            }

        } else if (marketID == MarketID.HO) {
            String[] listCodeHO = {"ABS", "ACL", "AAM"};
            for (int i = 0; i < listCodeHO.length; i++) {
                MdsWatchListQuoteInfoResp mdsWatchListQuoteInfoResp = new MdsWatchListQuoteInfoResp();
                mdsWatchListQuoteInfoResp.setMarketID(MarketID.HO.getCode());
                mdsWatchListQuoteInfoResp.setSymbol(listCodeHO[i]);
                mdsWatchListQuoteInfoResp.setDesp(listCodeHO[i]);
                mdsWatchListQuoteInfoResp.setLastPrice("13.7" + i);
                mdsWatchListQuoteInfoResp.setChange("12." + i);
                mdsWatchListQuoteInfoResp.setChangePct("10." + i);
                quoteInfoRespList.add(mdsWatchListQuoteInfoResp);
            }

        } else {
            // The else branch tags its entries with UPCOM's code whatever market was passed in.
            String[] listCodeUpCom = {"ACB"};
            for (int i = 0; i < listCodeUpCom.length; i++) {
                MdsWatchListQuoteInfoResp mdsWatchListQuoteInfoResp = new MdsWatchListQuoteInfoResp();
                mdsWatchListQuoteInfoResp.setMarketID(MarketID.UPCOM.getCode());
                mdsWatchListQuoteInfoResp.setSymbol(listCodeUpCom[i]);
                mdsWatchListQuoteInfoResp.setDesp(listCodeUpCom[i]);
                mdsWatchListQuoteInfoResp.setLastPrice("13.7" + i);
                mdsWatchListQuoteInfoResp.setChange("12." + i);
                mdsWatchListQuoteInfoResp.setChangePct("10." + i);
                quoteInfoRespList.add(mdsWatchListQuoteInfoResp);
            }
        }
        // Every branch adds at least one entry, so the adapter never receives an empty list from
        // here.
        marketVnAdapter.updateData(quoteInfoRespList);
    }

    /**
     * Looks up and configures every view the rest of the class uses; initData, setListener and
     * applyTheme all rely on these fields being set.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        indexViewPager = (ttlViewPager) findViewById(R.id.indexViewPager);
        radioTabView = (ttlRadioTabView) findViewById(R.id.radioTabView);
        stockListHeaderView = (ttlHeaderChangeSortView) findViewById(R.id.stockListHeaderView);

        // The header row is inflated from its own layout; each of the three column labels gets the
        // header font colour and is registered as clickable for sorting.
        stockListHeaderView.setViewLayoutID(R.layout.wv_view_stock_list_header_layout, new ttlHeaderChangeSortView.InitView() {
            @Override
            public void init(ttlHeaderChangeSortView headerChangeSortView, View viewChild) {
                ttlTextView txtNameIDLabel = (ttlTextView) viewChild.findViewById(R.id.txtNameIDLabel);
                txtNameIDLabel.setTextColorRscID("sys_list_header_font_color");

                ttlTextView txtCurrentPriceLabel = (ttlTextView) viewChild.findViewById(R.id.txtCurrentPriceLabel);
                txtCurrentPriceLabel.setTextColorRscID("sys_list_header_font_color");

                ttlTextView txtRiseFallLabel = (ttlTextView) viewChild.findViewById(R.id.txtRiseFallLabel);
                txtRiseFallLabel.setTextColorRscID("sys_list_header_font_color");

                headerChangeSortView.registerClick(txtNameIDLabel, true);
                headerChangeSortView.registerClick(txtCurrentPriceLabel, true);
                headerChangeSortView.registerClick(txtRiseFallLabel, true);
            }
        });

        vnListRecyclerView = (ttlRecyclerView) findViewById(R.id.rvVnList);
        vnListRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The divider colour is taken from the current theme here and updated again in
        // onRefreshSettings when the theme changes.
        vnListRecyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        applyTheme();
        initSwipeRefreshLayout();
    }

    /**
     * Needs vnListRecyclerView and radioTabView from findViewById; creates the list adapter before
     * loadQuotes, which would otherwise act on a null adapter.
     */
    @Override
    public void initData() {
        super.initData();
        marketVnAdapter = new MarketVnAdapter(mActivity);
        vnListRecyclerView.setAdapter(marketVnAdapter);

        setupIndexViewPager();

        // Each tab uses the market code for both of its values, in HA, HO, UPCOM order.
        ArrayList<TabLayoutInfo> tabLayoutInfoList = new ArrayList<>();
        tabLayoutInfoList.add(new TabLayoutInfo(MarketID.HA.getCode(), MarketID.HA.getCode()));
        tabLayoutInfoList.add(new TabLayoutInfo(MarketID.HO.getCode(), MarketID.HO.getCode()));
        tabLayoutInfoList.add(new TabLayoutInfo(MarketID.UPCOM.getCode(), MarketID.UPCOM.getCode()));

        radioTabView.setTabTexts(tabLayoutInfoList);

        loadQuotes(selectedMarketId);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_vn;
    }

    @Override
    protected void lazyData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The null checks matter because these fields are only assigned in findViewById and initData,
     * so a theme change arriving earlier skips views that do not exist yet.
     */
    @Override
    public void onRefreshSettings(MessageType type) {
        super.onRefreshSettings(type);
        //update theme
        if (MessageType.CHANGE_THEME == type) {
            if (indexViewPagerAdapter != null) {
                // The pager data is refreshed before its theme is updated.
                indexViewPagerAdapter.notifyData();
                indexViewPagerAdapter.updateTheme();

            }
            if (marketVnAdapter != null) {
                marketVnAdapter.refreshStateTheme();
            }
            if (vnListRecyclerView != null) {
                vnListRecyclerView.refreshItemDecorationColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            }

            if (radioTabView != null) {
                radioTabView.setTabFontNormalColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
                radioTabView.setTabFontSelectedColor(SkinEngineManager.getInstance().getColorByRscId("item_checked_font_color"));
                radioTabView.onThemeChanged();
            }
        }
    }

    @Override
    public void onSortType(CombineSortType sortType) {

    }

    /**
     * Reloads both the index pager and the quotes of the currently selected market, then ends the
     * swipe refresh indicator set up in findViewById.
     */
    @Override
    public void putUploadData() {
        super.putUploadData();
        setupIndexViewPager();
        loadQuotes(selectedMarketId);
        finishSwipeRefresh();
    }

    @Override
    public void setListener() {
        super.setListener();
        stockListHeaderView.setSortListener(this);
        // A tab click only acts when the clicked item is a String; it is resolved to a MarketID by
        // name, stored so later refreshes keep it, and its quotes are loaded.
        radioTabView.setRadioTabCheckedListener(new ttlRadioTabView.RadioTabClickListener() {
            @Override
            public void onTabClick(Object item, int position) {
                if (item instanceof String) {
                    selectedMarketId = MarketID.getMarketIDbyName((String) item);
                    loadQuotes(selectedMarketId);
                }
            }
        });
    }
}
